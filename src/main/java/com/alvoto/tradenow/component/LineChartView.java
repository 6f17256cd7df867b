/*
 * Draws an intraday time-share chart as an Android View: a price trend line, scaled volume bars
 * and a position line over a dashed grid, with price and volume labels on the left, position and
 * percentage labels on the right, time labels below, and a crosshair that shows the touched slot
 * in a popup. The constructor works out the plot geometry from the screen width and the given
 * height, picks tick slots from a string resource, and then calls loadData, which turns the
 * InstrumentInfo rows into RatioRecords with power-of-two scaled volumes. onDraw passes those
 * records to three renderer objects and draws labels from the values they return, while
 * addNewOneDataItme fetches newer ticks and splices them in. The record lists are shared by
 * drawing, touch handling and fetching, and are guarded by the view's own monitor.
 */
package com.alvoto.tradenow.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.InstrumentInfo;
import com.alvoto.tradenow.bean.RatioRecord;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.DisplayUtils;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.ResponseParser;
import com.alvoto.tradenow.util.ThemeColors;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LineChartView extends View {

	/**
	 * Used for resources, dp conversion and toasts; free() sets it to null.
	 */
	private Context context = null;
	/**
	 * 坐标轴起始点
	 */
	private PointF pStart = null;
	/**
	 * Bottom-right corner of the plot, set in the constructor to pStart plus
	 * CHART_X_AXIS_STEP*CHART_X_AXIS_MAX across and CHART_Y_AXIS_STEP*CHART_Y_AXIS_MAX down.
	 */
	private PointF pEnd = null;

	/**
	 * Holds one point per record in dataList. Only x is used, as the centre of the touch hit box
	 * in showInfo, and drawBackground rewrites x on every draw.
	 */
	private List<PointF> screenPointList = null;

	// 图表左侧预留空白
	private int left = 20;
	/**
	 * Replaced in the constructor by 6dp, like left and startY.
	 */
	private int right = 20;
	/**
	 * 坐标轴顶部预留空白
	 */
	private int startY = 30;
	/**
	 * X of the vertical crosshair line, clamped in onTouchEvent to [pStart.x, pEnd.x -
	 * CHART_X_AXIS_STEP].
	 */
	private float moveX;
	/**
	 * Y of the horizontal crosshair line, copied from the selected record's ratio5 in
	 * showNewPopupWindow and clamped to the plot height.
	 */
	private float moveY;
	/**
	 * Touch x of the latest DOWN or MOVE event, matched against the slot hit boxes in showInfo.
	 */
	private float downX = 0;
	private float downY = 0;
	/**
	 * When true, touches open or update the popup and onDraw draws the crosshair with the paint
	 * field.
	 */
	boolean showSHIZI = false;

	/**
	 * Created lazily by showNewPopupWindow and nulled by dismissPopupWindow, so the next show
	 * builds a new one.
	 */
	private PopupWindow mPopupWindow;
	private View mPopupView;
	/**
	 * Popup size and top offset, filled by setShapeSize.
	 */
	private int POPWIN_WIDTH;
	private int POPWIN_HEIGHT;
	private int offsetFromScreenTop;

	/**
	 * Passed to volumeBarPainter.draw on every frame and replaced by its return value, so it
	 * carries from one frame to the next; drawYAxis also passes it to screenToData.
	 */
	private int exchangeCompression = 10;
	/**
	 * Returned by drawTrendLine. Label row m (counted from the bottom) shows settle +
	 * maxDeltaValue*(m-5)/3; with settle 3000 and delta 30, row 8 shows 3030 and row 2 shows 2970.
	 */
	private float maxDeltaValue = 1;
	/**
	 * The handler is built on the creating thread's looper, with a callback that holds this view.
	 */
	Handler.Callback mcallBack = new LineChartHandlerCallback(this);
	Handler handler = new Handler(mcallBack);

	/**
	 * One label per x slot. Its size sets CHART_X_AXIS_MAX, and onDraw treats more records than
	 * labels as a data error.
	 */
	private List<String> timelist = new ArrayList<String>();

	/**
	 * Length of the axis tick marks in pixels, also used to offset label positions.
	 */
	private final int CHART_SCALE_LEN = 5;

	/**
	 * Becomes the scaled-density pixel size; label code also uses FONT/2 as an estimated character
	 * width to right-align text.
	 */
	private int CHART_FONT_SIZE = 50;

	/**
	 * Pixel height of one grid row: (height*90/100 - startY)/CHART_Y_AXIS_MAX in integer math, so
	 * a height of 1000 with startY 30 gives 870/8 = 108.
	 */
	private int CHART_Y_AXIS_STEP = 70;

	/**
	 * Pixel width of one time slot: (screenWidth - right - left)/CHART_X_AXIS_MAX.
	 */
	private float CHART_X_AXIS_STEP = 25;

	/**
	 * Number of grid rows. The label loops count m from 0 at the bottom up to 8 at the top, so row
	 * 5 is the settle price.
	 */
	private final int CHART_Y_AXIS_MAX = 8;

	public int CHART_X_AXIS_MAX = 31;

	/**
	 * Power-of-two divisor applied to MinVolume in ratio3; right-axis labels multiply by it to
	 * restore the scale.
	 */
	private int fPostion;
	/**
	 * Power-of-two divisor applied to MaxVolume in ratio2; left-axis volume labels multiply by it.
	 */
	private int fExchange;

	private TextView mPopTxtAvgPrice;
	private TextView mPopTxtUpdown;
	private TextView mPopTxtAmount;
	private TextView mPopTxtPosition; // 持仓
	private TextView mPopTxtLatestPrice;

	/**
	 * Shows the timelist label of the selected slot.
	 */
	private TextView msgTextT; // 时间显示框

	private TextView price;
	private TextView updown;
	private TextView avgprice;
	private TextView exchange;
	private TextView positionValue;
	/**
	 * Parts of the '|'-separated string returned by drawPriceSeries. drawRYAxis reads parts [0]
	 * and [1], so onDraw must fill it before drawAxis runs.
	 */
	private String[] positionShowValue;

	/**
	 * 10dp added to a label's baseline so that a second label on the same row, or the top row's
	 * label, is drawn lower.
	 */
	private float bottomYAxisOffSet;

	/**
	 * Records derived from rawInfo; each record's count equals its index.
	 */
	private List<RatioRecord> dataList = new ArrayList<RatioRecord>();

	/**
	 * Title of the first row passed to the constructor. It is parsed as a float for every price
	 * label and for the trend line, so it must be numeric.
	 */
	String yesterdaySettlePrice;
	String instId;
	/**
	 * Fetch cursor for addNewOneDataItme, advanced to the category of the last fetched item.
	 */
	String latestTime;

	private int screenWidth;
	private int screenHeight;
	private boolean isHorizontal;

	/**
	 * Indexes into timelist where tick marks and time labels go. drawXAxis reads clock.get(0), so
	 * at least one resource entry must match a timelist label.
	 */
	private List<Integer> clock;

	// 渲染对象(成交量、价格、持仓)
	private PriceChart volumeBarPainter = new PriceChart();
	/**
	 * Draws the price line and also converts screen y back to data values for the left-axis volume
	 * labels.
	 */
	private LineChartRenderer priceLinePainter = new LineChartRenderer();
	private LineChartRenderer positionLinePainter = new LineChartRenderer();
	/**
	 * The same list object the constructor received, not a copy; addNewOneDataItme changes it in
	 * place, so the caller's list changes too.
	 */
	private List<InstrumentInfo> rawInfo;

	/**
	 * Crosshair paint, separate from the local paint that onDraw passes to the renderers.
	 */
	private Paint paint = null;
	/**
	 * Left-axis line ends; the axis methods set them lazily to pStart and pEnd.
	 */
	private PointF yStart = null;
	private PointF yEnd = null;
	/**
	 * Right-axis line ends; set lazily to RpStart and RpEnd.
	 */
	private PointF ryStart = null;
	private PointF ryEnd = null;
	private PointF RpStart = null;
	private PointF RpEnd = null;
	/**
	 * Dash pattern of 4dp drawn and 6dp skipped, used for the grid and axis lines.
	 */
	private Paint dottedPaint;
	/**
	 * Read and written only through isStop() and setStop().
	 */
	boolean isStop = false;

	int postionCompression = 1;

	/**
	 * 建立子线程执行任务,更新数据
	 */
	public void beginLoadData() {
		// Each call starts a separate thread.
		new Thread(new DataLoadTask(this)).start();

	}

	/**
	 * 画面初步显示所有的元素( 坐标轴标签显示)
	 * 
	 */
	private void drawAxis(Canvas canvas) {
		// The left-axis labels are drawn first, then the time labels, then the right-axis labels.
		drawYAxis(canvas);// 价格
		drawXAxis(canvas);
		drawRYAxis(canvas);
	}

	/**
	 * 画面初步显示所有的元素( 坐标轴标线显示)
	 * 
	 */
	private void drawAxisLines(Canvas canvas) {
		// The lazy defaults here mirror drawYAxis and drawRYAxis, so whichever method runs first
		// sets the axis ends.
		if (yStart == null) {
			yStart = pStart;
		}
		if (yEnd == null) {
			yEnd = pEnd;
		}
		drawDottedLine(canvas, yStart.x, yStart.y, yStart.x, yEnd.y);
		if (ryStart == null) {
			ryStart = RpStart;
		}
		if (ryEnd == null) {
			ryEnd = RpEnd;
		}
		drawDottedLine(canvas, ryStart.x, ryStart.y, ryStart.x, ryEnd.y);

		// The bottom line stops one slot short of pEnd.x, matching the grid lines and the
		// crosshair clamp.
		drawDottedLine(canvas, pStart.x, pEnd.y, pEnd.x - CHART_X_AXIS_STEP, pEnd.y);

	}

	private void drawBackground(Canvas canvas) {
		int j = 0;
		// Sets point j's x to pStart.x + j*STEP. This replaces the (j-1)*STEP position that
		// toScreenPoint gave, so hit boxes match this layout after the first draw.
		for (float i = pStart.x; i < pEnd.x; i = i + CHART_X_AXIS_STEP) {
			if (j < screenPointList.size()) {
				screenPointList.get(j).x = i;
				j++;
			}
		}

		// Here m counts rows from the top. Lines at m 0, 3 and 6 are the top, the settle row (row
		// 5 from the bottom) and row 2 from the bottom. The bottom edge comes from drawAxisLines,
		// because the loop stops one step above pEnd.y.
		int m = 0;
		for (float i = pStart.y; i <= pEnd.y - CHART_Y_AXIS_STEP; i = i + CHART_Y_AXIS_STEP) {
			if (m == 6 || m == 0) {
				drawDottedLine(canvas, pStart.x, i, pEnd.x - CHART_X_AXIS_STEP, i);
			} else if (m == 3){
				drawDottedLine(canvas, pStart.x, i, pEnd.x - CHART_X_AXIS_STEP, i);
			}
			m++;
		}

	}

	/**
	 * Draws the segment with dottedPaint so the dash effect applies.
	 */
	private void drawDottedLine(Canvas canvas, float startX, float startY, float endX, float endY) {
		Path path = new Path();
		path.moveTo(startX, startY);
		path.lineTo(endX, endY);
		path.close();

		canvas.drawPath(path, dottedPaint);
	}

	/**
	 * Right-aligns labels ending at ryStart.x - CHART_SCALE_LEN - 5. The estimated width is
	 * chars*FONT/2, so "12345" at font 30 is shifted 75px to the left.
	 */
	private void drawRYAxis(Canvas canvas) { // 右侧轴(持仓、涨跌幅)
		if (ryStart == null) {
			ryStart = RpStart;

		}

		if (ryEnd == null) {
			ryEnd = RpEnd;
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		// 刻度
		paint.setColor(Color.rgb(156, 156, 156));
		float rStart_X = ryStart.x - CHART_SCALE_LEN - 5;
		paint.setColor(Color.rgb(156, 156, 156));
		paint.setTextSize(CHART_FONT_SIZE);
		paint.setTextAlign(Paint.Align.LEFT);
		// 自底向上逐格绘制标签
		int m = 0;
		// Rows counted from the bottom: 0 shows position value [0]; 2 shows position value [1]
		// (moved down) and a percentage; 5 shows 0.00%; the top row shows a percentage moved down.
		// The other rows stay blank.
		for (float fLen = ryEnd.y; fLen >= ryStart.y; fLen = fLen - CHART_Y_AXIS_STEP) {
			if (m < 3) {
				if (m == 2) {
					// Multiplying by fPostion undoes the loadData scaling of MinVolume.
					int position = (int) (Double.valueOf(positionShowValue[1])*fPostion);
					String str = position + "";
					int len = str.length() * CHART_FONT_SIZE / 2;
					canvas.drawText(str, rStart_X - len, fLen + bottomYAxisOffSet, paint);
					
					// The percentage is the row's offset from settle: at m=2 with settle 3000 and
					// delta 30, (2970-3000)/3000*100 gives "-1.00%". Text with a minus sign gets
					// upColor, any other text gets downColor.
					float ratio = maxDeltaValue * (m - 5) / 3 + Float.valueOf(yesterdaySettlePrice);
					float ratiovalue = Float.valueOf(yesterdaySettlePrice);
					DecimalFormat df = new DecimalFormat("##0.00");
					String ff = df.format(((ratio - ratiovalue) / ratiovalue) * 100) + "%";

					len = ff.length() * CHART_FONT_SIZE / 2;
					if (!ff.contains("-")) {
						paint.setColor(ThemeColors.downColor);
					} else {
						paint.setColor(ThemeColors.upColor);
					}
					canvas.drawText(ff, rStart_X - len, fLen, paint);
					
				} else if (m % 2 == 0) {
					int position = (int) (Double.valueOf(positionShowValue[0])*fPostion);
					String str = position + "";
					int len = str.length() * CHART_FONT_SIZE / 2;
					canvas.drawText(str, rStart_X - len, fLen, paint);
				}
			} else if (m == 5) {
				String sFloat = "0.00%";
				int len = sFloat.length() * CHART_FONT_SIZE / 2;
				paint.setColor(Color.WHITE);
				canvas.drawText(sFloat, rStart_X - len, fLen, paint);
			} else if (m == 2 ||  fLen == yStart.y) {
				float ratio = maxDeltaValue * (m - 5) / 3 + Float.valueOf(yesterdaySettlePrice);
				float ratiovalue = Float.valueOf(yesterdaySettlePrice);
				DecimalFormat df = new DecimalFormat("##0.00");
				String ff = df.format(((ratio - ratiovalue) / ratiovalue) * 100) + "%";
				int len = ff.length() * CHART_FONT_SIZE / 2;
				if (!ff.contains("-")) {
					paint.setColor(ThemeColors.downColor);
				} else {
					paint.setColor(ThemeColors.upColor);
				}
				if (fLen == ryStart.y) {
					canvas.drawText(ff, rStart_X - len, fLen + bottomYAxisOffSet, paint);
				} else {
					canvas.drawText(ff, rStart_X - len, fLen, paint);
				}
			}
			m++;
		}
	}

	/**
	 * Ticks run 5px below the plot at each clock slot, and labels sit one font height plus 5px
	 * below.
	 */
	private void drawXAxis(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		// x轴刻度线
		paint.setColor(Color.rgb(156, 156, 156));
		float fScaled_Y = pEnd.y + 5;
		float fTextY = pEnd.y + CHART_FONT_SIZE + 5;

		int len = clock.size();
		for (int i = 0; i < len; i++) {
			canvas.drawLine(pStart.x + clock.get(i) * CHART_X_AXIS_STEP, pEnd.y, pStart.x + clock.get(i) * CHART_X_AXIS_STEP,
					fScaled_Y, paint);
		}

		// Label x moves left by FONT*digits/3, where digits counts the slot index, not the label;
		// slot 60 moves left by 2*FONT/3. When clock does not start at slot 0, timelist[0] is also
		// drawn one step in.
		paint.setColor(Color.rgb(156, 156, 156));
		paint.setTextSize(CHART_FONT_SIZE);
		paint.setTextAlign(Paint.Align.LEFT);
		// 时间显示
		if (clock.get(0) != 0) {
			canvas.drawText(timelist.get(0), pStart.x + CHART_X_AXIS_STEP, fTextY, paint);
			canvas.drawText(timelist.get(clock.get(0)),
					(pStart.x - CHART_SCALE_LEN - (CHART_FONT_SIZE * ("" + String.valueOf(clock.get(0))).length()) / 3)
							+ clock.get(0) * CHART_X_AXIS_STEP, fTextY, paint);
		} else {

			canvas.drawText(timelist.get(clock.get(0)), pStart.x + clock.get(0) * CHART_X_AXIS_STEP, fTextY, paint);
		}

		for (int i = 1; i < len - 1; i++) {
			canvas.drawText(timelist.get(clock.get(i)),
					(pStart.x - CHART_SCALE_LEN
							- (CHART_FONT_SIZE * ("" + String.valueOf(clock.get(i))).length()) / 3)
							+ clock.get(i) * CHART_X_AXIS_STEP, fTextY, paint);
		}
		// The last label is drawn about two font widths left of its slot. If the last tick is not
		// the final slot, the final timelist entry is used instead.
		if (clock.get(len - 1) != (timelist.size() - 1)) {// 末尾
			canvas.drawText(timelist.get(timelist.size() - 1),
					pStart.x - (CHART_FONT_SIZE * 2) + CHART_X_AXIS_STEP * (timelist.size() - 1), fTextY, paint);
		} else {
			canvas.drawText(timelist.get(clock.get(len - 1)),
					pStart.x - (CHART_FONT_SIZE * 2) + clock.get(len - 1) * CHART_X_AXIS_STEP, fTextY, paint);
		}
	}

	/**
	 * 画Y 坐标系 （刻度线，标签）
	 */
	private void drawYAxis(Canvas canvas) {

		// Left-axis labels are left-aligned at yStart.x, since -CHART_SCALE_LEN + 5 cancels out.
		if (yStart == null) {
			yStart = pStart;
		}
		if (yEnd == null) {
			yEnd = pEnd;
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		// 刻度
		paint.setColor(Color.rgb(156, 156, 156));
		float sStart_X = yStart.x - CHART_SCALE_LEN + 5;
		for (float i = yStart.y; i <= yEnd.y; i = i + CHART_Y_AXIS_STEP) {
			canvas.drawLine(yStart.x, i, sStart_X, i, paint);
		}
		paint.setColor(Color.rgb(156, 156, 156));
		paint.setTextSize(CHART_FONT_SIZE);
		paint.setTextAlign(Paint.Align.LEFT);
		// 自底向上逐格绘制标签
		int m = 0;
		// Rows from the bottom: 0 and 2 show volume; 2 also shows settle - maxDeltaValue; 5 shows
		// the settle string in white; the top row shows settle + maxDeltaValue, moved down.
		for (float fLen = yEnd.y; fLen >= yStart.y; fLen = fLen - CHART_Y_AXIS_STEP) {
			if (m < 3) {
				if (m == 2) {
					// screenToData turns the row's screen y into a scaled volume, and multiplying
					// by fExchange restores its original size; the decimals are truncated by the
					// int cast.
					int fExchangePrice = (int) (priceLinePainter.screenToData(fLen, CHART_X_AXIS_STEP,
							CHART_Y_AXIS_STEP, exchangeCompression).y*fExchange);
					String str = fExchangePrice + "";

					canvas.drawText(str, sStart_X, bottomYAxisOffSet + fLen, paint);
					// At m=2 the number is -maxDeltaValue. The decimal count comes from the
					// AppState entry for instId, so that entry must exist.
					float number = maxDeltaValue * (m - 5) / 3;
					String sFloat = PriceFormatter.format(
							Float.valueOf(yesterdaySettlePrice) + number,
							AppState.instrumentInfoMap.get(instId).getCount());
					float value = Float.valueOf(yesterdaySettlePrice) + number
							- Float.valueOf(yesterdaySettlePrice);
					// A non-negative offset gets downColor and a negative one gets upColor, the
					// same rule as the right axis.
					if (value >= 0) {
						paint.setColor(ThemeColors.downColor);
					} else {
						paint.setColor(ThemeColors.upColor);
					}
					canvas.drawText(sFloat, sStart_X, fLen, paint);
				} else if (m % 2 == 0) {
					int fExchangePrice = (int) (priceLinePainter.screenToData(fLen, CHART_X_AXIS_STEP,
							CHART_Y_AXIS_STEP, exchangeCompression).y*fExchange);
					String str = fExchangePrice + "";
					canvas.drawText(str, sStart_X, fLen, paint);
				}
			} else if (m == 5) {
				String sFloat = yesterdaySettlePrice;
				paint.setColor(Color.WHITE);
				canvas.drawText(sFloat, sStart_X, fLen, paint);
			} else if (m == 2 || fLen == yStart.y) {
				float number = maxDeltaValue * (m - 5) / 3;
				String sFloat = PriceFormatter.format(
						Float.valueOf(yesterdaySettlePrice) + number,
						AppState.instrumentInfoMap.get(instId).getCount());
				float value = Float.valueOf(yesterdaySettlePrice) + number
						- Float.valueOf(yesterdaySettlePrice);
				if (value >= 0) {
					paint.setColor(ThemeColors.downColor);
				} else {
					paint.setColor(ThemeColors.upColor);
				}
				if (fLen == yStart.y) {
					canvas.drawText(sFloat, sStart_X, bottomYAxisOffSet + fLen, paint);
				} else {
					canvas.drawText(sFloat, sStart_X, fLen, paint);
				}
			}
			m++;
		}
	}

	/**
	 * 根据数据列表中点的索引，获取实际的屏幕坐标
	 */
	private List<PointF> getNewScreenPoints(List<RatioRecord> dataList) {
		// Each point comes from toScreenPoint(i) and keeps y = 0.
		List<PointF> screenPoints = new ArrayList<PointF>();
		for (int i = 0; i < dataList.size(); i++) {
			PointF ptPoint = toScreenPoint(i);
			screenPoints.add(ptPoint);
		}
		return screenPoints;
	}

	/**
	 * The context must be an Activity because it is cast for the screen size, and dataList must be
	 * non-empty because row 0 supplies the settle price.
	 */
	public LineChartView(Context context, List<InstrumentInfo> dataList, int height, List<String> timeList,
			String latestTime, String insId, boolean isHorizontal) {
		super(context);
		this.isStop = false;
		this.context = context;
		this.timelist = timeList;
		this.CHART_FONT_SIZE = DisplayUtils.getScaledDensityPx(context);

		this.yesterdaySettlePrice = dataList.get(0).getTitle();

		this.bottomYAxisOffSet = DisplayUtils.dpToPx(context, 10);

		this.instId = insId;

		this.isHorizontal = isHorizontal;

		this.screenHeight = DisplayUtils.getScreenHeight((Activity) context);

		this.screenWidth = DisplayUtils.getScreenWidth((Activity) context);

		this.clock = new ArrayList<Integer>();

		// Resource entries that are not in timelist are skipped; for a duplicated label, indexOf
		// gives the first slot.
		String s = context.getString(R.string.time_chart_clock); // 时间

		String[] clc = s.split(",");
		for (int i = 0; i < clc.length; i++) {
			if (this.timelist.indexOf(clc[i]) >= 0) {
				this.clock.add(this.timelist.indexOf(clc[i]));
			}
		}

		// 图表边框
		this.left = DisplayUtils.dpToPx(context, 6);
		this.right = DisplayUtils.dpToPx(context, 6);
		this.startY = DisplayUtils.dpToPx(context, 10);

		// Every timeList entry becomes one x slot.
		this.CHART_X_AXIS_MAX = timeList.size();

		this.pStart = new PointF(left, startY);

		this.RpStart = new PointF(screenWidth - right, startY);

		// 计算x轴刻度
		float xTem = Float.valueOf(screenWidth) - right - left;
		CHART_X_AXIS_STEP = xTem / CHART_X_AXIS_MAX;

		// 计算y轴刻度
		int yTem = (height * 90 / 100 - startY);
		// Integer division drops the remainder, so pEnd.y never goes past 90% of height.
		CHART_Y_AXIS_STEP = yTem / CHART_Y_AXIS_MAX;

		// 最终数据
		this.pEnd = new PointF(left + (CHART_X_AXIS_STEP * CHART_X_AXIS_MAX), startY
				+ (CHART_Y_AXIS_STEP * CHART_Y_AXIS_MAX));

		this.RpEnd = new PointF(screenWidth - right, startY + (CHART_Y_AXIS_STEP * CHART_Y_AXIS_MAX));
		// The geometry must exist before loadData, because toScreenPoint reads pStart and
		// CHART_X_AXIS_STEP.
		loadData(dataList);
		this.latestTime = latestTime;
		// 设置各个渲染对象的坐标转换信息
		volumeBarPainter.setBaseline(pEnd);
		// The renderers share pStart and pEnd as their plot corners.
		volumeBarPainter.setOrigin(pStart);
		priceLinePainter.setBottomRight(pEnd);
		priceLinePainter.setPadding(this.left);
		priceLinePainter.setTopLeft(pStart);
		positionLinePainter.setBottomRight(pEnd);
		positionLinePainter.setTopLeft(pStart);
		positionLinePainter.setPadding(this.left);
		// 初始化popwindow的菜单
		initPop();

		// 虚线
		this.dottedPaint = new Paint();
		// dottedPaint is built after initPop; it is only read at draw time.
		this.dottedPaint.setAntiAlias(true);
		this.dottedPaint.setStyle(Paint.Style.STROKE);
		this.dottedPaint.setStrokeWidth(2);
		this.dottedPaint.setColor(Color.rgb(80, 80, 80));
		this.dottedPaint.setPathEffect(new DashPathEffect(new float[] { DisplayUtils.dpToPx(context, 4),
				DisplayUtils.dpToPx(context, 6) }, 0));

		// 十字架
		paint = new Paint();
		// Crosshair paint: 2px light stroke.
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(247, 246, 214));
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Sets up none of the chart geometry or data; only isStop is initialised.
	 */
	public LineChartView(Context context) {
		super(context);
		this.isStop = false;
	}

	/**
	 * 加载数据列表， 并根据数据列表得到截取的屏幕坐标列表
	 */
	final synchronized void loadData(List<InstrumentInfo> dataList)// 解析数据
	{
		// MaxVolume values are scanned for the largest one. maxposition becomes the MinVolume of
		// the row with the lowest ratio, and because the test is strict, the first such row wins
		// ties.
		float maxexchange = 0;
		// This default is used only if no row has a ratio below 100000000. An empty list leaves it
		// in place, giving positionScale = 32768.
		float maxposition = 100000000;

		float minratio = 100000000;
		int positionScale = 1;
		int volumeScale = 1;
		for (int j = 0; j < dataList.size(); j++) {
			if (minratio > dataList.get(j).getRatio()) {
				minratio = dataList.get(j).getRatio();
				maxposition = dataList.get(j).getMinVolume();
			}

			if (maxexchange < dataList.get(j).getMaxVolume()) {
				maxexchange = dataList.get(j).getMaxVolume();
			}

		}

		// 取2的幂作为压缩倍数，使压缩后的值不超过4000
		while (maxposition / positionScale > 4000) {
			// Doubles until the value fits; for 10000: 10000 > 4000, 5000 > 4000, then 2500 fits,
			// giving scale 4.
			positionScale = 2 * positionScale;
		}

		// Same doubling for the largest MaxVolume. volumeScale is stored as fExchange so axis labels can
		// multiply the scaled value back to the original size.
		while (maxexchange / volumeScale > 4000) {
			volumeScale = 2 * volumeScale;
		}

		rawInfo = dataList;
		this.fPostion = positionScale;
		this.fExchange = volumeScale;

		// The same list object is reused, and the renderers read it in onDraw under this lock.
		this.dataList.clear();
		for (int i = 0; i < dataList.size(); i++) {
			RatioRecord rRecord = new RatioRecord();
			// getGroup() must be a numeric string, because it is parsed for ratio4 and also kept
			// as text.
			rRecord.setRatio4(Float.valueOf(dataList.get(i).getGroup()));
			rRecord.setText6(dataList.get(i).getGroup());
			rRecord.setRatio1(Float.valueOf(dataList.get(i).getRatio()));
			rRecord.setText1(dataList.get(i).getTag());
			rRecord.setRatio3(Float.valueOf(dataList.get(i).getMinVolume()) / positionScale);
			rRecord.setText5(dataList.get(i).getMinVolume() + "");
			rRecord.setText3(dataList.get(i).getMarket());
			rRecord.setText4(dataList.get(i).getScore() + "");
			rRecord.setRatio2(dataList.get(i).getMaxVolume() / volumeScale);
			rRecord.setText2(dataList.get(i).getMaxVolume() + "");
			// count is the record's position in the list.
			rRecord.setCount(i);
			this.dataList.add(rRecord);
		}
		// Points are rebuilt from indexes and repositioned by drawBackground on the next draw.
		this.screenPointList = getNewScreenPoints(this.dataList);

	}

	/**
	 * Hit tests and fills the popup only while the crosshair is on.
	 */
	private void outChartMove() {
		if (showSHIZI) {
			showInfo();
		}
	}

	/**
	 * 初始化弹出层
	 */
	private void initPop() {
		// Inflates the popup layout once; every popup reuses these views.
		mPopupView = View.inflate(getContext(), R.layout.pop_msg_time, null);

		mPopTxtLatestPrice = (TextView) mPopupView.findViewById(R.id.msgPrice); // 最新
		mPopTxtAvgPrice = (TextView) mPopupView.findViewById(R.id.msgAvgprice);
		mPopTxtUpdown = (TextView) mPopupView.findViewById(R.id.msgUpdown);
		mPopTxtAmount = (TextView) mPopupView.findViewById(R.id.msgVolumechange);
		mPopTxtPosition = (TextView) mPopupView.findViewById(R.id.msgOpeninterest); // 持仓

		price = (TextView) mPopupView.findViewById(R.id.price); // 最新
		updown = (TextView) mPopupView.findViewById(R.id.updown);
		avgprice = (TextView) mPopupView.findViewById(R.id.avgprice);
		exchange = (TextView) mPopupView.findViewById(R.id.exchange);
		positionValue = (TextView) mPopupView.findViewById(R.id.position);
		msgTextT = (TextView) mPopupView.findViewById(R.id.msgTextT);
		// setTextView sets every label to 10sp.
		setTextView(mPopTxtLatestPrice);
		setTextView(mPopTxtAvgPrice);
		setTextView(mPopTxtUpdown);
		setTextView(mPopTxtAmount);
		setTextView(mPopTxtPosition);

		setTextView(price);
		setTextView(updown);
		setTextView(avgprice);
		setTextView(exchange);
		setTextView(positionValue);
		setTextView(msgTextT);

		mPopTxtLatestPrice.setText(context.getString(R.string.time_title_lastest_price));
		mPopTxtAvgPrice.setText(context.getString(R.string.time_title_avg_price));
		mPopTxtUpdown.setText(context.getString(R.string.time_title_updown));
		mPopTxtAmount.setText(context.getString(R.string.time_title_amount));
		mPopTxtPosition.setText(context.getString(R.string.time_title_position));

		// Popup size depends on isHorizontal, so that field must be set before this runs.
		setShapeSize();
	}

	/**
	 * Clearing the flag and invalidating removes the crosshair on the next draw before the popup
	 * goes away.
	 */
	public void closePopUpWindow() {
		setShowSHIZI(false);
		invalidate();
		dismissPopupWindow();
	}

	public void dismissPopupWindow() {
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			// Setting the field to null makes showNewPopupWindow build a new window next time.
			mPopupWindow = null;
		}
	}

	/**
	 * Synchronized so that drawing never sees addNewOneDataItme halfway through a change to the
	 * lists.
	 */
	@Override
	@SuppressLint("DrawAllocation")
	protected synchronized void onDraw(Canvas dc) {
		super.onDraw(dc);
		// 画面初步显示所有的元素( 坐标轴显示)
		drawBackground(dc);
		// The background runs first, because it also repositions screenPointList for touch hit
		// tests.
		drawAxisLines(dc);
		Paint paint = new Paint();
		// More records than time slots means the data does not fit. The cached <instId>.txt file
		// under external storage is deleted and nothing else is drawn.
		if (this.dataList.size() > this.timelist.size()) {
			CustomToast.makeText(this.getContext(), "数据出错，请重新进入分时图").show();
			String dir = Environment.getExternalStorageDirectory().toString() + "/sfit_tradenow_simnowce/";
			File file = new File(dir + instId + ".txt");
			file.delete();
		} else {
			// With no records, the series are skipped, but drawAxis still runs and reads
			// positionShowValue.
			if (this.dataList != null && this.dataList.size() != 0) {
				maxDeltaValue = priceLinePainter
						.drawTrendLine(dc, dataList, Float.valueOf(yesterdaySettlePrice), paint,
								CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP);
				// 渲染成交量
				paint.setStrokeWidth(CHART_X_AXIS_STEP);
				// The bar width equals the slot width.
				exchangeCompression = volumeBarPainter.draw(dc, dataList, paint, CHART_X_AXIS_STEP,
						CHART_Y_AXIS_STEP, screenWidth, exchangeCompression);
				paint.setStrokeWidth(2);
				paint.setColor(Color.BLUE);
				String positionValueString = positionLinePainter.drawPriceSeries(dc, dataList, paint,
						CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP, screenWidth);
				// The regex escape is needed because '|' alone would split on every character.
				positionShowValue = positionValueString.split("\\|");
			}
			// 画面显示坐标系，刻度
			drawAxis(dc);

			if (showSHIZI) {
				// 画十字架的横线和竖线
				dc.drawLine(moveX, pStart.y, moveX, pEnd.y, this.paint);
				dc.drawLine(pStart.x, moveY, pEnd.x - CHART_X_AXIS_STEP, moveY, this.paint);
			}

		}
	}

	/**
	 * Android delivers later MOVE and UP events of a gesture only if ACTION_DOWN returns true, so
	 * this depends on the value super returns.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			outChartMove();
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			downX = event.getX();
			outChartMove();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (showSHIZI) {
				// After the crosshair is released, a daemon Timer runs RefreshTimerTask 3000ms
				// later.
				new Timer(true).schedule(new RefreshTimerTask(this), 3000);
			}
			invalidate();
			break;
		default:
			break;
		}

		// The clamps run after every event type. With pEnd.x 1000 and step 4, moveX is capped at
		// 996.
		moveX = event.getX();
		if (moveY > pEnd.y) {
			moveY = pEnd.y;
		}
		if (moveY < pStart.y) {
			moveY = pStart.y;
		}
		if (moveX >= pEnd.x - CHART_X_AXIS_STEP) {
			moveX = pEnd.x - CHART_X_AXIS_STEP;
		}
		if (moveX < pStart.x) {
			moveX = pStart.x;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 显示点击所指点的信息
	 */

	public synchronized void showInfo() {
		// A slot's hit box is one step wide, centred on its x, and runs from y 0 to pEnd.y; with
		// step 4, a point at 100 covers [98,102).
		Rect rect = new Rect(0, (int) pEnd.y, (int) pEnd.x, (int) screenHeight);
		for (int i = 0; i < screenPointList.size(); i++) {
			PointF ptCurrent = screenPointList.get(i);
			Rect pRect = new Rect((int) (ptCurrent.x - CHART_X_AXIS_STEP / 2), 0,
					(int) (ptCurrent.x + CHART_X_AXIS_STEP / 2), (int) pEnd.y);
			// Every box that holds the touch calls showNewPopupWindow, so the last match decides
			// what the popup shows.
			if (pRect.contains((int) downX, (int) downY)) {
				showNewPopupWindow(i);
			}
		}

	}

	public void showNewPopupWindow(int k) {
		// Indexes beyond the records are ignored.
		if (dataList.size() > k) {
			price.setText(dataList.get(k).getText1() + "");
			avgprice.setText(dataList.get(k).getText6() + "");
			exchange.setText(dataList.get(k).getText2());
			// The change text is the record's text3 with "%" added. Text with a minus sign is
			// upColor. Otherwise, if the part before the first "/" is zero the text is white, and
			// if not it is downColor; that part must parse as a float.
			String volume = dataList.get(k).getText3() + "%";
			if (!volume.contains("-")) {
				String[] array = volume.split("/");
				if(Float.valueOf(array[0]) == 0) {
					updown.setTextColor(Color.WHITE);
					price.setTextColor(Color.WHITE);
				} else {
					updown.setTextColor(ThemeColors.downColor);
					price.setTextColor(ThemeColors.downColor);
				}
				
			} else {
				updown.setTextColor(ThemeColors.upColor);
				price.setTextColor(ThemeColors.upColor);
			}
			// The horizontal crosshair line is drawn at the record's ratio5.
			moveY = dataList.get(k).getRatio5();
			updown.setText(volume);
			positionValue.setText(dataList.get(k).getText5());
			// A slot with no time label is treated like the onDraw data error: a toast is shown
			// and the cached file is deleted.
			if (k >= timelist.size()) {
				CustomToast.makeText(this.getContext(), "数据出错").show();
				String dir = Environment.getExternalStorageDirectory().toString() + "/sfit_tradenow_simnowce/";
				File file = new File(dir + instId + ".txt");
				file.delete();
			} else {
				msgTextT.setText(timelist.get(k)); // 时间
				mPopTxtLatestPrice.setGravity(Gravity.LEFT);
				mPopTxtAvgPrice.setGravity(Gravity.LEFT);
				mPopTxtUpdown.setGravity(Gravity.LEFT);
				mPopTxtAmount.setGravity(Gravity.LEFT);
				mPopTxtPosition.setGravity(Gravity.LEFT);
				if (mPopupWindow == null) {
					mPopupWindow = new PopupWindow(mPopupView, POPWIN_WIDTH, POPWIN_HEIGHT);
				}
				// A showing popup is moved and resized in place rather than shown again.
				if (mPopupWindow.isShowing()) {
					mPopupWindow.update(0, offsetFromScreenTop, POPWIN_WIDTH, POPWIN_HEIGHT);
				} else {
					mPopupWindow.showAtLocation(this, Gravity.TOP, 0, offsetFromScreenTop);
				}
			}

		}
	}

	/**
	 * 是否显示十字
	 */
	public void setShowSHIZI(boolean showSHIZI) {
		// Only sets the flag; callers must invalidate to redraw.
		this.showSHIZI = showSHIZI;
	}

	/**
	 * 返回是否显示十字
	 */
	public boolean isShowSHIZI() {
		return showSHIZI;
	}

	/**
	 * 建立子线程执行刷新任务
	 */
	public void startThread() {
		// Each call starts a separate thread.
		new Thread(new LineChartRefreshTask(this)).start();
	}

	/**
	 * 根据最新时间获取新的数据项，替换列表末尾的数据项，并把其余数据项加到列表末尾。
	 */
	public void addNewOneDataItme() {
		// When latestTime is shorter than 10 characters, nothing is fetched.
		if (latestTime.length() >= 10) {
			// The network fetch runs on whichever thread calls this method.
			List<InstrumentInfo> list = ResponseParser.parseInstrumentInfos(TradeApi.fetchTicksByInstrument(instId,
					latestTime));
			if (list != null) {
				if (list.size() > 0) {
					this.latestTime = list.get(list.size() - 1).getCategory();
				}
				// The lists are changed under the view's lock, which onDraw, showInfo, loadData and
				// free also take; the fetch above stays outside it so drawing never waits for the
				// network.
				synchronized (this) {
					// The set calls below need rawInfo and dataList to be non-empty.
					if (rawInfo != null) {

						if (list.size() > 0) {
							InstrumentInfo info = list.get(0);
							// The first fetched item replaces the last entry. With 120 records and
							// 3 fetched, record 119 is replaced and records 120 and 121 are added.
							rawInfo.set(rawInfo.size() - 1, info);

							RatioRecord rRecord = new RatioRecord();
							rRecord.setText1(info.getTag());
							rRecord.setRatio1(info.getRatio());
							rRecord.setText6(info.getGroup());
							rRecord.setRatio4(Float.valueOf(info.getGroup()));
							rRecord.setText5(info.getMinVolume() + "");
							rRecord.setRatio3(Float.valueOf(info.getMinVolume()) / fPostion);
							// The fPostion and fExchange from the last loadData are reused; they
							// are not recalculated for the new values.
							rRecord.setRatio2(info.getMaxVolume() / fExchange);
							rRecord.setText2(info.getMaxVolume() + "");
							rRecord.setText3(info.getMarket());
							rRecord.setText4(info.getScore() + "");
							rRecord.setCount(dataList.size() - 1);
							this.dataList.set(this.dataList.size() - 1, rRecord);
						}

						if (list.size() > 1) {

							for (int i = 1; i < list.size(); i++) {
								InstrumentInfo info = list.get(i);
								rawInfo.add(info);

								RatioRecord rRecord = new RatioRecord();
								rRecord.setText1(info.getTag());
								rRecord.setRatio1(info.getRatio());
									
								// The new point uses toScreenPoint's layout until drawBackground
								// repositions it.
								screenPointList.add(toScreenPoint(screenPointList
										.size()));
								rRecord.setText6(info.getGroup());
								rRecord.setRatio4(Float.valueOf(info.getGroup()));
								rRecord.setText5(info.getMinVolume() + "");
								rRecord.setRatio3(Float.valueOf(info.getMinVolume())
										/ fPostion);
								rRecord.setRatio2(info.getMaxVolume() / fExchange);
								rRecord.setText2(info.getMaxVolume() + "");
								rRecord.setText3(info.getMarket());
								rRecord.setText4(info.getScore() + "");
								// Set before add, so count equals the new record's index.
								rRecord.setCount(dataList.size());
								this.dataList.add(rRecord);
							}
						}

					}
				}
			}
		}

	}

	/**
	 * Afterwards the view holds no data, geometry or painters except volumeBarPainter.
	 */
	public synchronized void free() {
		if (this.screenPointList != null) {
			this.screenPointList = null;
		}
		if (this.dataList != null) {
			this.dataList = null;
		}
		if (this.timelist != null) {
			this.timelist = null;
		}
		this.context = null;

		if (this.pStart != null) {
			this.pStart = null;
		}
		if (this.pEnd != null) {
			this.pEnd = null;
		}
		if (this.mcallBack != null) {
			this.mcallBack = null;
		}
		if (this.handler != null) {
			this.handler = null;
		}
		// The field is cleared without dismissing the window; dismissPopupWindow is what removes a
		// showing popup.
		if (this.mPopupWindow != null) {
			this.mPopupWindow = null;
		}
		if (this.mPopupView != null) {
			this.mPopupView = null;
		}
		if (this.exchange != null) {
			this.exchange = null;
		}
		if (this.positionValue != null) {
			this.positionValue = null;
		}
		if (this.ryStart != null) {
			this.ryStart = null;
		}
		if (this.ryEnd != null) {
			this.ryEnd = null;
		}
		if (this.RpStart != null) {
			this.RpStart = null;
		}
		if (this.RpEnd != null) {
			this.RpEnd = null;
		}
		if (this.priceLinePainter != null) {
			this.priceLinePainter = null;
		}
		if (this.rawInfo != null) {
			this.rawInfo = null;
		}
		if (this.paint != null) {
			this.paint = null;
		}
		if (this.yStart != null) {
			this.yStart = null;
		}
		if (this.yEnd != null) {
			this.yEnd = null;
		}
		if (this.positionLinePainter != null) {
			this.positionLinePainter = null;
		}
	}

	private void setShapeSize() {
		// Both orientations use the same size; only the top offset differs, 240dp in portrait and
		// 73dp in landscape.
		if (!isHorizontal) {// 竖屏
			POPWIN_WIDTH = DisplayUtils.dpToPx(context, 800);
			POPWIN_HEIGHT = DisplayUtils.dpToPx(context, 90);
			offsetFromScreenTop = DisplayUtils.dpToPx(context, 240);
		} else {
			POPWIN_WIDTH = DisplayUtils.dpToPx(context, 800);
			POPWIN_HEIGHT = DisplayUtils.dpToPx(context, 90);
			offsetFromScreenTop = DisplayUtils.dpToPx(context, 73);
		}

	}

	private void setTextView(TextView view) {
		// TextView.setTextSize(float) uses scaled-pixel units.
		view.setTextSize(10);
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	/**
	 * Maps a record index to x = pStart.x + (index-1)*STEP with y 0. With pStart.x 18 and step 4,
	 * index 5 gives 34, and index 0 lands one step left of the plot.
	 */
	private PointF toScreenPoint(int fDataX) // 根据数据索引，换算成屏幕坐标索引
	{
		PointF ptPoint = new PointF(1, 0);
		int deltaIndex = (fDataX - 1);
		ptPoint.x = pStart.x + deltaIndex * CHART_X_AXIS_STEP;
		return ptPoint;
	}
}
