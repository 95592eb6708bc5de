/*
 * Two helpers: whether the device has an active, connected network, and a Bitmap encoded as PNG
 * bytes.
 */
package com.melsanor.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;

public class CommonUtils {

	/** 当前是否有可用的网络连接 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that counts as offline.
		return info != null && info.isConnected();
	}

	/** Bitmap 转 PNG 字节数组，needRecycle 为 true 时随后回收 bmp */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so quality 100 has no effect; the bytes are read after recycle because
		// compress has already written them all.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
