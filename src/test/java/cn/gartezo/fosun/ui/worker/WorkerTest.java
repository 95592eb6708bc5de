/*
 * Covers staff management. The list switches between current and stopped staff, and checked rows'
 * QR codes are saved as JPEGs. A new-staff form checks each field, a role and a free login name. A
 * detail screen edits a member, resets the password, saves a code and stops the member. Native
 * graphics mode lets BitmapFactory decode the saved JPEGs so ZXing can read their QR text back.
 * setUp points external storage at a fixed path and empties the album, so each test sees only its
 * own pictures.
 */
package cn.gartezo.fosun.ui.worker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.gartezo.customer.ui.R;
import stubserver.StubServer;
import testsupport.AppTest;

/** Staff management as the home tab's StaffManager tile opens it (no extras), new staff and a member's detail. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkerTest extends AppTest {
	/**
	 * The external storage root, and the folder under it where the app writes staff code pictures
	 * named by user id.
	 */
	private static final File CARD = new File("/mnt/sdcard"), ALBUM = new File(CARD, "download/lszg");

	@Before
	public void setUp() {
		seed("order_staff");
		signedIn("U001", "C001", "UNIT01", "StaffManager");
		// The device's card with its download folder, and no staff codes saved there yet.
		ShadowEnvironment.setExternalStorageDirectory(CARD.toPath());
		new File(CARD, "download").mkdirs();
		// listFiles is called only when the folder already exists.
		for (File f : ALBUM.exists() ? ALBUM.listFiles() : new File[0]) {
			f.delete();
		}
	}

	private static ListView staff(Activity a, final String... names) {
		final ListView l = (ListView) a.findViewById(R.id.worker_manage_listview);
		// Waits until the adapter holds exactly the given names in this order, since the list
		// contents arrive with the network reply.
		waitUntil(() -> {
			if (l.getAdapter() == null || l.getAdapter().getCount() != names.length) {
				return false;
			}
			for (int i = 0; i < names.length; i++) {
				if (!names[i].equals(text(row(l, i), R.id.worker_list_item_text_name))) {
					return false;
				}
			}
			return true;
		});
		return l;
	}

	/** The text of the QR code in the saved picture of a staff member. */
	private static String code(String userId) throws Exception {
		byte[] jpeg = Files.readAllBytes(new File(ALBUM, userId + ".jpg").toPath());
		Bitmap b = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// Copies the decoded picture's ARGB pixels so ZXing can binarise and decode them; decode
		// throws if it finds no code.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	private static void setText(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	@Test
	public void currentAndFormerStaffShowAndTheSelectedOnesCodesAreSaved() throws Exception {
		WorkerManageAty a = start(WorkerManageAty.class);
		ListView l = staff(a, "Li Lei", "Han Mei");
		assertEquals("创建日期:2026-02-01", text(row(l, 1), R.id.worker_list_item_text_time));
		click(a, R.id.worker_text_title_right);
		l = staff(a, "Wang Wu");
		assertEquals("停用日期：2026-03-01", text(row(l, 0), R.id.worker_list_item_text_time));
		click(a, R.id.worker_text_title_left);
		staff(a, "Li Lei", "Han Mei");

		((CheckBox) a.findViewById(R.id.worker_manager_cb_all)).setChecked(true);
		click(a, R.id.worker_manager_btn_down);
		waitUntil(() -> "下载完毕".equals(toast()));
		assertEquals("U001", code("U001"));
		assertEquals("U002", code("U002"));

		click(a, R.id.worker_text_right_more);
		assertEquals(CreateWorkerAty.class.getName(), screen(nextStarted()));
	}

	@Test
	public void aNewStaffMemberNeedsEachFieldAndARoleAndAFreeLoginName() throws Exception {
		final CreateWorkerAty a = start(CreateWorkerAty.class);
		// The role picker needs the role list from the server, so the click is repeated until a
		// dialog appears.
		waitUntil(() -> {
			click(a, R.id.create_worker_text_user);
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		});
		AlertDialog roles = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, shadowOf(roles).getItems().length);
		Object[][] fields = { { R.id.create_worker_edit_name, "Zhou Qi", "姓名不能为空" },
				{ R.id.create_worker_edit_phone, "13800000004", "电话不能为空" },
				{ R.id.create_worker_edit_login_name, "staff02", "登录名不能为空" },
				{ R.id.create_worker_edit_password, "123456", "密码不能为空" } };
		// Each save is refused for the first empty field, and filling it moves the refusal to the
		// next field, ending with the missing role.
		for (Object[] f : fields) {
			click(a, R.id.head_text_right_more);
			assertEquals(f[2], toast());
			setText(a, (Integer) f[0], (String) f[1]);
		}
		click(a, R.id.head_text_right_more);
		assertEquals("请选择角色", toast());
		shadowOf(roles).clickOnItem(1);
		assertEquals("店员", text(a, R.id.create_worker_text_user));

		click(a, R.id.head_text_right_more);
		// staff02 is already taken in the seed, so the server refuses it; a free name saves, and
		// the password is stored as MD5, never as a URL field.
		waitUntil(() -> "登录名已存在".equals(toast()));
		setText(a, R.id.create_worker_edit_login_name, "staff04");
		click(a, R.id.head_text_right_more);
		waitUntil(a::isFinishing);
		assertEquals("保存成功", toast());
		JsonObject u = StubServer.find("users", "User_Code", "staff04");
		assertEquals(StubServer.md5("123456"), u.get("Password").getAsString());
		assertNoUrlCarries("User_Password");
		staff(start(WorkerManageAty.class), "Li Lei", "Han Mei", "Zhou Qi");
	}

	@Test
	public void aStaffMemberIsEditedGetsANewPasswordAndACodeAndLeaves() throws Exception {
		WorkerManageAty m = start(WorkerManageAty.class);
		staff(m, "Li Lei", "Han Mei").performItemClick(null, 1, 1);
		Intent open = nextStarted();
		assertEquals("U002", open.getStringExtra("worker_id"));
		// u is the live stored record, so later asserts see each change the server merges into it.
		JsonObject u = StubServer.find("users", "UserId", "U002");

		WorkerDetailAty d = detail(open);
		assertEquals("staff02", text(d, R.id.create_worker_edit_login_name));
		assertEquals("店员", text(d, R.id.create_worker_text_user));
		setText(d, R.id.create_worker_edit_phone, "13900000002");
		click(d, R.id.head_text_right_more);
		waitUntil(d::isFinishing);
		assertEquals("保存成功", toast());
		assertEquals("13900000002", u.get("User_Telephone").getAsString());

		// Each action finishes the detail screen, so it is started again from the same Intent for
		// the next one.
		d = detail(open);
		click(d, R.id.create_worker_reset_password);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(d::isFinishing);
		assertEquals("重置成功", toast());
		// A reset stores the MD5 of 888888.
		assertEquals(StubServer.md5("888888"), u.get("Password").getAsString());

		d = detail(open);
		click(d, R.id.worker_btn_load_code);
		waitUntil(() -> "图片保存成功！".equals(toast()));
		assertEquals("U002", code("U002"));

		// Stopping moves the member from the current list to the stopped list.
		click(d, R.id.worker_text_status);
		waitUntil(d::isFinishing);
		assertEquals("停用成功", toast());
		m = start(WorkerManageAty.class);
		staff(m, "Li Lei");
		click(m, R.id.worker_text_title_right);
		staff(m, "Han Mei", "Wang Wu");
	}

	private static WorkerDetailAty detail(Intent open) {
		final WorkerDetailAty d = start(open);
		// The phone field fills only after the detail reply arrives, which marks the screen as
		// loaded.
		waitUntil(() -> text(d, R.id.create_worker_edit_phone).length() > 0);
		assertEquals("Han Mei", text(d, R.id.head_text_center_title));
		return d;
	}
}
