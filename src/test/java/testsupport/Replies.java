/*
 * Waits on the live threads whose names start with "Thread-", the name Java gives threads created
 * without one. It then idles the main looper so their posted results are applied.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Waiting for the requests that screens send on threads of their own (HTTP, the upgrade check). */
public class Replies {

	/** Waits until the request threads running now have ended (10 s each at most), then runs on the main looper what they posted. */
	public static void await() {
		try {
			// Only threads alive at this snapshot are waited for; any started later are not.
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getName().startsWith("Thread-")) {
					t.join(10000);
					if (t.isAlive()) {
						throw new AssertionError("a request still unanswered after 10 s: " + t.getName());
					}
				}
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
