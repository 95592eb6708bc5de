/*
 * Tests the member's coupon list as the member hub opens it with a userId. Confirming a coupon
 * uses it on the server and marks it used in the open list. Reopening the list shows only the
 * unused coupon.
 */
package cn.gartezo.fosun.ui.cashback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.EcardEntity;
import stubserver.StubServer;
import testsupport.AppTest;

/** The member's e-coupons as the member hub opens them (userId). */
public class EcardTest extends AppTest {

	@Before
	public void setUp() {
		seed("member_coupons");
		signedIn("U001", "C001", "UNIT01");
	}

	/**
	 * Opens the list for member V001 and waits for its first rows.
	 */
	private static ListView coupons() {
		final EcardActivity a = start(new Intent(app(), EcardActivity.class).putExtra("userId", "V001"));
		final ListView list = (ListView) a.findViewById(R.id.ecard_order_listview);
		waitUntil(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void aConfirmedCouponIsUsedAndLeavesTheList() {
		ListView list = coupons();
		assertEquals(2, list.getAdapter().getCount());
		// Tapping a row asks for confirmation; only the dialog's yes sends the use request.
		shadowOf(list).performItemClick(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.ecard_dialog_yes).performClick();
		waitUntil(() -> "使用成功".equals(toast()));
		// The used coupon stays in the open list with status 1, and the server record's Status is
		// "1".
		assertEquals(1, ((EcardEntity) list.getAdapter().getItem(0)).getStatus());
		assertEquals("1", StubServer.find("coupons", "CouponID", "C1").get("Status").getAsString());

		// A fresh list leaves out the used coupon, so only C2 remains.
		list = coupons();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("C2", ((EcardEntity) list.getAdapter().getItem(0)).getCouponID());
	}
}
