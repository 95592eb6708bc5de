/*
 * Thin number and text helpers; fmtMicrometer and getString pass straight through to StringUtil.
 */
package cn.gartezo.fosun.utils;

public class DataUtil {

	public static String fmtMicrometer(String text) {
		return StringUtil.fmtMicrometer(text);
	}

	/** value 转 double，不能转换时返回 def */
	public static double getDouble(Object value, double def) {
		try {
			// A null value becomes the text "null", which fails to parse, so it yields def.
			return Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static String getString(Object obj, String def) {
		return StringUtil.getString(obj, def);
	}
}
