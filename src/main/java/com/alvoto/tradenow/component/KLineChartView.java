/*
 * Draws a price chart for one instrument from a list of KLineBar records and keeps it current: the
 * constructor fixes the geometry (left and right corners, slot width per bar, row height) and
 * starts KLineChartRefreshTask, and updateOneDataItme merges newly fetched bars into dataList and
 * timelist under the view's lock. Each onDraw hands the bars to two LineChartRenderer instances,
 * priceAxis for drawCandles and positionAxis for drawIndicatorLines, and the scale values they
 * return (deltaValue, exchangeCompression, positionCompression) are reused by the axis labels and
 * overlays drawn after them in the same pass. Touches move a crosshair snapped to bar slots and,
 * while it is on, fill two popup windows with the touched bar's texts. resetKLineView rebuilds the
 * geometry for a new slot width, and free drops the data, geometry, popup and renderer references,
 * after which the view must not be drawn or touched.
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
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.KLineBar;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.DisplayUtils;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.ResponseParser;
import com.alvoto.tradenow.util.ThemeColors;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The view has only this constructor, so it can be built only from code, and the Context passed in
 * must be an Activity because the constructor casts it to read the screen size.
 */
@SuppressLint("ViewConstructor")
public class KLineChartView extends View {
	/**
	 * Kept for string and dp lookups in initPop and setShapeSize; free sets it to null.
	 */
	private Context context = null;

	/**
	 * 左上角的坐标
	 */
	public PointF pStart = null;

	/**
	 * 右下角的坐标
	 */
	private PointF pEnd = null;

	/**
	 * 点对应的屏幕坐标
	 */

	private List<PointF> screenPointList = null;
	/****** 触摸需要X,Y坐标 *****/
	private float downX = 0;
	/**
	 * Press position used by showInfo for the bar hit test; ACTION_MOVE updates downX but leaves
	 * downY at the press point.
	 */
	private float downY = 0;

	/********* 多点触控比例 ***********/
	boolean isScaling = false;
	/********* 十字线显示 ***********/
	boolean showSHIZI = false;
	/********* 下单标线显示 ***********/
	private boolean showBillLine = false;
	/*************** 比例线大小 **************/
	final private int CHART_SCALE_LEN = 5;
	/******************** 下单标线 ****************/
	private float limitUp; // 涨停
	private float limitDown; // 跌停
	/**
	 * limitUp, limitDown and curPrice come from setLimitValues in display units; onDraw divides
	 * them by priceDivisor before mapping them to screen y for the order lines, and formats the
	 * undivided values for the labels.
	 */
	private float curPrice;// 最新价
	/**
	 * Left padding in pixels: the left dashed axis, the grid lines and the crosshair's horizontal
	 * line all start at this x. The constructor replaces 30 with DisplayUtils.getScaledDensityPx,
	 * the same value it uses for topMargin and the font size.
	 */
	int margin = 30;
	/********* 文字大小 ***********/
	private float CHART_FONT_SIZE = 16;
	/********* Y轴的增量 ***********/
	public int CHART_Y_AXIS_STEP = 70;
	/********* X轴的增量 ***********/

	public float CHART_X_AXIS_STEP = 25;
	/********* Y轴的增量 份数***********/

	private final int CHART_Y_AXIS_MAX = 10;

	private int topMargin = 30;
	/**
	 * Chooses the popup sizes and offsets in setShapeSize and where showNewPopupWindow places the
	 * two popups.
	 */
	private boolean isHorizontal = false;
	// X轴点数
	int CHART_X_AXIS_MAX = 31;
	/**
	 * Receives every touch event at the end of onTouchEvent; its listener is built with this view.
	 */
	private ScaleGestureDetector mScaleGestureDetector = null;// 缩放类
	private View mPopupView;
	private View mPopupViewTitle;
	private TextView mPopOpenPrice;
	private TextView mPopHighPrice;
	private TextView mPopLowPrice;
	private TextView mPopTxtCloseTitle;
	private TextView amount;
	private TextView position;
	private TextView openprice;
	private TextView closeprice;
	private TextView topPrice;
	private TextView lowPrice;
	private TextView exchange;
	private TextView positionValue;
	private TextView ma5Value;
	private TextView ma10Value;
	private TextView ma20Value;
	private TextView ma60Value;
	private TextView timeTitle;
	private PopupWindow mPopupWindow;
	private PopupWindow mPopupWindowTitle;
	/**
	 * The handler is created with this callback at construction, on the constructing thread's
	 * looper; free sets both to null.
	 */
	Handler.Callback mcallBack = new KLineChartHandlerCallback(this);
	Handler handler = new Handler(mcallBack);
	// 价格比例系数
	private float priceDivisor = 1;
	/**
	 * ryStart and ryEnd are filled lazily from RpStart and RpEnd on the first draw that needs
	 * them; resetKLineView sets them back to null so the next draw picks up the rebuilt right-edge
	 * points.
	 */
	private PointF ryStart = null;// 持仓量
	private PointF ryEnd = null;// 持仓量
	private PointF RpStart = null;// 持仓量
	private PointF RpEnd = null;// 持仓量
	/**
	 * One label per bar, index-aligned with dataList; the constructor casts the passed list to
	 * ArrayList, so callers must pass an ArrayList, and later appends go into that same list
	 * object.
	 */
	private ArrayList<String> timelist = new ArrayList<String>();// 时间轴
	private String instrumentId;
	/**
	 * getTextA of the newest bar, passed to the fetch calls in updateOneDataItme and advanced
	 * after each fetch that returns bars.
	 */
	private String latestTime;// 最新记录时间
	private String ktype;// K线类型
	private int positionDivisor;// 比例系数
	/**
	 * Incoming raw values are divided by priceDivisor, positionDivisor or exchangeDivisor before
	 * storage, and the axis and crosshair labels multiply by them again to show raw units.
	 */
	private int exchangeDivisor;// 比例系数
	private int offSetFromScreenTopMA;
	private int POPWIN_WIDTH_MA;
	private int POPWIN_HEIGHT_MA;
	private int POPWIN_WIDTH;
	private int POPWIN_HEIGHT;
	/**
	 * Popup sizes and top offsets, all in pixels, set once by setShapeSize from the orientation.
	 */
	private int offSetFromScreenTop;

	public KLineChartView(Context context, List<KLineBar> dataList, List<String> datetimes, int screenHeight,
			float priceDivisor, int positionDivisor, int exchangeDivisor, boolean isHorizontal, String instrumentId,
			String showPosition, String ktype) {
		super(context);
		this.context = context;
		// Width and height come from the Activity's display, which requires context to be an
		// Activity.
		this.screenHeight = DisplayUtils.getScreenHeight((Activity) context);
		this.screenWidth = DisplayUtils.getScreenWidth((Activity) context);
		mScaleGestureDetector = new ScaleGestureDetector(context, new KLineScaleListener(this));
		this.priceDivisor = priceDivisor;
		this.instrumentId = instrumentId;
		// Reads the last bar, so an empty dataList throws here; dataList must hold at least one
		// bar, and its last element is taken as the newest.
		latestTime = dataList.get(dataList.size() - 1).getTextA();// 最新时间
		this.exchangeDivisor = exchangeDivisor;
		margin = DisplayUtils.getScaledDensityPx(context);
		topMargin = DisplayUtils.getScaledDensityPx(context);
		this.isHorizontal = isHorizontal;
		CHART_FONT_SIZE = DisplayUtils.getScaledDensityPx(context);
		this.positionDivisor = positionDivisor;
		this.ktype = ktype;
		isStop = false;
		this.timelist = (ArrayList<String>) datetimes;
		this.dataList = dataList;
		CHART_X_AXIS_MAX = timelist.size();
		// Slot width is the drawable width shared by all bars, with a floor of 10 pixels. Example:
		// width 1080, margin 30 and 100 bars give 1020 / 100 = 10.2; with 1000 bars 1.02 is raised
		// to 10, so pStart.x = 1050 - 10000 = -8950 and the oldest bars lie left of the view.
		CHART_X_AXIS_STEP = (screenWidth - margin * 2) / CHART_X_AXIS_MAX < 10 ? 10 : (screenWidth - margin * 2)
				/ CHART_X_AXIS_MAX;

		// 数据太少
		if (CHART_X_AXIS_STEP > (screenWidth - margin * 2) / 10) {
			// Caps the slot at a tenth of the drawable width: with 5 bars, 1020 / 5 = 204 becomes
			// 102, so pStart.x = 1050 - 510 = 540 and the bars sit against the right edge.
			CHART_X_AXIS_STEP = (screenWidth - margin * 2) / 10;
		}
		pStart = new PointF(screenWidth - margin - CHART_X_AXIS_MAX * CHART_X_AXIS_STEP, topMargin);
		// Ten equal rows over 90% of the screen height minus the top margin, in int arithmetic:
		// height 1920 gives (1728 - 30) / 10 = 169, so pEnd.y = 30 + 1690 = 1720. The crosshair
		// and axis labels treat the bottom two rows as volume and position, and the rows above as
		// price.
		CHART_Y_AXIS_STEP = ((screenHeight * 90 / 100) - topMargin) / CHART_Y_AXIS_MAX;
		pEnd = new PointF(screenWidth - margin, topMargin + CHART_Y_AXIS_STEP * CHART_Y_AXIS_MAX);
		RpEnd = new PointF(screenWidth - margin, topMargin + CHART_Y_AXIS_STEP * CHART_Y_AXIS_MAX);
		// RpStart and RpEnd mark the right edge, against which drawRYAxis places the position
		// labels.
		RpStart = new PointF(screenWidth - margin, topMargin);
		// Initial x per bar from toScreenPoint, oldest at the left; drawBackground overwrites
		// these x values on every draw.
		screenPointList = getNewScreenPoints(this.dataList);
		// Both renderers get the same corners, bar count and padding, so price and position share
		// one horizontal layout; resetKLineView repeats these calls.
		priceAxis.setBottomRight(pEnd);
		priceAxis.setTopLeft(pStart);
		priceAxis.setPointCount(this.dataList.size());
		priceAxis.setPadding(margin);
		positionAxis.setBottomRight(pEnd);
		positionAxis.setTopLeft(pStart);
		positionAxis.setPointCount(this.dataList.size());
		positionAxis.setPadding(margin);
		// Must run before any popup is shown, since showNewPopupWindow writes to the text views
		// found here.
		initPop();
		// The field paint draws the crosshair and order lines in onDraw; the axis methods build
		// their own paints.
		paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(247, 246, 214));
		paint.setStyle(Paint.Style.STROKE);
		dottedPaint = new Paint();
		dottedPaint.setAntiAlias(true);
		dottedPaint.setStyle(Paint.Style.STROKE);
		dottedPaint.setStrokeWidth(2.0F);
		dottedPaint.setColor(Color.rgb(80, 80, 80));
		// Dashes of 2dp drawn and 6dp skipped, used for the grid and axis lines.
		dottedPaint.setPathEffect(new DashPathEffect(new float[] { DisplayUtils.dpToPx(context, 2),
				DisplayUtils.dpToPx(context, 6) }, 0));
		// Starts KLineChartRefreshTask after every field above is assigned.
		startThread();
	}

	/*********** 这是K线数据记录 ***************/
	List<KLineBar> dataList;

	/**
	 * Appends a fetched bar: its label goes into timelist at hlocationtime, countH is set to the
	 * index the bar gets in dataList, values are divided by the divisors, the bar is appended to
	 * dataList and a screen point is inserted at hlocationtime. The only caller passes
	 * timelist.size(), so all three lists grow at the end together.
	 */
	private void addOneItem(KLineBar item, int hlocationtime) {
		timelist.add(hlocationtime, item.getTextB());
		CHART_X_AXIS_MAX = timelist.size();
		item.setCountH(dataList.size());
		item.setValueQ(item.getValueQ() / priceDivisor);
		item.setValueN(item.getValueN() / priceDivisor);
		item.setValueO(item.getValueO() / priceDivisor);
		item.setValueU(item.getValueU() / priceDivisor);
		item.setValueT(item.getValueT() / priceDivisor);
		item.setValueW(item.getValueW() / priceDivisor);
		item.setValueV(item.getValueV() / priceDivisor);
		item.setValueR(item.getValueR() / positionDivisor);
		item.setValueP(item.getValueP() / priceDivisor);
		item.setValueS(item.getValueS() / exchangeDivisor);
		dataList.add(item);
		screenPointList.add(hlocationtime, toScreenPoint(hlocationtime));
	}

	/**
	 * 画轴
	 * 
	 * @param canvas
	 */
	private void drawAxis(Canvas canvas) {
		// The labels read deltaValue, exchangeCompression and positionCompression, so this must
		// run after drawCandles and drawIndicatorLines in onDraw have refreshed them.
		drawYAxis(canvas);
		drawXAxis(canvas);
		drawRYAxis(canvas);
	}

	/**
	 * 画表结构
	 */
	private void drawAxisLines(Canvas canvas) {
		// yStart keeps the pStart object from the first draw; the left dashed axis is drawn at x =
		// margin rather than pStart.x, so it stays at the padding when bars start off screen.
		if (yStart == null)// Y轴
			yStart = pStart;
		if (yEnd == null)
			yEnd = pEnd;
		drawDottedLine(canvas, margin, yStart.y, margin, yEnd.y);

		if (ryStart == null)// 右侧Y轴
			ryStart = RpStart;
		if (ryEnd == null)
			ryEnd = RpEnd;
		// Right dashed axis at the right edge, from the top margin down to the chart bottom.
		drawDottedLine(canvas, ryStart.x, ryStart.y, ryStart.x, ryEnd.y);

		// 最底侧X轴
		drawDottedLine(canvas, margin, pEnd.y, pEnd.x, pEnd.y);
	}

	private void drawBackground(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1));
		xScale.clear();
		// Places slot i at the i-th step left of the right edge: with pEnd.x 1050 and step 10.2,
		// slot 0 starts at 1039.8 and slot 1 at 1029.6. After this, screenPointList counts from
		// the newest bar at the right, the reverse of toScreenPoint, which is why its readers map
		// slot i to dataList.size() - i.
		for (float x = pEnd.x, i = 0; x >= pStart.x; x -= CHART_X_AXIS_STEP, i++) {
			if (i < screenPointList.size()) {
				screenPointList.get((int) i).x = x - CHART_X_AXIS_STEP;
			}
		}

		/********* X轴刻度增量 ***********/
		float scale_x_step = (screenWidth - margin) / CHART_SCALE_LEN;
		// Five tick positions for the time labels, stepping left from the right edge by
		// (screenWidth - margin) / 5: width 1080 and margin 30 give 1050, 840, 630, 420 and 210.
		for (float x = pEnd.x; x > margin; x -= scale_x_step) {
			xScale.add(x);
		}

		// Dashed grid lines only at rows 0, 4 and 8 from the top; row 8 is pEnd.y - 2 * step, the
		// bottom of the price area. These are the rows where drawYAxis writes price labels.
		for (float y = pStart.y, i = 0; y <= pEnd.y - CHART_Y_AXIS_STEP; y += CHART_Y_AXIS_STEP, i++) {
			if (i == CHART_Y_AXIS_MAX - 2 || i == 0) { // 最高价和最低价
				drawDottedLine(canvas, margin, y, pEnd.x, y);
			} else if (i == 4) {
				drawDottedLine(canvas, margin, y, pEnd.x, y);
			}
		}
	}

	/**
	 * Builds a fresh two-point path per call and strokes it with dottedPaint; close() only adds
	 * the segment back to the start along the same line.
	 */
	private void drawDottedLine(Canvas canvas, float startX, float startY, float endX, float endY) {
		Path localPath = new Path();
		localPath.moveTo(startX, startY);
		localPath.lineTo(endX, endY);
		localPath.close();
		canvas.drawPath(localPath, this.dottedPaint);
	}

	/**
	 * 画右侧Y轴
	 */
	private void drawRYAxis(Canvas canvas) {
		if (ryStart == null)
			ryStart = RpStart;
		if (ryEnd == null)
			ryEnd = RpEnd;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(156, 156, 156));
		float height_ryStep = CHART_SCALE_LEN;
		// Text x sits 10 pixels left of the right axis; each label is shifted further left by half
		// a font size per character to approximate right alignment, so with font size 30 a 5-digit
		// value starts 75 pixels left of that.
		float x = ryStart.x - height_ryStep - 5;
		paint.setColor(Color.rgb(156, 156, 156));
		paint.setTextSize(CHART_FONT_SIZE);
		paint.setTextAlign(Paint.Align.LEFT);
		// Walks up from the bottom; only i = 0 (chart bottom) and i = 2 (bottom of the price area)
		// get labels, the latter lowered by one font height so it sits below its line. The value
		// is the renderer's screenToData y plus getMinValue, times positionDivisor, truncated to
		// an int.
		for (float y = ryEnd.y, i = 0; y >= ryStart.y; y -= CHART_Y_AXIS_STEP, i++) {
			if (i < 3) {
				if (i == 2) {
					String vl = ""
							+ (int) ((positionAxis.screenToData(y, CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP,
									positionCompression).y + positionAxis.getMinValue()) * positionDivisor);
					canvas.drawText(vl, x - (int) (vl.length() * CHART_FONT_SIZE / 2), y + CHART_FONT_SIZE, paint);
				} else if (i % 2 == 0) {
					String vl = ""
							+ (int) ((positionAxis.screenToData(y, CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP,
									positionCompression).y + positionAxis.getMinValue()) * positionDivisor);
					canvas.drawText(vl, x - (int) (vl.length() * CHART_FONT_SIZE / 2), y, paint);
				}
			}
		}
	}

	/**
	 * 画X轴
	 */
	private void drawXAxis(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(156, 156, 156));

		float yStart = pEnd.y + CHART_SCALE_LEN;

		float yEnd = pEnd.y + CHART_FONT_SIZE + CHART_SCALE_LEN;
		float x = pEnd.x;

		/*********** x轴刻度增量 **************/
		float scale_x_step = CHART_X_AXIS_STEP * CHART_SCALE_LEN;
		for (; x > pEnd.x; x -= scale_x_step) {
			canvas.drawLine(x, pEnd.y, x, yStart, paint);
		}

		paint.setColor(Color.rgb(156, 156, 156));
		paint.setTextSize(CHART_FONT_SIZE);
		paint.setTextAlign(Paint.Align.LEFT);
		// For each tick, finds the slot whose column contains the tick at mid-height and writes
		// that bar's getTextB, starting two font sizes left of the tick. Slot j maps to
		// dataList[size - j - 1], with slot 0 treated as slot 1: with 100 bars, slots 0 and 1 both
		// label dataList[98] and slot 5 labels dataList[94].
		for (int i = 0; i < xScale.size(); i++) {
			for (int j = 0; j < screenPointList.size(); j++) {
				PointF location = screenPointList.get(j);
				Rect rect = new Rect((int) location.x, 0, (int) (location.x + CHART_X_AXIS_STEP), (int) (pEnd.y));
				if (rect.contains((int) (xScale.get(i) + 0), (int) pEnd.y / 2)) {
					if (j == 0)
						j = 1;
					int index = dataList.size() - j < 0 ? 0 : dataList.size() - j;
					canvas.drawText(dataList.get(index - 1).getTextB(),
							xScale.get(i) - CHART_FONT_SIZE * 2, yEnd, paint);
					break;
				}
			}
		}
	}

	/**
	 * 画Y轴
	 * 
	 * @param canvas
	 */
	private void drawYAxis(Canvas canvas) {
		if (yStart == null)
			yStart = pStart;
		if (yEnd == null)
			yEnd = pEnd;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(156, 156, 156));
		float x = margin - CHART_SCALE_LEN + CHART_SCALE_LEN;
		for (float y = yStart.y; y <= yEnd.y; y += CHART_Y_AXIS_STEP) {
			canvas.drawLine(margin, y, x, y, paint);
		}

		paint.setColor(Color.rgb(156, 156, 156));
		paint.setTextSize(CHART_FONT_SIZE);
		paint.setTextAlign(Paint.Align.LEFT);
		// Walks up from the bottom row by row. Rows 0 and 2 get volume labels (screenToData with
		// exchangeCompression, times exchangeDivisor); rows 2, 6 and 10 get price labels (toValue
		// with deltaValue, times priceDivisor), matching the grid lines in drawBackground. Row 2's
		// volume label is lowered under its line, below the price label, and the top label is
		// lowered into the chart.
		for (float y = yEnd.y, i = 0; y >= yStart.y; y -= CHART_Y_AXIS_STEP, i++) {
			if (i < 3) {
				if (i == 2) {
					canvas.drawText(
							""
									+ (int) (priceAxis.screenToData(y, CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP,
											exchangeCompression).y * exchangeDivisor), x, y + CHART_FONT_SIZE, paint);
					// instrumentId must be present in AppState.instrumentInfoMap; its getCount is
					// passed to PriceFormatter for every price label here and in onDraw.
					String str = ""
							+ PriceFormatter.format(
									priceAxis.toValue(y, CHART_Y_AXIS_STEP, deltaValue) * priceDivisor,
									AppState.instrumentInfoMap.get(instrumentId).getCount());
					canvas.drawText(str, x, y, paint);
				} else if (i % 2 == 0) {
					canvas.drawText(
							""
									+ (int) (priceAxis.screenToData(y, CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP,
											exchangeCompression).y * exchangeDivisor), x, y, paint);
				}
			} else if (i == 6) {
				String str = ""
						+ PriceFormatter.format(
								priceAxis.toValue(y, CHART_Y_AXIS_STEP, deltaValue) * priceDivisor,
								AppState.instrumentInfoMap.get(instrumentId).getCount());
				canvas.drawText(str, x, y, paint);
			} else if (i == 10) {
				String str = ""
						+ PriceFormatter.format(
								priceAxis.toValue(y, CHART_Y_AXIS_STEP, deltaValue) * priceDivisor,
								AppState.instrumentInfoMap.get(instrumentId).getCount());
				canvas.drawText(str, x, y + CHART_FONT_SIZE, paint);
			}
		}
	}

	/**
	 * Builds one point per bar in oldest-first order; the parameter shadows the field.
	 */
	private List<PointF> getNewScreenPoints(List<KLineBar> dataList) {
		List<PointF> result = new ArrayList<PointF>();
		for (int j = 0; j < dataList.size(); j++) {
			result.add(toScreenPoint(j));
		}
		return result;
	}

	/**
	 * 弹窗初始化
	 */
	private void initPop() {
		// Inflates both popup layouts once and sets their fixed titles; the PopupWindow objects
		// themselves are created lazily in showNewPopupWindow.
		mPopupView = View.inflate(getContext(), R.layout.pop_msg_k, null);
		mPopupViewTitle = View.inflate(getContext(), R.layout.pop_msg_kma, null);
		mPopOpenPrice = (TextView) mPopupView.findViewById(R.id.kmsgOpenPrice);
		mPopHighPrice = (TextView) mPopupView.findViewById(R.id.kmsgHighPrice);
		mPopLowPrice = (TextView) mPopupView.findViewById(R.id.kmsgLowPrice);
		mPopTxtCloseTitle = (TextView) mPopupView.findViewById(R.id.kmsgClosePrice);
		amount = (TextView) mPopupView.findViewById(R.id.kmsgVolumeChange);
		position = (TextView) mPopupView.findViewById(R.id.kmsgOpenInterest);
		openprice = (TextView) mPopupView.findViewById(R.id.kopenprice);
		closeprice = (TextView) mPopupView.findViewById(R.id.kcloseprice);
		exchange = (TextView) mPopupView.findViewById(R.id.kvolumechange);
		positionValue = (TextView) mPopupView.findViewById(R.id.kopeninterest);
		timeTitle = (TextView) mPopupView.findViewById(R.id.kmsgTextT);
		topPrice = (TextView) mPopupView.findViewById(R.id.topprice);
		lowPrice = (TextView) mPopupView.findViewById(R.id.lowprice);
		mPopOpenPrice.setText(context.getString(R.string.k_popwin_title_open_price));
		mPopHighPrice.setText(context.getString(R.string.k_popwin_title_high_price));
		mPopTxtCloseTitle.setText(context.getString(R.string.k_popwin_title_close_price));
		mPopLowPrice.setText(context.getString(R.string.k_popwin_title_low_price));
		amount.setText(context.getString(R.string.k_popwin_title_amount));
		position.setText(context.getString(R.string.k_popwin_title_position));

		ma5Value = (TextView) mPopupViewTitle.findViewById(R.id.ma5Value);
		ma10Value = (TextView) mPopupViewTitle.findViewById(R.id.ma10Value);
		ma20Value = (TextView) mPopupViewTitle.findViewById(R.id.ma20Value);
		ma60Value = (TextView) mPopupViewTitle.findViewById(R.id.ma60Value);
		setShapeSize();
	}

	/**
	 * 离开点PopUpWindow的处理
	 */
	private void outChartMove() {
		// Refreshes the popups on press and drag, only while the crosshair is on.
		if (showSHIZI) {
			showInfo();
		}
	}

	private void setShapeSize() {
		// Horizontal: both popups 320.2dp wide and 79dp from the top. Otherwise both are 800.2dp
		// wide, the detail popup at 238dp and the other at 248dp. Heights are 30.6dp in both
		// cases.
		if (isHorizontal) {
			POPWIN_WIDTH = DisplayUtils.dpToPx(context, 320.2f);
			POPWIN_HEIGHT = DisplayUtils.dpToPx(context, 30.6f);
			POPWIN_WIDTH_MA = DisplayUtils.dpToPx(context, 320.2f);
			POPWIN_HEIGHT_MA = DisplayUtils.dpToPx(context, 30.6f);
			offSetFromScreenTopMA = DisplayUtils.dpToPx(context, 79);
			offSetFromScreenTop = offSetFromScreenTopMA;
		} else {
			POPWIN_WIDTH = DisplayUtils.dpToPx(context, 800.2f);
			POPWIN_HEIGHT = DisplayUtils.dpToPx(context, 30.6f);
			POPWIN_WIDTH_MA = DisplayUtils.dpToPx(context, 800.2f);
			POPWIN_HEIGHT_MA = DisplayUtils.dpToPx(context, 30.6f);
			offSetFromScreenTopMA = DisplayUtils.dpToPx(context, 248);
			offSetFromScreenTop = DisplayUtils.dpToPx(context, 238);
		}
	}

	// 详细数据浮动窗口
	private void showNewPopupWindow(int i) {

		// i indexes showInfo's list, whose entry 0 is an extra slot right of the chart; i = 0 is
		// folded into 1, and index = size - i turns slot i into a bar. Example with 100 bars: i =
		// 0 and i = 1 both give dataList[99], the newest, and i = 4 gives dataList[96].
		if (i == 0)
			i = 1;
		int index = dataList.size() - i < 0 ? 0 : dataList.size() - i;
		KLineBar record = dataList.get(index); // 如果点在右侧边 显示 前一个数据

		openprice.setText(record.getTextF());
		// Each ma text is shown only when its value is above 0; otherwise the field is cleared, so
		// text from a previously shown bar does not remain.
		if (record.getValueT() > 0) {
			ma5Value.setText(record.getTextJ());
		} else {
			ma5Value.setText("");
		}
		if (record.getValueU() > 0) {
			ma10Value.setText(record.getTextK());
		} else {
			ma10Value.setText("");
		}
		if (record.getValueV() > 0) {
			ma20Value.setText(record.getTextL());
		} else {
			ma20Value.setText("");
		}
		if (record.getValueW() > 0) {
			ma60Value.setText(record.getTextM());
		} else {
			ma60Value.setText("");
		}
		closeprice.setText(record.getTextG());
		topPrice.setText(record.getTextD());
		lowPrice.setText(record.getTextE());
		exchange.setText(record.getTextH());
		positionValue.setText(record.getTextI());

		timeTitle.setText(timelist.get(index));

		// Colour rule: white when getValueQ equals getValueP, ThemeColors.downColor when Q is
		// greater, upColor when Q is smaller; the same colour goes to all six value fields.
		if (record.getValueQ() == record.getValueP()) {// 平
			openprice.setTextColor(Color.WHITE);
			closeprice.setTextColor(Color.WHITE);
			exchange.setTextColor(Color.WHITE);
			positionValue.setTextColor(Color.WHITE);
			topPrice.setTextColor(Color.WHITE);
			lowPrice.setTextColor(Color.WHITE);
		} else {
			if (record.getValueQ() > record.getValueP()) {// 开低收高
				openprice.setTextColor(ThemeColors.downColor);
				closeprice.setTextColor(ThemeColors.downColor);
				exchange.setTextColor(ThemeColors.downColor);
				positionValue.setTextColor(ThemeColors.downColor);
				topPrice.setTextColor(ThemeColors.downColor);
				lowPrice.setTextColor(ThemeColors.downColor);
			} else { // 开高收低
				openprice.setTextColor(ThemeColors.upColor);
				closeprice.setTextColor(ThemeColors.upColor);
				exchange.setTextColor(ThemeColors.upColor);
				positionValue.setTextColor(ThemeColors.upColor);
				topPrice.setTextColor(ThemeColors.upColor);
				lowPrice.setTextColor(ThemeColors.upColor);
			}
		}
		int x = (int) pStart.x;
		/*********** 确定气泡显示位置 *************/
		mPopOpenPrice.setGravity(Gravity.LEFT);
		mPopHighPrice.setGravity(Gravity.LEFT);
		mPopLowPrice.setGravity(Gravity.LEFT);
		amount.setGravity(Gravity.LEFT);
		position.setGravity(Gravity.LEFT);
		int mx = 0;
		// Horizontal: the detail popup sits at x 0 and the other popup POPWIN_WIDTH + 100 pixels
		// from the left. Otherwise both sit at pStart.x, which is negative when bars extend off
		// the left of the view.
		if (isHorizontal) {
			mx = 0;
			x = POPWIN_WIDTH + 100;
			ma5Value.setGravity(Gravity.RIGHT);
			ma10Value.setGravity(Gravity.RIGHT);
			ma20Value.setGravity(Gravity.RIGHT);
			ma60Value.setGravity(Gravity.RIGHT);
		} else {
			mx = x;
		}
		// Popups are created on first use and kept until dismissPopupWindow, which drops them so
		// the next call builds new ones.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(mPopupView, POPWIN_WIDTH, POPWIN_HEIGHT);
		}
		if (mPopupWindowTitle == null)
			mPopupWindowTitle = new PopupWindow(mPopupViewTitle, POPWIN_WIDTH_MA, POPWIN_HEIGHT_MA);
		// A showing popup is moved with update instead of being shown again, so dragging
		// repositions it in place.
		if (mPopupWindow.isShowing()) {
			// 手指移动的时候更新PopupWindow的位置
			mPopupWindow.update(mx, offSetFromScreenTop, POPWIN_WIDTH, POPWIN_HEIGHT);
		} else {
			// 移动的时候第一次显示PopupWindow
			mPopupWindow.showAtLocation(KLineChartView.this, Gravity.LEFT | Gravity.TOP, mx, offSetFromScreenTop);
		}

		if (mPopupWindowTitle.isShowing()) {
			mPopupWindowTitle
					.update(x, offSetFromScreenTopMA, POPWIN_WIDTH_MA, POPWIN_HEIGHT_MA);
		} else {
			mPopupWindowTitle.showAtLocation(KLineChartView.this, Gravity.LEFT | Gravity.TOP, x,
					offSetFromScreenTopMA);
		}
	}

	/****************** 将实例转换为屏幕坐标点 *****************/
	private PointF toScreenPoint(int j) {
		// Oldest-first layout: bar j starts j steps right of pStart.x, e.g. pStart.x 30 and step
		// 10.2 put bar 3 at 60.6; y stays 0 and only x is read.
		PointF result = new PointF(1, 0);
		result.x = pStart.x + j * CHART_X_AXIS_STEP;
		return result;
	}

	/**
	 * 关闭十字光标 关闭popupwidow
	 */
	public void closePopUpWindow() {
		// Clears the flag and invalidates before dismissing, so the next draw has no crosshair.
		showSHIZI = false;
		this.invalidate();
		dismissPopupWindow();
	}

	/**
	 * Can be called repeatedly: null windows are skipped, and only windows still showing are
	 * dismissed before both references are dropped.
	 */
	public void dismissPopupWindow() {
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			mPopupWindow = null;
		}
		if (mPopupWindowTitle != null) {
			if (mPopupWindowTitle.isShowing()) {
				mPopupWindowTitle.dismiss();
			}
			mPopupWindowTitle = null;
		}
	}

	/**
	 * Synchronized like onDraw, showInfo and the merge block of updateOneDataItme, so none of them
	 * runs while references are cleared. updateOneDataItme returns once it sees timelist null;
	 * onDraw, showInfo and onTouchEvent use these fields without checks, so the view must not be
	 * drawn or touched after this.
	 */
	public synchronized void free() {
		screenPointList = null;
		dataList = null;
		timelist = null;
		context = null;
		pStart = null;
		pEnd = null;
		mcallBack = null;
		handler = null;
		mPopupWindow = null;
		mPopupWindowTitle = null;
		mPopupView = null;
		mPopupViewTitle = null;
		mPopOpenPrice = null;
		mPopHighPrice = null;
		mPopLowPrice = null;
		mPopTxtCloseTitle = null;
		amount = null;
		position = null;
		openprice = null;
		closeprice = null;
		topPrice = null;
		lowPrice = null;
		exchange = null;
		positionValue = null;
		timeTitle = null;
		ryStart = null;
		ryEnd = null;
		RpStart = null;
		RpEnd = null;
		ma5Value = null;
		ma10Value = null;
		ma20Value = null;
		ma60Value = null;
		priceAxis = null;
		paint = null;
		yStart = null;
		yEnd = null;
		positionAxis = null;
	}

	public boolean isScaling() {
		return isScaling;
	}

	public boolean isShowBillLine() {
		return showBillLine;
	}

	/************ 是否显示十字光标 ************/

	public boolean isShowSHIZI() {
		return showSHIZI;
	}

	/*************** 是否停止画图 ****************/
	boolean isStop = false;

	public boolean isStop() {
		return isStop;
	}

	/********** 触摸线 ***********/
	private float moveX;

	/**
	 * Crosshair position, snapped and clamped in onTouchEvent; in order-line mode onDraw moves
	 * moveY itself to keep the line between the limit prices.
	 */
	private float moveY;

	@SuppressLint("DrawAllocation")
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Order matters: drawBackground repositions screenPointList before anything reads it, the
		// renderers then draw and refresh the scale values, and only then drawAxis and the
		// overlays use those values.
		drawBackground(canvas);
		drawAxisLines(canvas);
		positionAxis.setPointCount(dataList.size());
		priceAxis.setPointCount(dataList.size());
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		String s = priceAxis.drawCandles(canvas, dataList, paint, CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP, screenWidth,
				deltaValue, exchangeCompression, AppState.instrumentInfoMap.get(instrumentId).getCount(),
				priceDivisor);
		// drawCandles returns delta and compression joined by a pipe, split on a literal pipe
		// because split takes a regex: "0.5|100" sets deltaValue to 0.5 and exchangeCompression to
		// 100. The previous values are passed in and the returned ones replace them; a string
		// without a second part throws here.
		String[] parts = s.split("\\|");
		exchangeCompression = Integer.valueOf(parts[1]);
		deltaValue = Float.valueOf(parts[0]);
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(2);
		// positionCompression is likewise passed in and replaced by the returned value.
		positionCompression = positionAxis.drawIndicatorLines(canvas, dataList, paint, CHART_X_AXIS_STEP,
				CHART_Y_AXIS_STEP, screenWidth, positionCompression);
		drawAxis(canvas);
		// 显示十字线
		if (showSHIZI) {
			// Vertical line at the snapped moveX over the full chart height, horizontal line from
			// the left padding to the right edge, both with the field paint.
			canvas.drawLine(moveX, pStart.y, moveX, pEnd.y, this.paint);
			canvas.drawLine(margin, moveY, pEnd.x, moveY, this.paint);// 横线
			this.paint.setTextSize(CHART_FONT_SIZE);
			// Label by area, with pEnd.y 1720 and step 169: moveY 1300 lies in the price area and
			// shows a price, lowered when within a font height of the top; moveY exactly 1382 (two
			// steps up) shows price above the line, volume below it and position on the right;
			// moveY 1500 lies in the bottom rows and shows volume on the left and position on the
			// right.
			if (pEnd.y - moveY > CHART_Y_AXIS_STEP * 2) {
				String sv = PriceFormatter.format(
						priceAxis.toValue(moveY, CHART_Y_AXIS_STEP, deltaValue)
								* priceDivisor, AppState.instrumentInfoMap.get(instrumentId).getCount());
				if (moveY - pStart.y < CHART_FONT_SIZE) {
					canvas.drawText("" + sv, margin, moveY + CHART_FONT_SIZE, this.paint);
				} else {
					canvas.drawText("" + sv, margin, moveY, this.paint);
				}
			} else if (pEnd.y - moveY == CHART_Y_AXIS_STEP * 2) {
				String sv = PriceFormatter.format(
						priceAxis.toValue(moveY, CHART_Y_AXIS_STEP, deltaValue)
								* priceDivisor, AppState.instrumentInfoMap.get(instrumentId).getCount());
				canvas.drawText("" + sv, margin, moveY, this.paint);
				canvas.drawText(
						""
								+ (int) (priceAxis.screenToData(moveY, CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP,
										exchangeCompression).y * exchangeDivisor), margin, moveY + CHART_FONT_SIZE,
						this.paint);
				String vl = ""
						+ (int) ((positionAxis.screenToData(moveY, CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP,
								positionCompression).y + positionAxis.getMinValue()) * positionDivisor);
				canvas.drawText(vl, ryStart.x - CHART_SCALE_LEN - 5
						- (int) (vl.length() * CHART_FONT_SIZE / 2), moveY, this.paint);
			} else {
				canvas.drawText(
						""
								+ (int) (priceAxis.screenToData(moveY, CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP,
										exchangeCompression).y * exchangeDivisor), margin, moveY, this.paint);
				String vl = ""
						+ (int) ((positionAxis.screenToData(moveY, CHART_X_AXIS_STEP, CHART_Y_AXIS_STEP,
								positionCompression).y + positionAxis.getMinValue()) * positionDivisor);
				canvas.drawText(vl, ryStart.x - CHART_SCALE_LEN - 5
						- (int) (vl.length() * CHART_FONT_SIZE / 2), moveY, this.paint);

			}

		} else {
			// Order-line mode: draws limit lines for limitUp and limitDown when they map inside
			// the chart, then a movable price line.
			if (showBillLine) {
				this.paint.setTextSize(CHART_FONT_SIZE);
				PointF priceLineStart = new PointF(pEnd.x, pEnd.y - CHART_Y_AXIS_STEP * 2);
				// The returned y is compared with the chart bounds, so each limit line and its
				// label are drawn only when they fall inside.
				float upValue = priceAxis.toValueFromPoint(limitUp / priceDivisor, CHART_Y_AXIS_STEP, priceLineStart,
						deltaValue);
				if (upValue < pEnd.y && upValue > pStart.y) {
					canvas.drawLine(margin, upValue, pEnd.x, upValue, this.paint);// 横线
					String sv = PriceFormatter.format(
							limitUp, AppState.instrumentInfoMap.get(instrumentId).getCount());
					canvas.drawText("涨停价：" + sv, pEnd.x - margin * 10, upValue - 5, this.paint);
				}
				float downValue = priceAxis.toValueFromPoint(limitDown / priceDivisor, CHART_Y_AXIS_STEP,
						priceLineStart, deltaValue);
				if (downValue < pEnd.y && downValue > pStart.y) {
					canvas.drawLine(margin, downValue, pEnd.x, downValue, this.paint);// 横线
					String sv = PriceFormatter.format(
							limitDown, AppState.instrumentInfoMap.get(instrumentId).getCount());
					canvas.drawText("跌停价：" + sv, pEnd.x - margin * 10, CHART_FONT_SIZE + downValue,
							this.paint);
				}
				// moveY is held between the up-limit y and the down-limit y, then kept at or above
				// the price-area bottom on screen.
				if (moveY < upValue) {
					moveY = upValue;
				} else {
					if (moveY > downValue) {
						moveY = downValue;
					}
				}
				if (moveY > pEnd.y - CHART_Y_AXIS_STEP * 2) {
					moveY = pEnd.y - CHART_Y_AXIS_STEP * 2;
				}
				// After the clamp above, only a moveY above pStart.y reaches this, and it is reset
				// to the y of curPrice.
				if (moveY > pEnd.y - CHART_Y_AXIS_STEP * 2 || moveY < pStart.y) {
					moveY = priceAxis.toValueFromPoint(curPrice / priceDivisor, CHART_Y_AXIS_STEP,
							priceLineStart, deltaValue);
				}
				canvas.drawLine(margin, moveY, pEnd.x, moveY, this.paint);// 横线
				// True unless the curPrice reset put the line below the price area; the label then
				// uses double-size text, placed under the line when it is near the top.
				if (pEnd.y - moveY >= CHART_Y_AXIS_STEP * 2) {
					String sv = PriceFormatter.format(
							priceAxis.toValue(moveY, CHART_Y_AXIS_STEP, deltaValue)
									* priceDivisor, AppState.instrumentInfoMap.get(instrumentId).getCount());
					// The shown price is written to AppState.linePrice; the formatted text must
					// parse as a double.
					AppState.linePrice = Double.valueOf(sv);
					this.paint.setTextSize(CHART_FONT_SIZE * 2);
					if (moveY - pStart.y < CHART_FONT_SIZE * 2) {
						canvas.drawText("价格：" + sv, margin, moveY + CHART_FONT_SIZE * 2, this.paint);
					} else {
						canvas.drawText("价格：" + sv, margin, moveY - 10, this.paint);
					}
				}
				this.paint.setTextSize(CHART_FONT_SIZE);
			} else {
				// With neither overlay on, the scale values reset to 1 after this frame's labels,
				// so the next drawCandles and drawIndicatorLines get 1 passed in.
				exchangeCompression = 1;
				deltaValue = 1;
				positionCompression = 1;
			}
		}
	}

	private Paint dottedPaint;

	int exchangeCompression = 1;// 成交量比例系数

	float deltaValue = 1;

	int positionCompression = 1;// 持仓量比例系数

	/**
	 * priceAxis draws the bars and gives the left-axis and crosshair prices and volumes;
	 * positionAxis draws the indicator lines and gives the right-axis position values. free sets
	 * both to null.
	 */
	private LineChartRenderer priceAxis = new LineChartRenderer();

	private Paint paint = null;

	// Y轴的起始坐标

	private PointF yStart = null;

	// Y轴的终点坐标
	private PointF yEnd = null;

	private LineChartRenderer positionAxis = new LineChartRenderer();

	/**
	 * Tick x positions, rebuilt in drawBackground on each draw and read by drawXAxis in the same
	 * pass.
	 */
	private List<Float> xScale = new ArrayList<Float>();

	int screenHeight;

	float screenWidth;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down stores the press point; move refreshes the popup before updating downX, so each
		// move hit-tests the x of the previous event; up schedules KLineChartPopupTimerTask on a
		// daemon Timer 3000 ms later when the crosshair is on, with one new Timer per release.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			outChartMove();
			this.invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			event.getY();
			outChartMove();
			this.invalidate();
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (showSHIZI) {
				Timer timer = new Timer(true);
				timer.schedule(new KLineChartPopupTimerTask(this), 3000);
			}
			this.invalidate();
			break;
		default:
			break;
		}
		moveX = event.getX();
		// Snaps moveX to the centre of the slot it falls in, counting from the right edge: pEnd.x
		// 1050 and step 10.2 with a touch at 1033 gives i = 1 (1039.8 > 1033 > 1029.6) and moveX =
		// 1034.7. A touch exactly on a slot border matches nothing and keeps its raw x.
		for (int i = 0; i < CHART_X_AXIS_MAX; i++) {
			if (pEnd.x - i * CHART_X_AXIS_STEP > moveX && pEnd.x - (i + 1) * CHART_X_AXIS_STEP < moveX) {
				moveX = pEnd.x - i * CHART_X_AXIS_STEP - CHART_X_AXIS_STEP / 2;
				break;
			}
		}
		moveY = event.getY();
		// moveY is clamped to the chart's vertical span, and moveX to between the left padding and
		// half a slot left of the right edge.
		if (moveY > pEnd.y) {
			moveY = pEnd.y;
		}
		if (moveY < pStart.y) {
			moveY = pStart.y;
		}
		if (moveX >= pEnd.x) {
			moveX = pEnd.x - CHART_X_AXIS_STEP / 2;
		}
		if (moveX < margin) {
			moveX = margin;
		}
		// 触发双指缩放功能
		mScaleGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	public void resetKLineView(float zoomRate) {
		// Sets the slot width from a zoom value, with a floor that fits CHART_X_AXIS_MAX + 1 slots
		// into the drawable width and the constructor's tenth-of-width cap: width 1080, margin 30
		// and 100 bars give a floor of 1020 / 101 ≈ 10.1, so zoomRate 5 becomes 10.1, 40 stays 40
		// and 150 becomes 102. Nothing is invalidated here; the new geometry appears on the next
		// draw.
		if (zoomRate <= (screenWidth - margin - margin) / (CHART_X_AXIS_MAX + 1)) {
			CHART_X_AXIS_STEP = (screenWidth - margin - margin) / (CHART_X_AXIS_MAX + 1);
		} else {
			CHART_X_AXIS_STEP = zoomRate;
		}
		// 数据太少
		if (CHART_X_AXIS_STEP > (screenWidth - margin * 2) / 10) {
			CHART_X_AXIS_STEP = (screenWidth - margin * 2) / 10;
		}
		// Cleared so drawAxisLines and drawRYAxis take the rebuilt RpStart and RpEnd on the next
		// draw.
		ryStart = null;
		ryEnd = null;
		pStart = new PointF(screenWidth - margin - CHART_X_AXIS_MAX * CHART_X_AXIS_STEP, topMargin);
		pEnd = new PointF(screenWidth - margin, topMargin + CHART_Y_AXIS_STEP * CHART_Y_AXIS_MAX);
		RpEnd = new PointF(screenWidth - margin, topMargin + CHART_Y_AXIS_STEP * CHART_Y_AXIS_MAX);
		RpStart = new PointF(screenWidth - margin, topMargin);
		priceAxis.setBottomRight(pEnd);
		priceAxis.setTopLeft(pStart);
		priceAxis.setPointCount(dataList.size());
		priceAxis.setPadding(margin);
		positionAxis.setBottomRight(pEnd);
		positionAxis.setTopLeft(pStart);
		positionAxis.setPointCount(dataList.size());
		positionAxis.setPadding(margin);
	}

	/**
	 * Values in display units; they take effect on the next draw, which this does not trigger.
	 */
	public void setLimitValues(float limitUp, float limitDown, float curPrice) {
		this.limitDown = limitDown;
		this.limitUp = limitUp;
		this.curPrice = curPrice;
	}

	public void setScaling(boolean isScaling) {
		this.isScaling = isScaling;
	}

	public void setShowBillLine(boolean showBillLine) {
		this.showBillLine = showBillLine;
	}

	/************ 十字光标 ************/
	public void setShowSHIZI(boolean showSHIZI) {
		// Only sets the flag; the crosshair appears or disappears on the next invalidate.
		this.showSHIZI = showSHIZI;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	/******************* 显示 tips ****************/
	/**
	 * 显示K线图K线详细数据tips
	 */
	public synchronized void showInfo() {
		// Prepends an extra slot one step right of slot 0 so a press just right of the newest bar
		// still matches, hit-tests every slot column (from the top of the view down to pEnd.y)
		// against the press point, shows the popup for each match, then removes the extra slot so
		// the list is unchanged. Runs under the view's lock, so updateOneDataItme cannot change
		// the list during the scan.
		if (showSHIZI) {
			Rect chartRect = new Rect(0, (int) pEnd.y, (int) pEnd.x, screenHeight);
			PointF firstPoint = screenPointList.get(0);
			firstPoint = new PointF(firstPoint.x + CHART_X_AXIS_STEP, 0);
			screenPointList.add(0, firstPoint);
			for (int i = 0; i < screenPointList.size(); i++) {
				PointF location = screenPointList.get(i);
				Rect rect = new Rect((int) location.x, 0, (int) (location.x + CHART_X_AXIS_STEP), (int) (pEnd.y));
				if (rect.contains((int) (downX + 0), (int) (downY))) {
					// 浮动窗口显示
					showNewPopupWindow(i);
				}
			}
			screenPointList.remove(0);
		}
	}

	/********* K线图创建中，动态刷新线程启动 ********/
	public void startThread() {
		// Each call starts another thread running KLineChartRefreshTask with this view; the
		// constructor calls it once.
		Thread pointThread = new Thread(new KLineChartRefreshTask(this));
		pointThread.start();
	}

	/**
	 * 更新基本数据
	 */
	public void updateOneDataItme() {
		// Does nothing when latestTime is shorter than 10 characters.
		if (latestTime.length() < 10) {
			return;
		}
		List<KLineBar> fetched;
		// ktype picks the TradeApi call; any other value, including null, uses the same call as
		// 5min.
		if ("5min".equals(ktype)) {
			fetched = ResponseParser.parseMarketQuotes(TradeApi.fetchRecords(instrumentId, latestTime));
		} else if ("hour".equals(ktype)) {
			fetched = ResponseParser.parseMarketQuotes(TradeApi.fetchTrades(instrumentId, latestTime));
		} else if ("day".equals(ktype)) {
			fetched = ResponseParser.parseMarketQuotes(TradeApi.fetchQuotes(instrumentId, latestTime));
		} else if ("week".equals(ktype)) {
			fetched = ResponseParser.parseMarketQuotes(TradeApi.fetchHistory(instrumentId, latestTime));
		} else if ("month".equals(ktype)) {
			fetched = ResponseParser.parseMarketQuotes(TradeApi.fetchKline(instrumentId, latestTime));
		} else {
			fetched = ResponseParser.parseMarketQuotes(TradeApi.fetchRecords(instrumentId, latestTime));
		}
		// A null parse result leaves the chart untouched.
		if (fetched == null)
			return;
		// The lists are changed under the view's lock, which onDraw, showInfo and free also take;
		// the fetch above stays outside it so drawing never waits for the network.
		synchronized (this) {
			// Set to null by free; after that the fetched bars are dropped.
			if (timelist == null)
				return;
			// latestTime moves to the newest fetched bar, so the next fetch passes that time.
			if (fetched.size() > 0) {
				latestTime = fetched.get(fetched.size() - 1).getTextA();
			}
			for (int i = 0; i < fetched.size(); i++) {
				KLineBar item = fetched.get(i);
				// Each fetched bar is compared with the current last label: a match overwrites the
				// last bar's values (same divisors as addOneItem) and texts in place, keeping its
				// getTextA, getTextB and countH; otherwise it is appended. With last label
				// "10:05", fetched "10:05" and "10:10" update the last bar and then append one,
				// and a later "10:10" would update that new bar.
				if (timelist.get(timelist.size() - 1).equals(item.getTextB())) {
					KLineBar last = dataList.get(dataList.size() - 1);

					last.setValueQ(item.getValueQ() / priceDivisor);
					last.setValueN(item.getValueN() / priceDivisor);
					last.setValueO(item.getValueO() / priceDivisor);
					last.setValueR(item.getValueR() / positionDivisor);
					last.setValueP(item.getValueP() / priceDivisor);
					last.setValueU(item.getValueU() / priceDivisor);
					last.setValueT(item.getValueT() / priceDivisor);
					last.setValueW(item.getValueW() / priceDivisor);
					last.setValueV(item.getValueV() / priceDivisor);
					last.setValueS(item.getValueS() / exchangeDivisor);
					last.setTextG(item.getTextG());
					last.setTextD(item.getTextD());
					last.setTextE(item.getTextE());
					last.setTextI(item.getTextI());
					last.setTextF(item.getTextF());
					last.setTextH(item.getTextH());
					last.setTextK(item.getTextK());
					last.setTextJ(item.getTextJ());
					last.setTextM(item.getTextM());
					last.setTextL(item.getTextL());
				} else {
					addOneItem(item, timelist.size());
				}
			}
		}
	}
}
