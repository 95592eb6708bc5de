/*
 * Walks the app's start-up chain from LodingMainActivity against a StubServer filled from
 * stubs/server/seed.json. Each pass starts the Intent the previous screen asked for, prints the
 * screen's visible text and writes its picture. It then performs any user step the screen needs
 * and waits up to five seconds for the next Activity. The loop ends at the first screen that
 * starts none.
 */
package cn.gartezo.customer.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import testsupport.ActivityGroupHost;
import testsupport.AppTest;
import testsupport.Replies;

/**
 * The app started in its host, Robolectric (README, "Start the app"): the stand-in server with stubs/server/seed.json,
 * the launcher LodingMainActivity, then each Activity the app asks for, started as Android would. Each screen's
 * visible text is printed and its picture written to target/<screen>.png. Where a screen waits for a person, the
 * person's part is done: the guide's start button, and the seed's user typed into the login form.
 */
@Config(shadows = { ActivityGroupHost.class, ActivityGroupHost.Group.class, ActivityGroupHost.Tabs.class,
		ActivityGroupHost.Host.class, ActivityGroupHost.Spec.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void startTheApp() throws Exception {
		StubServer.start(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
		Intent next = new Intent(app(), LodingMainActivity.class);
		while (next != null) {
			Activity screen = start(next);
			Replies.await();
			show(screen);
			personsPart(screen);
			next = nextWithin(5000);
		}
	}

	private static void personsPart(Activity screen) {
		if (screen instanceof WelcomeActivity) {
			((ViewPager) screen.findViewById(R.id.welcome_viewpager)).setCurrentItem(3);
			click(screen, R.id.welcome_btn_start);
		} else if (screen instanceof LoginActivity) {
			((EditText) screen.findViewById(R.id.customer_name)).setText("demo");
			((EditText) screen.findViewById(R.id.user_name)).setText("staff01");
			((EditText) screen.findViewById(R.id.user_password)).setText("123456");
			click(screen, R.id.activity_login_bt_login);
		}
	}

	private static Intent nextWithin(long millis) throws InterruptedException {
		// Every 20 ms the main looper is idled so that posted work runs, then the next started
		// Intent is taken. Null means millis passed without one.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	private static void show(Activity screen) throws Exception {
		String name = screen.getClass().getSimpleName();
		StringBuilder text = new StringBuilder();
		View decor = screen.getWindow().getDecorView();
		visibleText(decor, text);
		System.out.println("== " + name + " ==" + text);
		// The bitmap takes the decor's laid-out size, which must not be zero, and in native
		// graphics mode draw paints real pixels. The target directory must already exist, because
		// FileOutputStream does not create it.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void visibleText(View v, StringBuilder text) {
		// isShown is false when this view or any ancestor is hidden, so a hidden branch is skipped
		// as a whole.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty field shows its hint. Otherwise the transformation method is applied, so a
			// password field prints masked, as it looks on screen.
			CharSequence shown = t.length() == 0 ? t.getHint() : t.getTransformationMethod() == null ? t.getText()
					: t.getTransformationMethod().getTransformation(t.getText(), t);
			if (shown != null && shown.length() > 0) {
				text.append("\n  ").append(shown);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				visibleText(((ViewGroup) v).getChildAt(i), text);
			}
		}
	}
}
