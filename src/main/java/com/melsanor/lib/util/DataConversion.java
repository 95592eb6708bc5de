/*
 * Parses int text, giving defaultValue for null, empty, non-numeric or out-of-range input.
 */
package com.melsanor.lib.util;

public class DataConversion {

	/** 字符串转 int，为空或无法解析时返回 defaultValue */
	public static int parseInt(String s, int defaultValue) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
