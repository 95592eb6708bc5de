/*
 * Keeps process-wide state in static fields: a session status mark, locale strings, the running
 * Application instance and a size-capped log buffer that callers drain.
 */
package com.melsanor.lib.global;

import android.app.Application;

public class SessionApp extends Application {
	/* 用于某些特殊应用场景，比如设置的标记等参数都是需要存在该类的静态变量中才能在其他页面进行继承 */
	/* Session是否因为各种因素没有加载成功而只能进入登陆等待模式 */
	public static String SESSION_STATUS_MARK = "RIGHT";

	public static String applicationName;

	/*
	 * 日志缓存，用来存储一些序列化信息等各种信息
	 */
	private static StringBuffer logString = new StringBuffer();

	/***
	 * 检测session是否正常加载？如果没有加载成功，则需要进入登陆等待模块
	 * 
	 * @return
	 */
	public boolean isSessionLoadOK() {
		// Returns true only when the mark is exactly RIGHT; null or any other value counts as not
		// loaded.
		if (SESSION_STATUS_MARK != null) {
			if (SESSION_STATUS_MARK.equals("RIGHT")) {
				return true;
			}
		}
		return false;
	}

	public static String languageCode;
	public static String country;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until the framework has called onCreate.
		instance = this;
	}

	public boolean isServiceStart() {
		return false;
	}

	private static SessionApp instance;

	public static SessionApp getInstance() {
		return instance;
	}

	protected void onDestroy() {
	}

	private static String UID;

	public static void appendLogString(String string) {
		// 长度超过10K则重置结构
		if (logString.length() > 10 * 1024) {
			logString = new StringBuffer("");
		}
		logString.append(string).append("\n");
	}

	public static String readLogString() {
		String result = logString.toString();
		// Reading also empties the buffer, so each entry is returned at most once.
		logString.setLength(0);
		return result;
	}
}
