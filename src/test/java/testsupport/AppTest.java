package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.gartezo.fosun.global.SessionApp;
import stubserver.StubServer;

/**
 * Base of the app's tests: starts the stand-in server with the test's own seed, signs in as LoginActivity
 * leaves the app, starts screens by their Intent as the app does, and runs the main looper while replies
 * come in from the network threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The seed src/test/resources/seeds/{name}.json as text. */
	protected static String seedText(String name) {
		InputStream in = AppTest.class.getResourceAsStream("/seeds/" + name + ".json");
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	/** Starts the stand-in with the seed, each placeholder replaced by the value after it: seed(n, "MONTH", "2026-12"). */
	protected static void seed(String name, String... placeholdersAndValues) {
		String json = seedText(name);
		for (int i = 0; i < placeholdersAndValues.length; i += 2) {
			json = json.replace(placeholdersAndValues[i], placeholdersAndValues[i + 1]);
		}
		try {
			StubServer.start(json);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The package-named preferences that LoginActivity writes. */
	protected static SharedPreferences prefs() {
		return app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE);
	}

	/** What LoginActivity leaves behind for a signed-in user of the seed. */
	protected static void signedIn(String userId, String customerId, String unitId, String... menuCodes) {
		SharedPreferences.Editor e = prefs().edit().putString("userId", userId).putString("customerId", customerId)
				.putString("unitId", unitId).putString("userName", "staff01").putString("UnitName", "Demo Store")
				.putString("size", String.valueOf(menuCodes.length));
		for (int i = 0; i < menuCodes.length; i++) {
			e.putString("menu" + i, menuCodes[i]);
		}
		e.commit();
		SessionApp.userId = userId;
		SessionApp.customerId = customerId;
		SessionApp.unitId = unitId;
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(new Intent(app(), cls));
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	protected static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for the next screen the app starts and returns its Intent. */
	protected static Intent nextStarted() {
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Lets the screen's polling run for up to the given seconds; the screen the app opened meanwhile, or null. */
	protected static Intent pollStarted(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 5; i++) {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(30);
		}
		return null;
	}

	protected static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
