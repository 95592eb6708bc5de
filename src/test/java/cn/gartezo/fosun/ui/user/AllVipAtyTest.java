/*
 * Seeds the report data with seedDated from ReportTest and adds 25 members of UNIT01. It then
 * opens the member list with no extras, scrolls to its end and drags the pull view up with a
 * synthetic gesture. The next page must arrive with the last member's sort number, name and phone.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ReportVipBottomEntity;
import stubserver.StubServer;

/** All the unit's members, 20 a page, started as the member overview starts it (no extras). */
public class AllVipAtyTest extends ReportTest {

	/**
	 * Sends one gesture at x 100 through the given y values, 10 ms apart: the first as DOWN, the
	 * last as UP and any in between as MOVE. With 400, 300, 100, 100 the finger travels 300 pixels
	 * upward and lifts where it stopped.
	 */
	private static void drag(View v, float... ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
		}
	}

	@Test
	public void pullingUpAtTheEndBringsTheNextPage() throws Exception {
		seedDated("report_allvip");
		for (int i = 1; i <= 25; i++) {
			JsonObject v = new JsonObject();
			v.addProperty("UnitID", "UNIT01");
			v.addProperty("VipName", "Member " + i);
			v.addProperty("Phone", "139000000" + (10 + i));
			StubServer.save("vips", "VipID", v);
		}
		signedIn("U001", "C001", "UNIT01");
		AllVipAty a = open(new Intent(app(), AllVipAty.class));
		final ListView list = (ListView) a.findViewById(R.id.all_vip_listview);
		waitUntil(() -> rows(list) == 20);
		// Scrolling to position 20 first puts the list's end on screen, which the drag needs in
		// order to count as a pull for more.
		list.setSelection(20);
		waitUntil(() -> list.getLastVisiblePosition() == 20);
		drag(a.findViewById(R.id.all_vip_pull_refresh), 400, 300, 100, 100);
		waitUntil(() -> rows(list) == 25);
		ReportVipBottomEntity.VipEntity last = (ReportVipBottomEntity.VipEntity) list.getAdapter().getItem(25);
		// The 25th member added gives Sort 25, and its phone is "139000000" + (10 + 25).
		assertEquals(25, last.Sort);
		assertEquals("Member 25", last.VipName);
		assertEquals("13900000035", last.VipPhone);
	}
}
