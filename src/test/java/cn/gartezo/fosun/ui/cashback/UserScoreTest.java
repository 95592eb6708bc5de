/*
 * Checks the rebate entry screen for member V001. An order number without an amount is refused and
 * nothing is stored. A full entry is stored in StubServer's virtualOrders with the member and
 * paraTmp ids, and the rebate shown rises when the screen is opened again.
 */
package cn.gartezo.fosun.ui.cashback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.ui.R;
import stubserver.StubServer;
import testsupport.AppTest;

/** The rebate entry as the member hub opens it (userId, paraTmp). */
public class UserScoreTest extends AppTest {

	@Before
	public void setUp() {
		seed("member_rebate");
		signedIn("U001", "C001", "UNIT01");
	}

	private static UserScoreActivity rebate() {
		final UserScoreActivity a = start(new Intent(app(), UserScoreActivity.class).putExtra("userId", "V001")
				.putExtra("paraTmp", "P1"));
		// rebate() returns only once the member's name is shown, and the tests read the rebate
		// field at that point.
		waitUntil(() -> "Han Meimei".equals(text(a, R.id.user_name)));
		return a;
	}

	@Test
	public void aPurchaseIsStoredAndCreditsTheMembersRebate() {
		final UserScoreActivity a = rebate();
		assertEquals("8.2", text(a, R.id.cash_return));
		((EditText) a.findViewById(R.id.consume_fee_order_no)).setText("A001");
		click(a, R.id.user_score_confirm);
		assertEquals("请输入金额", toast());
		// The missing amount is caught before any request, so virtualOrders stays empty.
		assertTrue(StubServer.all("virtualOrders").isEmpty());

		((EditText) a.findViewById(R.id.consume_fee)).setText("100");
		((EditText) a.findViewById(R.id.consume_fee_remark)).setText("Paid at the counter");
		click(a, R.id.user_score_confirm);
		waitUntil(() -> a.isFinishing());
		assertEquals("提交成功", toast());
		JsonObject entry = StubServer.all("virtualOrders").get(0);
		assertEquals("A001", entry.get("OffOrderNo").getAsString());
		assertEquals("V001", entry.get("VipId").getAsString());
		// The paraTmp extra reaches the server as DcodeId.
		assertEquals("P1", entry.get("DcodeId").getAsString());

		// A fresh screen reads the rebate again: 8.2 before and 13.2 after the purchase of 100, so
		// this entry credited 5.0.
		assertEquals("13.2", text(rebate(), R.id.cash_return));
	}
}
