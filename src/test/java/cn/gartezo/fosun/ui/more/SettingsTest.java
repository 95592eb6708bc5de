/*
 * Tests the settings screen ContactUsActivity and the feedback screen against the home_settings
 * data, with a saved password and auto-login flag. The first test checks the version text, the
 * update dialog, the feedback entry and logging out. The second opens the environment switch by
 * three hidden taps. The third adds a camera photo and a gallery photo through AddFeedBackPhotoAty
 * and sends the feedback. dialog() returns whatever dialog Robolectric saw last, so each read must
 * follow the action that opens it.
 */
package cn.gartezo.fosun.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gartezo.customer.ui.LoginActivity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.user.AddFeedBackPhotoAty;
import stubserver.StubServer;
import testsupport.AppTest;

/** The settings screen (opened from the home tab's settings icon) and the feedback it opens. */
public class SettingsTest extends AppTest {

	@Before
	public void setUp() {
		seed("home_settings");
		signedIn("U001", "C001", "UNIT01");
		// Saves a password and auto flag 1, so the logout test can check they are cleared to an
		// empty string and 0.
		prefs().edit().putString("password", "123456").putString("auto", "1").commit();
	}

	private static AlertDialog dialog() {
		// The cast fails if the latest dialog isn't an AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void settingsShowVersionCheckUpdatesOpenScreensAndLogOut() {
		// Initialises the upgrade helper before the screen starts, ahead of the update check
		// clicked below.
		SessionApp.getInstance_2().initUpgradeConstructor();
		ContactUsActivity a = start(ContactUsActivity.class);
		assertEquals("版本号:1.0", text(a, R.id.mVersion));

		click(a, R.id.contact_rl_update);
		waitUntil(() -> dialog() != null && dialog().isShowing());
		// StubServer offers version 2.0 against the installed 1.0, so the check shows the
		// new-version dialog.
		assertEquals("发现新版本 2.0", shadowOf(dialog()).getTitle().toString());
		dialog().dismiss();

		click(a, R.id.contact_rl_feedback);
		assertEquals(FeedbackActivity.class.getName(), screen(nextStarted()));

		click(a, R.id.about_btn_login_out);
		// Confirming logout opens the login screen, finishes settings and clears the saved
		// credentials.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), screen(nextStarted()));
		assertTrue(a.isFinishing());
		assertEquals("", prefs().getString("password", null));
		assertEquals("0", prefs().getString("auto", null));
		// After logout StubServer holds a single push binding, and it belongs to U002, not the
		// signed-out U001.
		assertEquals(1, StubServer.all("pushBinds").size());
		assertEquals("U002", StubServer.all("pushBinds").get(0).get("StaffUserId").getAsString());
	}

	@Test
	public void hiddenTapsOpenTheEnvironmentSwitch() {
		final ContactUsActivity a = start(ContactUsActivity.class);
		// The corners are tapped top left, bottom right, then top right; this sequence opens the
		// environment dialog.
		click(a, R.id.left_top_view);
		click(a, R.id.right_bottom_view);
		click(a, R.id.right_top_view);
		((RadioButton) dialog().findViewById(R.id.radio1)).setChecked(true);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Choosing radio1 stores switch_plat_tag 2; the 1 passed to getInt is only the value read
		// when the key is missing.
		waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(a).getInt("switch_plat_tag", 1) == 2);
		assertEquals("Dev 开发环境", text(a, R.id.plat_tag));
		assertEquals(View.VISIBLE, a.findViewById(R.id.plat_tag).getVisibility());
	}

	private static byte[] jpeg() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Encodes a blank 40 by 30 bitmap as JPEG, so the gallery pick has real image bytes to
		// decode.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Taps the "add" cell, takes the picture with the picker's button, hands the picker's result back. */
	private static String addPhoto(FeedbackActivity f, int button, Intent device) {
		GridView grid = (GridView) f.findViewById(R.id.feedback_gridview);
		// The add cell is always the grid's last cell: position 0 with no photos, 1 after one.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(null, add, add);
		Intent pickerIntent = nextStarted();
		final AddFeedBackPhotoAty p = start(pickerIntent);
		click(p, button);
		// Answers the picker's own camera or gallery request with the given device intent.
		shadowOf(p).receiveResult(nextStarted(), Activity.RESULT_OK, device);
		waitUntil(() -> p.isFinishing());
		handBack(f, pickerIntent, p);
		// The picker returns the uploaded path as imgUrl, which the test matches against
		// StubServer's uploads and the sent feedback.
		return shadowOf(p).getResultIntent().getStringExtra("imgUrl");
	}

	@Test
	public void feedbackWithPhotosFromCameraAndGalleryIsSent() {
		// Creates the storage directory before any photo is taken.
		new File("/mnt/sdcard").mkdirs();
		final FeedbackActivity f = start(FeedbackActivity.class);
		click(f, R.id.activity_feedback_bt_submit);
		// An empty suggestion is refused by dialog, and no feedback reaches StubServer.
		assertEquals("反馈内容不能为空", shadowOf(dialog()).getMessage().toString());
		assertTrue(StubServer.all("feedbacks").isEmpty());

		String camera = addPhoto(f, R.id.select_btn_camera,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The gallery result only names a content Uri, so the resolver is given the JPEG bytes to
		// return for it.
		shadowOf(f.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
		String gallery = addPhoto(f, R.id.select_btn_photo, new Intent().setData(picked));
		assertEquals(2, StubServer.all("uploads").size());
		// Each photo is uploaded as Base64 text under its path, and the camera photo's text must
		// not be empty.
		assertFalse(StubServer.find("uploads", "Path", camera).get("Base64str").getAsString().isEmpty());
		GridView grid = (GridView) f.findViewById(R.id.feedback_gridview);
		// Two photos plus the add cell make three cells.
		assertEquals(3, grid.getAdapter().getCount());
		final ImageView thumb = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.feedback_item_img);
		waitUntil(() -> thumb.getDrawable() != null);

		((EditText) f.findViewById(R.id.activity_feedback_et_suggestion)).setText("The scanner is slow");
		click(f, R.id.activity_feedback_bt_submit);
		waitUntil(() -> f.isFinishing());
		assertEquals("感谢您的支持", toast());
		JsonObject sent = StubServer.find("feedbacks", "Context", "The scanner is slow");
		assertEquals("U001", sent.get("UserId").getAsString());
		JsonArray images = sent.getAsJsonArray("ImageUrlArray");
		assertEquals(gallery, images.get(0).getAsString());
		assertEquals(camera, images.get(1).getAsString());
		// ImageUrlArray lists the gallery photo first and the camera photo second, the reverse of
		// the order they were added, followed by a third slot sent as JSON null.
		assertTrue(images.get(2).isJsonNull());
	}
}
