/*
 * Walks the app's startup path: LodingMainActivity picks the guide, the login screen or a silent
 * login from the package preferences, and a login writes the user's data there and opens HomeAty.
 * Every test starts from the login_users seed, and the ActivityGroupHost shadows let HomeAty run
 * its tabs as embedded activities. nextStarted waits on the main looper for each Intent the app
 * posts, so screens are driven in the order the app starts them.
 */
package cn.gartezo.customer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.tabhome.HomeAty;
import cn.gartezo.fosun.ui.tabhome.TabHomeActivity4;
import cn.gartezo.fosun.ui.tabhome.TabSchoolAty;
import cn.gartezo.fosun.ui.user.MyAccountActivity;
import stubserver.StubServer;
import testsupport.ActivityGroupHost;
import testsupport.AppTest;

/** The start chain as a user meets it: launcher, guide, login, silent login, environment switch, push bind. */
@Config(shadows = { ActivityGroupHost.class, ActivityGroupHost.Group.class, ActivityGroupHost.Tabs.class,
		ActivityGroupHost.Host.class, ActivityGroupHost.Spec.class })
public class StartChainTest extends AppTest {

	@Before
	public void setUp() {
		seed("login_users");
	}

	// Reads the drawable resource id an ImageView was built from, which tells the highlighted page
	// dot from the plain ones.
	private static int dot(WelcomeActivity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static LoginActivity loginScreen() {
		// Setting first makes the loading screen skip the guide; the assertion below checks that
		// it went to login.
		prefs().edit().putBoolean("first", true).commit();
		start(LodingMainActivity.class);
		Intent login = nextStarted();
		assertEquals(LoginActivity.class.getName(), screen(login));
		return start(login);
	}

	private static void typeAndLogin(LoginActivity a, String customer, String name, String password) {
		((EditText) a.findViewById(R.id.customer_name)).setText(customer);
		((EditText) a.findViewById(R.id.user_name)).setText(name);
		((EditText) a.findViewById(R.id.user_password)).setText(password);
		click(a, R.id.activity_login_bt_login);
	}

	@Test
	public void firstStartShowsTheGuideThenLogin() {
		LodingMainActivity loading = start(LodingMainActivity.class);
		Intent welcome = nextStarted();
		assertEquals(WelcomeActivity.class.getName(), screen(welcome));
		assertTrue(loading.isFinishing());

		WelcomeActivity guide = start(welcome);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.welcome_viewpager);
		// Paging to the last of four pages should move the highlight from the first dot to the
		// fourth.
		for (int page = 1; page < 4; page++) {
			pager.setCurrentItem(page);
		}
		assertEquals(R.drawable.icon_point, dot(guide, R.id.welcome_dot1));
		assertEquals(R.drawable.icon_point_pre, dot(guide, R.id.welcome_dot4));
		click(guide, R.id.welcome_btn_start);
		assertTrue(prefs().getBoolean("first", false));
		assertEquals(LoginActivity.class.getName(), screen(nextStarted()));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void loginSavesTheUserAndOpensHome() throws Exception {
		LoginActivity login = loginScreen();
		typeAndLogin(login, "demo", "staff01", "123456");
		Intent home = nextStarted();
		assertEquals(HomeAty.class.getName(), screen(home));
		assertEquals("U001", prefs().getString("userId", null));
		assertEquals("Demo Store", prefs().getString("UnitName", null));
		assertEquals("123456", prefs().getString("password", null));
		// size counts the saved menu codes, and menu1 is the second one, since signedIn numbers
		// them from menu0.
		assertEquals("2", prefs().getString("size", null));
		assertEquals("Reports", prefs().getString("menu1", null));
		assertEquals("1", prefs().getString("auto", null));
		// The MD5 of the password must not appear in any request line the stub server logged.
		assertNoUrlCarries(StubServer.md5("123456"));

		HomeAty homeAty = start(home);
		TabWidget tabs = homeAty.getTabHost().getTabWidget();
		// HomeAty hosts three tabs as embedded activities; the first shows one grid cell per saved
		// menu code.
		assertEquals(3, tabs.getTabCount());
		Activity tab = homeAty.getCurrentActivity();
		assertTrue(tab instanceof TabHomeActivity4);
		assertEquals(2, ((GridView) tab.findViewById(R.id.home_gridview)).getAdapter().getCount());
		tabs.getChildTabViewAt(1).performClick();
		assertTrue(homeAty.getCurrentActivity() instanceof TabSchoolAty);
		tabs.getChildTabViewAt(2).performClick();
		assertTrue(homeAty.getCurrentActivity() instanceof MyAccountActivity);
	}

	@Test
	public void aRefusedLoginSaysWhy() {
		LoginActivity login = loginScreen();
		typeAndLogin(login, "demo", "staff01", "654321");
		// A wrong password comes back as an alert dialog, which appears only once the server reply
		// is handled, hence the wait.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", text(login, R.id.user_password));

		typeAndLogin(login, "demo", "staff01", "");
		assertEquals(login.getString(R.string.EnterUserNamePasswordMsg), toast());

		typeAndLogin(login, "demo", "staff02", "123456");
		waitUntil(() -> "该账号已停用".equals(toast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void aSavedPasswordLogsInSilently() throws Exception {
		// A saved customer code, name and password make the loading screen go to TradeMarkAty,
		// which logs in without the form and opens HomeAty.
		prefs().edit().putBoolean("first", true).putString("customer_code", "demo").putString("name", "staff01")
				.putString("password", "123456").commit();
		start(LodingMainActivity.class);
		Intent trade = nextStarted();
		assertEquals(TradeMarkAty.class.getName(), screen(trade));
		start(trade);
		assertEquals(HomeAty.class.getName(), screen(nextStarted()));
		assertEquals("U001", SessionApp.userId);
		assertNoUrlCarries(StubServer.md5("123456"));
	}

	@Test
	public void fiveTapsOnTheLogoSwitchTheEnvironment() {
		LoginActivity login = loginScreen();
		// Five taps on the logo open the environment dialog; radio1 picks the development
		// platform, stored as 2 under switch_plat_tag.
		for (int i = 0; i < 5; i++) {
			click(login, R.id.activity_login_iv_loginlogo);
		}
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((RadioGroup) dialog.findViewById(R.id.switch_radio)).check(R.id.radio1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the button queued before the preference, the label
		// and the configuration are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app()).getInt("switch_plat_tag", 0));
		assertEquals("Dev 开发环境", text(login, R.id.plat_tag));
		assertEquals("dev", Configuration.getProperty("env"));
	}

	@Test
	public void theLoginBindsThePushChannel() {
		// Clearing the channel id lets the later assertNotNull show that this login obtained one.
		SessionApp.pushChannelId = null;
		LoginActivity login = loginScreen();
		typeAndLogin(login, "demo", "staff01", "123456");
		// The bind arrives some time after the login, so the test waits until the pushBinds
		// collection holds a record.
		waitUntil(() -> !StubServer.all("pushBinds").isEmpty());
		JsonObject bind = StubServer.all("pushBinds").get(0);
		assertNotNull(SessionApp.pushChannelId);
		assertEquals(SessionApp.pushChannelId, StubServer.str(bind, "channelId"));
		assertEquals(SessionApp.pushUserId, StubServer.str(bind, "userId"));
		assertEquals("U001", StubServer.str(bind, "StaffUserId"));
	}
}
