/*
 * Opens coupons by CouponID with the order_coupons data and checks how their state is shown and
 * changed. coupon() holds the StubServer class lock while starting the screen and then waits for
 * the validity text, so each call returns a loaded screen. C1 starts usable and is used at the
 * signed-in unit, and C2 shows as expired.
 */
package cn.gartezo.fosun.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.ui.R;
import stubserver.StubServer;
import testsupport.AppTest;

/** A coupon as the home tab opens it after a scanned "YHQ/<id>" (CouponID), and its use at the store. */
public class CouponDetailTest extends AppTest {

	@Before
	public void setUp() {
		seed("order_coupons");
		signedIn("U001", "C001", "UNIT01");
	}

	private static CouponDetailActivity coupon(String id) {
		final CouponDetailActivity a;
		// The stand-in answers once the screen is up, as on a device, where the reply can't come between the
		// screen's creation and its window (Robolectric runs the queue between the two).
		synchronized (StubServer.class) {
			a = start(new Intent(app(), CouponDetailActivity.class).putExtra("CouponID", id));
		}
		// A non-empty validity range is taken as the sign that the coupon reply has been applied.
		waitUntil(() -> text(a, R.id.coupon_time).length() > 0);
		return a;
	}

	@Test
	public void theCouponShowsAndUsingItMarksItUsed() {
		final CouponDetailActivity a = coupon("C1");
		assertEquals("10元代金券", text(a, R.id.coupon_detail_coupon_name));
		assertEquals("可用", text(a, R.id.coupon_status));
		assertEquals("Lucy", text(a, R.id.coupon_userName));
		assertEquals("2026-01-01——2099-12-31", text(a, R.id.coupon_time));
		assertEquals(View.VISIBLE, a.findViewById(R.id.coupon_image).getVisibility());

		click(a, R.id.but_coupon_use);
		waitUntil(() -> "已使用".equals(text(a, R.id.coupon_status)));
		assertEquals("核销成功", toast());
		// Once used, the button stops reacting, and the sign-in unit is recorded on the coupon as
		// DoorID.
		assertFalse(a.findViewById(R.id.but_coupon_use).isClickable());
		assertEquals("UNIT01", StubServer.find("coupons", "CouponID", "C1").get("DoorID").getAsString());

		assertEquals("已过期", text(coupon("C2"), R.id.coupon_status));
	}
}
