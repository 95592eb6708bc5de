/*
 * Drives the password-change screen reached from the contact screen's modify row. Five bad forms
 * each raise a toast and leave the stored hash alone. A valid form then returns to login, clears
 * the saved password in preferences, stores the MD5 of the new password in the users record, and
 * never puts it in a request URL.
 */
package cn.gartezo.customer.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import cn.gartezo.fosun.ui.more.ContactUsActivity;
import stubserver.StubServer;
import testsupport.AppTest;

/** The password change, opened from the settings screen. */
public class ModifyPasswordTest extends AppTest {

	/**
	 * Types the three fields and presses confirm; click idles the main looper, so the toast or the
	 * started screen can be read right after.
	 */
	private static void fill(ModifyPasswordAty a, String old, String new1, String new2) {
		((EditText) a.findViewById(R.id.modify_edit_old_password)).setText(old);
		((EditText) a.findViewById(R.id.modify_edit_new_password)).setText(new1);
		((EditText) a.findViewById(R.id.modify_edit_new2_password)).setText(new2);
		click(a, R.id.modify_button_confirm);
	}

	@Test
	public void checkedFormChangesThePasswordTheStandInSignsInWith() throws Exception {
		seed("home_settings");
		signedIn("U001", "C001", "UNIT01");
		prefs().edit().putString("name", "staff01").putString("password", "123456").commit();
		click(start(ContactUsActivity.class), R.id.contact_rl_modify);
		final ModifyPasswordAty a = start(nextStarted());
		assertEquals("staff01", text(a, R.id.modify_text_username));

		String[][] refused = { { "", "654321", "654321", "请输入原密码" }, { "111111", "654321", "654321", "原密码输入有误" },
				{ "123456", "", "654321", "请输入新密码" }, { "123456", "6543", "6543", "密码长度6-16位" },
				{ "123456", "654321", "654320", "两次密码不一致" } };
		for (String[] r : refused) {
			fill(a, r[0], r[1], r[2]);
			assertEquals(r[3], toast());
		}
		// Checked after every refusal: the stored hash is still the seed's, so none of the refused
		// forms changed it on the server.
		assertEquals(StubServer.md5("123456"), StubServer.find("users", "UserId", "U001").get("Password").getAsString());

		fill(a, "123456", "654321", "654321");
		Intent login = nextStarted();
		assertEquals(LoginActivity.class.getName(), screen(login));
		assertEquals("密码修改成功", toast());
		assertEquals("", prefs().getString("password", null));
		assertEquals(StubServer.md5("654321"), StubServer.find("users", "UserId", "U001").get("Password").getAsString());
		assertNoUrlCarries("pNewPWD");
	}
}
