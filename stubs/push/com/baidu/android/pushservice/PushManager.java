// Stand-in for the Baidu push SDK (not served by any Maven registry): binds this install to the push service
// with a user id and channel id made once per install and kept in the app's preferences; no network.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class PushManager {

	public interface BindListener {
		void onBind(String appId, String userId, String channelId);
	}

	/** Calls listener back on the main thread with the app id (the apiKey), user id and channel id. */
	public static void startWork(Context context, final String apiKey, final BindListener listener) {
		SharedPreferences sp = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
		if (!sp.contains("channelId")) {
			Random random = new Random();
			sp.edit().putString("userId", String.valueOf(random.nextLong() & Long.MAX_VALUE))
					.putString("channelId", String.valueOf(random.nextLong() & Long.MAX_VALUE)).commit();
		}
		final String userId = sp.getString("userId", null);
		final String channelId = sp.getString("channelId", null);
		// This always binds: the listener always gets ids, whereas the real push service can fail
		// to bind.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBind(apiKey, userId, channelId);
			}
		});
	}
}
