package com.alvoto.tradenow.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.alvoto.tradenow.bean.RatioRecord;

import java.util.ArrayList;
import java.util.List;

public final class PriceChart {
	private List<PointF> points = new ArrayList<PointF>();
	private List<PointF> visiblePoints = new ArrayList<PointF>();
	private int labelCount = 30;
	// 基准线
	private PointF baseline;
	// 原点
	private PointF origin;
	// 线偏移量
	private float lineOffset = 0;

	/**
	 * @param point
	 *            点
	 * @param dxOffset
	 *            x偏移x值 作为像素
	 * @param dyOffset
	 *            y偏移y值 作为像素
	 * @param labelCount
	 *            右边标签数量
	 * @return 数据点转换成的屏幕坐标点
	 */
	private PointF toScreen(PointF point, float dxOffset, float dyOffset, int labelCount) {
		PointF screen = new PointF(point.x, point.y);
		/* 定义x偏移 */
		screen.x = origin.x + point.x * dxOffset;
		// 右方标签数量
		// Y is scaled by dyOffset divided by labelCount, so larger labelCount flattens bars;
		// lineOffset shifts all points.
		screen.y = baseline.y - point.y * dyOffset / labelCount - lineOffset * dyOffset;
		return screen;
	}

	/**
	 * 绘制成交结构
	 * 
	 * @param canvas
	 *            画板
	 * @param records
	 *            比例交易记录
	 * @param paint
	 *            画笔
	 * @param unitWidth
	 *            单元宽度
	 * @param stepHeight
	 *            步高
	 * @param chartWidth
	 *            图表宽度
	 * @param labelCount
	 *            右边标签数量
	 * @return 调整后的标签数量
	 */
	public int draw(Canvas canvas, List<RatioRecord> records, Paint paint,
			float unitWidth, float stepHeight, int chartWidth, int labelCount) {
		// 记录实际点
		List<PointF> actualPoints = new ArrayList<PointF>();
		// 基准线Y值
		float baselinePoint = toScreen(new PointF(0, 0), unitWidth, stepHeight,
				labelCount).y;
		// Starting above any plausible distance forces at least one pass of the loop.
		float topLower = 10000;

		// Grows labelCount by 10 per pass until the highest visible bar lies within two step
		// heights of the baseline.
		while (Math.abs(baselinePoint - topLower) > stepHeight * 2) {
			// No bar lies below the baseline, so the highest bar of a pass is searched from there.
			topLower = baselinePoint;
			actualPoints.clear();
			for (int i = 1; i < records.size() + 1; i++) {
				RatioRecord record = records.get(i - 1);
				PointF pf = toScreen(new PointF(record.getCount(),
						record.getRatio2()), unitWidth, stepHeight, labelCount);
				// Only points whose x falls inside the chart width are kept and affect scaling.
				if (pf.x >= 0 && pf.x <= chartWidth) {
					// A point above the screen restarts the pass with the next labelCount.
					if (pf.y < 0) {
						topLower = 10000;
						baselinePoint = toScreen(new PointF(0, 0), unitWidth,
								stepHeight, labelCount).y;
						break;
					}
					if (pf.y < topLower && pf.y > 0)
						topLower = pf.y;
					if (Math.abs(baselinePoint - topLower) > stepHeight * 2) {

						topLower = 10000;
						baselinePoint = toScreen(new PointF(0, 0), unitWidth,
								stepHeight, labelCount).y;
						break;
					}
					actualPoints.add(pf);
				}
			}
			// Increment happens even on the final pass, hence the 10 subtracted on return.
			labelCount += 10;
		}

		// 线宽
		float lineWidth = unitWidth - 1;
		// Bars are never thinner than one pixel.
		lineWidth = lineWidth > 0 ? lineWidth : 1;
		// 设置样式
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(lineWidth);
		// 绘制记录
		for (int i = 1; i < actualPoints.size() + 1; i++) {
			paint.setColor(Color.rgb(171, 166, 6));
			PointF pf = actualPoints.get(i - 1);
			canvas.drawLine(pf.x + unitWidth / 2, pf.y, pf.x + unitWidth / 2, baseline.y,
					paint);
		}

		// Returns the labelCount actually used for the last successful pass.
		return labelCount - 10;
	}

	/**
	 * @param origin
	 *            原点
	 */
	public void setOrigin(PointF origin) {
		this.origin = origin;
	}

	/**
	 * @param baseline
	 *            基准线
	 */
	public void setBaseline(PointF baseline) {
		this.baseline = baseline;
	}

}
