package com.alvoto.tradenow.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Search codes for a Chinese name: the pinyin initials ("沪铜" gives "ht") and the full pinyin
 * ("hutong"). Characters that are not Chinese are kept as they are.
 */
public final class CodeUtil {

	public static String toShortCode(String name) {
		return toPinyin(name, true);
	}

	public static String toFullCode(String name) {
		return toPinyin(name, false);
	}

	private static String toPinyin(String name, boolean initialsOnly) {
		// A null name gives an empty code instead of throwing.
		if (name == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 gives "lv" as its full code and "l" as its short code.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		// Works per char, so a character outside the Basic Multilingual Plane arrives as two
		// surrogates, and each is kept as it is.
		for (char c : name.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// If the format is rejected, the error is only logged and the character is kept
				// unchanged.
				e.printStackTrace();
			}
			// A character with several readings takes the first one.
			if (readings == null || readings.length == 0) {
				sb.append(c);
			} else {
				// substring(0, 1) keeps one letter, so the initials zh, ch and sh shorten to z, c
				// and s; 中 gives "z".
				sb.append(initialsOnly ? readings[0].substring(0, 1) : readings[0]);
			}
		}
		return sb.toString();
	}
}
