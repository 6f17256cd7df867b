/*
 * UI helpers: screen size and density conversions, a price color picker, error texts for status
 * codes, and a builder of per-minute time labels from session boundaries. All methods are static
 * and independent of each other. Only getPriceColor reads shared state, AppState.selectedIndex,
 * which decides whether rises are shown red or green.
 */
package com.alvoto.tradenow.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.alvoto.simnow.activity.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public final class DisplayUtils {
	private static Map<String, String> colorMap = new HashMap<String, String>();

	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	// 获得屏幕的宽度
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
	}

	// 获得屏幕的高度
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.heightPixels;
	}

	public static int getScaledDensityPx(Context context) {
		// Scaled density times 10, rounded: at scaledDensity 2.0 this is 20.5, truncated to 20,
		// the pixel size of 10sp text.
		return (int) (context.getResources().getDisplayMetrics().scaledDensity * 10 + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: density 3.0 at
		// 1.5dp gives 4.5, then 5.0, then 5.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	// 根据上涨或下跌幅度得到字符显示颜色
	public static int getPriceColor(boolean up, int delta, int range) {
		// For a rise, delta picks shade 1 to 12; for a fall, the shade is range - delta, so with
		// range 12 and delta 3 a fall uses shade 9. A delta of 0 gives black, and a shade outside
		// 1 to 12 returns 0.
		int colorId = 0;
		if (delta == 0) {
			colorId = R.color.black;
		}
		else if (AppState.selectedIndex == 0) {
			if (up) {
				switch (delta) {
				case 1:
					colorId = R.color.red1;
					break;
				case 2:
					colorId = R.color.red2;
					break;
				case 3:
					colorId = R.color.red3;
					break;
				case 4:
					colorId = R.color.red4;
					break;
				case 5:
					colorId = R.color.red5;
					break;
				case 6:
					colorId = R.color.red6;
					break;
				case 7:
					colorId = R.color.red7;
					break;
				case 8:
					colorId = R.color.red8;
					break;
				case 9:
					colorId = R.color.red9;
					break;
				case 10:
					colorId = R.color.red10;
					break;
				case 11:
					colorId = R.color.red11;
					break;
				case 12:
					colorId = R.color.red12;
					break;
				default:
					break;
				}
			}
			else {
				// Falls count from the other end of the scale: range 12 and delta 10 give green2.
				int result = range - delta;
				switch (result) {
				case 1:
					colorId = R.color.green1;
					break;
				case 2:
					colorId = R.color.green2;
					break;
				case 3:
					colorId = R.color.green3;
					break;
				case 4:
					colorId = R.color.green4;
					break;
				case 5:
					colorId = R.color.green5;
					break;
				case 6:
					colorId = R.color.green6;
					break;
				case 7:
					colorId = R.color.green7;
					break;
				case 8:
					colorId = R.color.green8;
					break;
				case 9:
					colorId = R.color.green9;
					break;
				case 10:
					colorId = R.color.green10;
					break;
				case 11:
					colorId = R.color.green11;
					break;
				case 12:
					colorId = R.color.green12;
					break;
				default:
					break;
				}
			}
		}
		else {
			if (up) {
				switch (delta) {
				case 1:
					colorId = R.color.green1;
					break;
				case 2:
					colorId = R.color.green2;
					break;
				case 3:
					colorId = R.color.green3;
					break;
				case 4:
					colorId = R.color.green4;
					break;
				case 5:
					colorId = R.color.green5;
					break;
				case 6:
					colorId = R.color.green6;
					break;
				case 7:
					colorId = R.color.green7;
					break;
				case 8:
					colorId = R.color.green8;
					break;
				case 9:
					colorId = R.color.green9;
					break;
				case 10:
					colorId = R.color.green10;
					break;
				case 11:
					colorId = R.color.green11;
					break;
				case 12:
					colorId = R.color.green12;
					break;
				default:
					break;
				}
			}
			else {
				int result = range - delta;
				switch (result) {
				case 1:
					colorId = R.color.red1;
					break;
				case 2:
					colorId = R.color.red2;
					break;
				case 3:
					colorId = R.color.red3;
					break;
				case 4:
					colorId = R.color.red4;
					break;
				case 5:
					colorId = R.color.red5;
					break;
				case 6:
					colorId = R.color.red6;
					break;
				case 7:
					colorId = R.color.red7;
					break;
				case 8:
					colorId = R.color.red8;
					break;
				case 9:
					colorId = R.color.red9;
					break;
				case 10:
					colorId = R.color.red10;
					break;
				case 11:
					colorId = R.color.red11;
					break;
				case 12:
					colorId = R.color.red12;
					break;
				default:
					break;
				}
			}
		}
		return colorId;
	}

	/**
	 * 获得错误信息
	 * 
	 */
	public static String getErrorMessage(int code) {
		// 404, 408, 500 and 600 (bad data format) map to Chinese messages; any other code yields
		// an empty string.
		String message;
		switch (code) {
		case 404:
			message = "请求的地址不存在";
			break;
		case 408:
			message = "请求服务超时";
			break;
		case 500:
			message = "服务器内部错误";
			break;
		case 600:
			message = "数据格式错误";
			break;
		default:
			message = "";
			break;
		}
		return message;
	}

	/**
	 * Reads a flat list of alternating start and end entries, with H:mm after the first nine
	 * characters. For each pair it lists every minute from the start up to, but not including, the
	 * end as "H:mm", then appends one closing label. A null list returns null, a single entry
	 * gives only the closing label, and an empty list throws from get(-1).
	 */
	public static ArrayList<String> getTimeSlots(List<String> strList) {
		if (strList == null) {
			return null;
		}
		ArrayList<String> timeList = new ArrayList<String>();
		// Both calendars are reused for every pair; each set call overwrites their date and time
		// fields.
		Calendar time = Calendar.getInstance();
		Calendar endTime = Calendar.getInstance();
		for (int i = 1; i < strList.size(); i += 2) {
			String start = strList.get(i - 1);
			String end = strList.get(i);
			String time1[] = start.substring(9).split(":");
			int startHour = Integer.valueOf(time1[0]);
			// The date is only an anchor: the lenient Calendar rolls month 12 into January of the
			// next year, and every pair uses the same anchor, so only hour and minute matter.
			time.set(1970, 12, 12, startHour, Integer.valueOf(time1[1]), 0);
			String time2[] = end.substring(9).split(":");
			int endHour = Integer.valueOf(time2[0]);

			// An end hour below the start hour means the span crosses midnight, so the end moves
			// to the next day: 21:00 to 02:30 yields 21:00 through 2:29.
			if (startHour > endHour) {
				endTime.set(1970, 12, 13, endHour, Integer.valueOf(time2[1]), 0);
			}
			else {
				endTime.set(1970, 12, 12, endHour, Integer.valueOf(time2[1]), 0);
			}

			// Comparing whole seconds keeps the milliseconds left over from getInstance out of the
			// check.
			while ((time.getTimeInMillis() / 1000) < (endTime.getTimeInMillis() / 1000)) {
				int h = time.get(Calendar.HOUR_OF_DAY);
				int m = time.get(Calendar.MINUTE);
				// Minutes are zero-padded and hours are not, e.g. 9:05 and 21:30.
				if (m < 10) {
					timeList.add(h + ":0" + m);
				}
				else {
					timeList.add(h + ":" + m);
				}
				time.add(Calendar.MINUTE, 1);
			}
		}
		// 处理最后值
		String time1[] = strList.get(strList.size() - 1).substring(9).split(":");
		// The closing label depends on the last end entry: hour 15 or later with nonzero minutes,
		// as in 15:15, appends "15:15"; anything else appends "15:00", including 16:00, because
		// its minute is 0.
		int hour = Integer.valueOf(time1[0]);
		int minute = Integer.valueOf(time1[1]);

		if (hour >= 15 && minute > 0) {
			timeList.add("15:15");
		}
		else {
			timeList.add("15:00");
		}

		return timeList;
	}
}
