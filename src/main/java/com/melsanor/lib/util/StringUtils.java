/*
 * Small string checks, plus the current time as text.
 */
package com.melsanor.lib.util;

public class StringUtils {

	/** null 或 "" */
	public static boolean isEmpty(String s) {
		return org.apache.commons.lang.StringUtils.isEmpty(s);
	}

	/** 当前时间 "yyyy-MM-dd HH:mm:ss" */
	public static String getFormatTime() {
		return DateUtils.parseDatelongYYYY_MM_DD_HH_MM_SS(System.currentTimeMillis());
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isMobileNO(String s) {
		// matches must fit the whole string: exactly eleven ASCII digits, the first being 1.
		return s != null && s.matches("1\\d{10}");
	}

	/** 是否全部为汉字 */
	public static boolean isChinese(String s) {
		// The + needs at least one character, so "" gives false.
		return s != null && s.matches("[\\u4e00-\\u9fa5]+");
	}
}
