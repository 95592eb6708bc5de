/*
 * Reformats date-time text from one SimpleDateFormat pattern to another, with a throwing variant
 * and a fallback variant.
 */
package cn.gartezo.fosun.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTimeUtil {

	/** 把 fromPattern 格式的时间文本转为 toPattern 格式 */
	public static String StringPattern(String date, String fromPattern, String toPattern) throws ParseException {
		// New formatters are made on every call, so none is shared between calls or threads.
		return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
	}

	/** 同 StringPattern，但不抛异常：无法转换时原样返回 date */
	public static String StringPattern2(String date, String fromPattern, String toPattern) {
		try {
			return StringPattern(date, fromPattern, toPattern);
		} catch (Exception e) {
			// Catching Exception also covers a null date or an invalid pattern, not only
			// ParseException.
			return date;
		}
	}
}
