/*
 * Turns pinch gestures into horizontal zoom of the K-line chart by changing its per-candle x step.
 * onScaleBegin and onScaleEnd bracket the gesture with chartView.isScaling. Each onScale call
 * resets three compression fields, then shrinks or grows the step by ten percent within bounds and
 * redraws. Scaling is refused while showSHIZI or the bill line is shown.
 */
package com.alvoto.tradenow.component;

import android.view.ScaleGestureDetector;

/**
 * 缩放实现的监听器，划过时缩放
 */
public final class KLineScaleListener implements
		ScaleGestureDetector.OnScaleGestureListener {
	final KLineChartView chartView;
	public KLineScaleListener(KLineChartView chartView) {
		this.chartView = chartView;
	}
	@Override
	public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
		if (chartView.isShowSHIZI() || chartView.isShowBillLine()) {
			return false;
		}

		chartView.exchangeCompression = 1;
		chartView.deltaValue = 1f;
		chartView.positionCompression = 1;

		float scaleFactor;
		if (scaleGestureDetector.getPreviousSpan() > scaleGestureDetector.getCurrentSpan()) {// 缩放在缩小

			if (chartView.dataList.size() <= 20) {
				chartView.invalidate();
				return false;
			}

			scaleFactor = chartView.CHART_X_AXIS_STEP * 9f / 10f;

			// Zooming out stops once the step is no longer above the chart width (screen minus
			// both margins) divided by CHART_X_AXIS_MAX + 1. Zooming in stops once the step
			// reaches a twentieth of the screen width.
			if (chartView.CHART_X_AXIS_STEP > (chartView.screenWidth
					- chartView.margin - chartView.margin)
					/ (chartView.CHART_X_AXIS_MAX + 1))
				chartView.resetKLineView(scaleFactor);//重新设置X轴，并重绘
		} else {// 缩放在扩大

			scaleFactor = chartView.CHART_X_AXIS_STEP * 11f / 10f;

			if (chartView.CHART_X_AXIS_STEP < chartView.screenWidth / 20f)
				chartView.resetKLineView(scaleFactor);
		}
		chartView.invalidate();
		return false;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
		chartView.isScaling = true;
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
		chartView.isScaling = false;
	}
}
