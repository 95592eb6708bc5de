/*
 * Tests the service records of a member through the real screens and the stub server. The list
 * screen loads the records of the member given as "vipId". Its more button starts the writing
 * screen with the same member. The case checks that an empty record is refused and that a typed
 * record is stored under the signed-in user. The list, opened again, then shows the new record. A
 * second case stops the server and expects the network-failure toast.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ServiceLogEntity;
import stubserver.StubServer;
import testsupport.AppTest;

/** The network path through the real screens: a member's service records are listed, a new one is written. */
public class ServiceRecordTest extends AppTest {

	@Before
	public void setUp() {
		seed("service_records");
		signedIn("U001", "C001", "UNIT01");
	}

	/**
	 * The record list of a started list screen, read on each call so waits see the current
	 * adapter.
	 */
	private static ListView list(VipServiceRecordListAty a) {
		return (ListView) a.findViewById(R.id.vip_service_record_listview);
	}

	@Test
	public void aWrittenRecordShowsInTheMembersList() {
		final VipServiceRecordListAty listAty = start(new Intent(app(), VipServiceRecordListAty.class).putExtra("vipId", "V001"));
		// The seed holds one record for V001; the wait covers its asynchronous load.
		waitUntil(() -> list(listAty).getAdapter().getCount() == 1);
		assertEquals("Fitted a new size", ((ServiceLogEntity) list(listAty).getAdapter().getItem(0)).Content);

		click(listAty, R.id.head_text_right_more);
		Intent write = nextStarted();
		// The writing screen is started with the same member id the list was given.
		assertEquals("V001", write.getStringExtra("vipId"));
		final WriteServiceRecordeAty writeAty = start(write);
		// An empty submit only toasts: the screen stays open and the stub still holds the one
		// seeded record for V001.
		click(writeAty, R.id.activity_service_record_bt_submit);
		assertEquals("请输入客服记录", toast());
		assertFalse(writeAty.isFinishing());
		assertEquals(1, StubServer.where("serviceLogs", "VipID", "V001").size());
		((EditText) writeAty.findViewById(R.id.activity_service_record_et_content)).setText("Asked for a fitting");
		click(writeAty, R.id.activity_service_record_bt_submit);
		// A successful submit finishes the writing screen, so the wait ends on isFinishing.
		waitUntil(() -> writeAty.isFinishing());
		assertEquals("提交成功", toast());
		// The stored record carries the signed-in user's name, not one typed on the screen.
		assertEquals("Li Lei", StubServer.find("serviceLogs", "Content", "Asked for a fitting").get("UserName").getAsString());

		// A fresh list screen loads again and now finds two records for V001.
		final VipServiceRecordListAty again = start(new Intent(app(), VipServiceRecordListAty.class).putExtra("vipId", "V001"));
		waitUntil(() -> list(again).getAdapter().getCount() == 2);
	}

	@Test
	public void aRequestThatFailsReachesTheScreenWithAnEmptyBody() {
		// With the stub stopped the request fails, and the screen is expected to toast the
		// network-failure message.
		StubServer.stop();
		start(new Intent(app(), VipServiceRecordListAty.class).putExtra("vipId", "V001"));
		waitUntil(() -> "网络异常".equals(toast()));
	}
}
