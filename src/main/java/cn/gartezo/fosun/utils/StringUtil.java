/*
 * Number formatting and text helpers that accept null.
 */
package cn.gartezo.fosun.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class StringUtil {

	/** 保留两位小数，如 12.5 → "12.50" */
	public static String createTwoDigits(float value) {
		// Locale.US keeps a point as the decimal mark, whatever the device locale is.
		return String.format(Locale.US, "%.2f", value);
	}

	/** 千分位、两位小数，如 "1234.5" → "1,234.50"；不是数字时按 0 处理 */
	public static String fmtMicrometer(String text) {
		double number;
		try {
			number = Double.parseDouble(text);
		} catch (Exception e) {
			number = 0;
		}
		// The separators come from the default locale, and rounding is half-even, so "0.125" gives
		// "0.12".
		return new DecimalFormat("#,##0.00").format(number);
	}

	/** obj 为 null 或空串时返回 def，否则返回 obj.toString() */
	public static String getString(Object obj, String def) {
		return obj == null || isEmpty(obj.toString()) ? def : obj.toString();
	}

	public static boolean equals(String a, String b) {
		// Two nulls count as equal.
		return a == null ? b == null : a.equals(b);
	}

	/** null 或 "" */
	public static boolean isEmpty(String s) {
		return CommonUtil.isNullOrEmpty(s);
	}
}
