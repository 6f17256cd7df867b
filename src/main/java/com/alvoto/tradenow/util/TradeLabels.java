/*
 * Turns single-character trade codes for side, offset and hedge into localized labels. The strings
 * are read through MobileApp's static context, so that context must already be set. An unknown
 * side or offset code gives an empty string, while an unknown hedge code comes back as the
 * character itself.
 */
package com.alvoto.tradenow.util;

import com.alvoto.simnow.activity.R;

public final class TradeLabels {
	public static String getSideLabel(char side) {
		String sideLabel;
		switch (side) {
		case '0':
			sideLabel = MobileApp.getAppContext().getString(R.string.buy);
			break;
		case '1':
			sideLabel = MobileApp.getAppContext().getString(R.string.sell);
			break;
		default:
			sideLabel = "";
			break;
		}
		return sideLabel;
	}

	public static String getOffsetLabel(char offset) {
		String offsetLabel;
		switch (offset) {
		case '0':
			offsetLabel = MobileApp.getAppContext().getString(R.string.open);
			break;
		case '1':
		// Codes '1' and '4' share the close-yesterday label, and '3' is close-today.
		case '4':
			offsetLabel = MobileApp.getAppContext().getString(R.string.close_yesterday);
			break;
		case '3':
			offsetLabel = MobileApp.getAppContext().getString(R.string.close_today);
			break;
		default:
			offsetLabel = "";
			break;
		}
		return offsetLabel;
	}

	public static String getHedgeLabel(char hedge) {
		String hedgeLabel;
		switch (hedge) {
		case '1':
			hedgeLabel = MobileApp.getAppContext().getString(R.string.speculation);
			break;
		case '3':
			hedgeLabel = MobileApp.getAppContext().getString(R.string.hedge);
			break;
		default:
			hedgeLabel = "" + hedge;
			break;
		}
		return hedgeLabel;
	}
}
