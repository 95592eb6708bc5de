/*
 * Shared date patterns plus two helpers: epoch millis formatted to the second, and a date-time
 * string split into its fields.
 */
package com.melsanor.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared formats. SimpleDateFormat is not thread-safe, so these are meant for the main thread.
 */
public class DateUtils {
	public static final SimpleDateFormat dateFormat_HH_MM = new SimpleDateFormat("HH:mm");
	public static final SimpleDateFormat dateFormat_YYYY_MM_DD_HH_MM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat dateFormat_YYYY_MM_DD_HH_MM_SS_SSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	/** 毫秒时间转 "yyyy-MM-dd HH:mm:ss" */
	public static String parseDatelongYYYY_MM_DD_HH_MM_SS(long millis) {
		// A new formatter is made on every call, so this helper does not share the static ones; it
		// uses the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/**
	 * 拆分 "yyyy-MM-dd HH:mm:ss" 文本
	 * 
	 * @return [0] 年, [1] 月, [2] 日, [3] 日期部分 "yyyy-MM-dd", [4] 时, [5] 分, [6] 秒
	 */
	public static String[] parserDate3(String date) {
		// Input without a space, or with fewer than three date or time fields, pushes an index out
		// of range and throws. The fields come back as text, so leading zeros are kept.
		String[] parts = date.split(" ");
		String[] ymd = parts[0].split("-");
		String[] hms = parts[1].split(":");
		return new String[] { ymd[0], ymd[1], ymd[2], parts[0], hms[0], hms[1], hms[2] };
	}
}
