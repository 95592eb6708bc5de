package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;

import cn.gartezo.customer.ui.R;
import stubserver.StubServer;
import testsupport.AppTest;

/** A service record for a member (vipId, as the member hub and the record list open it). */
public class WriteServiceRecordTest extends AppTest {

	@Test
	public void anEmptyRecordIsRefused() {
		seed("service_records");
		signedIn("U001", "C001", "UNIT01");
		WriteServiceRecordeAty a = start(new Intent(app(), WriteServiceRecordeAty.class).putExtra("vipId", "V001"));
		click(a, R.id.activity_service_record_bt_submit);
		assertEquals("请输入客服记录", toast());
		assertFalse(a.isFinishing());
		assertEquals(1, StubServer.where("serviceLogs", "VipID", "V001").size());
	}
}
