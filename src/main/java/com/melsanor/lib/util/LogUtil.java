/*
 * Each instance carries one tag. makeLogText sends the text to the debug log and appends "tag:
 * text" to the SessionApp log, and a null text shows as "null" in both.
 */
package com.melsanor.lib.util;

import android.util.Log;

import com.melsanor.lib.global.SessionApp;

/** 打印日志并记入 SessionApp 的日志缓存 */
public class LogUtil {
	private final String tag;

	private LogUtil(String tag) {
		this.tag = tag;
	}

	public static LogUtil createInstance() {
		return new LogUtil("LogUtil");
	}

	public static LogUtil createInstance(String tag) {
		return new LogUtil(tag);
	}

	public void makeLogText(String text) {
		Log.d(tag, String.valueOf(text));
		SessionApp.appendLogString(tag + ": " + text);
	}
}
