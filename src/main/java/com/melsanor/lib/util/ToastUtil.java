/*
 * Shows a short Toast from any thread: at once on the main thread, otherwise posted to a
 * main-looper Handler. The null check runs only when the toast is made, on the main thread, so
 * postShow takes nulls and then shows nothing.
 */
package com.melsanor.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** 可在任意线程调用；context 或 text 为 null 时不显示 */
public class ToastUtil {

	/** 在主线程时立即显示，否则交给主线程 */
	public static void show(Context context, String text) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			makeText(context, text);
		} else {
			postShow(context, text);
		}
	}

	/** 交给主线程显示 */
	public static void postShow(final Context context, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				makeText(context, text);
			}
		});
	}

	private static void makeText(Context context, String text) {
		if (context != null && text != null) {
			Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		}
	}
}
