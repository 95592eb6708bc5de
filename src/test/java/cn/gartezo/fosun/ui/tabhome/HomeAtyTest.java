/*
 * Tests the home screen as a returning user reaches it. Saved preferences let the loading screen
 * go on to login and then to HomeAty with no input, and home() follows each started intent, then
 * waits for the version check reply. The shadows in @Config stand in for the activity-group and
 * tab-host classes. The tests cover no dialog when the app is newest, the upgrade dialog for a
 * higher version code, and exiting on the second Back.
 */
package cn.gartezo.fosun.ui.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gartezo.customer.ui.LodingMainActivity;
import stubserver.StubServer;
import testsupport.ActivityGroupHost;
import testsupport.AppTest;
import testsupport.Replies;

/** HomeAty as a returning user reaches it (launcher, silent login): the upgrade check and Back twice to exit. */
@Config(shadows = { ActivityGroupHost.class, ActivityGroupHost.Group.class, ActivityGroupHost.Tabs.class,
		ActivityGroupHost.Host.class, ActivityGroupHost.Spec.class })
public class HomeAtyTest extends AppTest {

	@Before
	public void setUp() {
		seed("login_users");
		// The saved customer code, name and password are what the silent login uses.
		prefs().edit().putBoolean("first", true).putString("customer_code", "demo").putString("name", "staff01")
				.putString("password", "123456").commit();
	}

	private static HomeAty home() {
		start(LodingMainActivity.class);
		// The loading screen's next screen is started, and the screen it starts after that is
		// HomeAty.
		start(nextStarted());
		HomeAty home = start(nextStarted());
		// Waits for the version check reply, so the dialog assertions see its result.
		Replies.await();
		return home;
	}

	@Test
	public void noUpgradeDialogWhenTheAppIsNewest() {
		home();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aNewerVersionShowsTheUpgradeDialog() {
		// Version code 2 is newer than the app's, so the check offers an upgrade with this name
		// and description.
		StubServer.all("appVersion").add(JsonParser.parseString(
				"{VersionCode: 2, VersionName: '1.1', DownloadUrl: 'http://127.0.0.1/2.apk', Description: 'Faster lists'}")
				.getAsJsonObject());
		home();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
		assertEquals("Faster lists", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void backTwiceExits() {
		HomeAty home = home();
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first Back only shows a toast, and the second finishes the screen.
		assertEquals("再按一次退出程序", toast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
