package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fama.aty.SelectPicAty;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.tabhome.HomeAty;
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

	/** The static fields that screens read, as a fresh start of the app leaves them. */
	@Before
	public void freshStatics() {
		SessionApp.userId = "0";
		SessionApp.customerId = "0";
		SessionApp.unitId = null;
		SessionApp.vipId = null;
		SessionApp.openId = null;
		HomeAty.headImgString = null;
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

	/** Lets the screen's polling run, its clock advancing, until the app starts a screen (20 s at most); its Intent. */
	protected static Intent pollStarted() {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next != null) {
					return next;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("no screen started in 20 s");
				}
				Thread.sleep(30);
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The class name of the screen an Intent starts. */
	protected static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Hands a finished screen's result back to the screen that started it with sent, as the framework does. */
	protected static void handBack(Activity to, Intent sent, Activity from) {
		shadowOf(to).receiveResult(sent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Takes "camera" in SelectPicAty and hands back the photo as the camera app does; waits until the picker closes. */
	protected static SelectPicAty takePhoto(SelectPicAty picker, Bitmap photo) {
		click(picker, R.id.select_btn_camera);
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		waitUntil(picker::isFinishing);
		return picker;
	}

	/** Fails if a request line that the stand-in logged carries the text, as a password sent in a URL would. */
	protected static void assertNoUrlCarries(String text) {
		synchronized (StubServer.LOG) {
			for (String line : StubServer.LOG) {
				assertFalse(line, line.contains(text));
			}
		}
	}

	protected static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the TextView id in root (a row, a dialog's or a popup's view). */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Row i of a list or grid as its adapter draws it. */
	protected static View row(AdapterView<?> list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** The list of the popup window shown last. */
	protected static ListView popupList() {
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.common_list);
	}

	/** The user pulls the list up past its end: the view hands the pull to the screen's footer listener. */
	protected static void pullUp(Activity a, int id) throws Exception {
		PullToRefreshView v = (PullToRefreshView) a.findViewById(id);
		Field f = PullToRefreshView.class.getDeclaredField("onFooterRefreshListener");
		f.setAccessible(true);
		((PullToRefreshView.OnFooterRefreshListener) f.get(v)).onFooterRefresh(v);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
