/*
 * Tests the "my account" screen over a seed dated to the current month. The first test checks the
 * month's figures and the screen each entry opens. The avatar tests go through the picture picker
 * with takePhoto and handBack: a successful upload returns result 1 and shows the taken bitmap,
 * and a failed one returns 0.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.time.YearMonth;

import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.aty.SelectPicAty;
import cn.gartezo.fama.aty.WithDrawalAty;
import cn.gartezo.fosun.ui.tabhome.HomeAty;
import stubserver.StubServer;

/** The "my account" tab: this month's figures, its entries, and a new avatar through SelectPicAty. */
public class MyAccountTest extends AccountAppTest {

	@Before
	public void setUp() throws Exception {
		seedThisMonth("account_home");
		signedIn("U001", "C001", "UNIT01");
		// This static field is set before the screen starts, because the account screen passes it
		// as "headUrl" to its entries.
		HomeAty.headImgString = "/head/U001.jpg";
	}

	@Test
	public void showsThisMonthsFiguresAndOpensEachEntry() {
		final MyAccountActivity a = start(MyAccountActivity.class);
		waitUntil(() -> text(a, R.id.account_text_month).length() > 0);
		// The month label is built from the current month number, matching the seed's dates.
		assertEquals(YearMonth.now().getMonthValue() + " 月", text(a, R.id.account_text_month));
		assertEquals("销售订单：2", text(a, R.id.my_orders_num));
		assertEquals("集客订单：1", text(a, R.id.month_order));
		assertEquals("￥120.5", text(a, R.id.my_income_num));
		assertEquals("￥20.5", text(a, R.id.my_month_income));

		// entries and screens are parallel arrays; entry i must open screens[i].
		int[] entries = { R.id.my_store, R.id.collector_list, R.id.income_list, R.id.benefit_list,
				R.id.my_recent_orders, R.id.my_detail_orders, R.id.my_cashback, R.id.my_income };
		Class<?>[] screens = { GratuityAty.class, CollectorListActivity.class, IncomeListActivity.class,
				MyMemberActivity.class, XiaoShouOrderAty.class, JikeOrderAty.class, WithDrawalAty.class,
				DetailIncomeActivity.class };
		for (int i = 0; i < entries.length; i++) {
			click(a, entries[i]);
			Intent next = nextStarted();
			assertEquals(screens[i].getName(), screen(next));
			// Only the first three entries, the rankings, are checked for the head URL.
			if (i < 3) {
				assertEquals("/head/U001.jpg", next.getStringExtra("headUrl"));
			}
		}
	}

	@Test
	public void aPhotoFromTheCameraIsUploadedAndBecomesTheAvatar() {
		MyAccountActivity a = start(MyAccountActivity.class);
		click(a, R.id.my_account_img_head);
		Intent pick = nextStarted();
		// The picker receives the signed-in user's ID as the object the upload is for.
		assertEquals("U001", pick.getStringExtra("objectId"));
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		SelectPicAty picker = takePhoto(start(pick), photo);
		assertEquals("上传成功", toast());
		// A result extra of 1 marks a successful upload.
		assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("result", 0));

		handBack(a, pick, picker);
		// assertSame requires the very bitmap taken, not an equal copy, to be the avatar's
		// drawable.
		assertSame(photo, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.my_account_img_head)).getDrawable()).getBitmap());
	}

	@Test
	public void anUploadThatFailsHandsBackZero() {
		// With the server stopped the upload fails. The picker still finishes with RESULT_OK, so
		// callers must read the "result" extra rather than the result code.
		StubServer.stop();
		SelectPicAty picker = takePhoto(start(new Intent(app(), SelectPicAty.class).putExtra("objectId", "U001")),
				Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		assertEquals("上传失败", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(0, shadowOf(picker).getResultIntent().getIntExtra("result", 1));
	}
}
