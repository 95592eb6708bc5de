/*
 * Tests writing off a coupon by a typed code on the write-off screen. The use button refuses an
 * empty code with a toast. A known code is accepted with a dialog, the field is cleared and the
 * stored coupon's Status becomes "1". Typing the same code again is refused as already used.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gartezo.customer.ui.R;
import stubserver.StubServer;
import testsupport.AppTest;

/** Writing a coupon off by its typed code, as the scanner's button opens the screen (no extras). */
public class WriteOffCouponTest extends AppTest {

	@Test
	public void aTypedCodeIsUsedOnceAndAnEmptyOneIsRefused() {
		seed("order_coupons");
		signedIn("U001", "C001", "UNIT01");
		final WriteOffCouponAty a = start(WriteOffCouponAty.class);
		EditText code = (EditText) a.findViewById(R.id.write_off_coupon_edit_no);
		// No code typed yet, so the use button toasts a prompt instead of sending a request.
		click(a, R.id.write_off_coupon_btn_use);
		assertEquals("请输入优惠券券号", toast());

		code.setText("YHQ001");
		click(a, R.id.write_off_coupon_btn_use);
		// Success is reported in an alert dialog rather than a toast, so the test waits for that
		// dialog to appear.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("核销成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", code.getText().toString());
		// The write-off is stored on the stub's coupon record as Status "1".
		assertEquals("1", StubServer.find("coupons", "CouponCode", "YHQ001").get("Status").getAsString());

		// The same code a second time meets the stored Status and is refused with a toast.
		code.setText("YHQ001");
		click(a, R.id.write_off_coupon_btn_use);
		waitUntil(() -> "该券已使用".equals(toast()));
	}
}
