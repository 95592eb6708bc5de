/*
 * Compares times with the device's current day in the default time zone: isToday takes text,
 * isYestoday takes epoch millis.
 */
package com.melsanor.lib.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/** time 为 "yyyy-MM-dd HH:mm" 文本，其日期部分是否为今天 */
	public static boolean isToday(String time) {
		if (time == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Parsing from position 0 stops after the date and ignores the time, and text that does
		// not parse gives null and false. Both sides are reformatted, so only the calendar day is
		// compared.
		Date date = format.parse(time, new ParsePosition(0));
		return date != null && format.format(date).equals(format.format(new Date()));
	}

	/**
	 * @param millis 毫秒时间
	 * @return 1 今天（或之后），0 昨天，-1 更早
	 */
	public static int isYestoday(long millis) {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		if (millis >= day.getTimeInMillis()) {
			return 1;
		}
		// Stepping DAY_OF_MONTH back from midnight gives the previous midnight, also across month
		// and year ends.
		day.add(Calendar.DAY_OF_MONTH, -1);
		return millis >= day.getTimeInMillis() ? 0 : -1;
	}
}
