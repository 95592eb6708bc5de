/*
 * Keeps one delayed finish of the activity queued on the main looper and pushes it back on each
 * onActivity call. shutdown removes the pending finish without queueing another.
 */
package cn.gartezo.fosun.ui.scannertwo.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scanner after five minutes without a scan, so an idle screen does not keep the
 * camera on. Counting starts when the timer is made; onActivity starts it again.
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public InactivityTimer(final Activity activity) {
		finisher = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps at most one finish pending.
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}
}
