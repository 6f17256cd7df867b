package com.alvoto.tradenow.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Prices with a fixed number of decimals, rounded half up.
 */
public final class PriceFormatter {

	/**
	 * The text always uses '.' and no grouping, so it parses back with Double.valueOf.
	 */
	public static String format(double value, int decimals) {
		return String.format(Locale.US, "%." + decimals + "f", value);
	}

	/**
	 * BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 at two decimals
	 * rounds half up to 2.68.
	 */
	public static double round(double value, int decimals) {
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
