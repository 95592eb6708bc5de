/*
 * Exercises the member hub MemberServiceActivity2 against the member_hub data, signed in with the
 * permission names listed in setUp. hub() opens it with the extras the member scan passes. The
 * first test waits for the profile and checks the profile fields, the tags and the per-day tabs of
 * completed orders. It then clicks every service entry in turn and checks the screen started and
 * the extra that names the member. The other tests cover a member StubServer doesn't know, which
 * ends in a dialog that closes the hub, and a stopped server, where the chat entry starts nothing.
 */
package cn.gartezo.fosun.ui.cashback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.ui.chat.ChatVipAty;
import cn.gartezo.fosun.ui.user.ExchangeProductAty;
import cn.gartezo.fosun.ui.user.MemberTagAty;
import cn.gartezo.fosun.ui.user.VipServiceRecordListAty;
import cn.gartezo.fosun.ui.user.WriteServiceRecordeAty;
import cn.gartezo.fosun.ui.vipgold.JikeToolsAty;
import cn.gartezo.fosun.widget.FlowRadioGroup;
import stubserver.StubServer;
import testsupport.AppTest;
import testsupport.Replies;

/** The member hub as the member scan opens it (userId, paraTmp, from 1, message). */
public class MemberServiceTest extends AppTest {

	@Before
	public void setUp() {
		seed("member_hub");
		// Besides the user, customer and unit ids, the sign-in carries the permission names for
		// the service entries clicked in the first test.
		signedIn("U001", "C001", "UNIT01", "StorePickup", "OfflineRewards", "CouponUse", "CSRecord", "CustomerService");
	}

	private static MemberServiceActivity2 hub(String vipId) {
		// All four extras are set on every open; only userId changes between tests.
		return start(new Intent(app(), MemberServiceActivity2.class).putExtra("userId", vipId).putExtra("paraTmp", "P1")
				.putExtra("from", 1).putExtra("message", ""));
	}

	@Test
	public void showsTheMemberAndOpensEachServiceForHim() {
		final MemberServiceActivity2 hub = hub("V001");
		// The name shows first, so the remaining fields are read only after every pending reply
		// has landed.
		waitUntil(() -> "Han Meimei".equals(text(hub, R.id.member_name)));
		Replies.await(); // the lookup sent again on resume and the badge counts are in too
		assertEquals("Gold", text(hub, R.id.member_level));
		assertEquals("120", text(hub, R.id.member_score));
		assertEquals("50.5", text(hub, R.id.member_left));
		assertEquals("8.2", text(hub, R.id.member_return));
		FlowRadioGroup tags = (FlowRadioGroup) hub.findViewById(R.id.member_server_flow);
		// V001 has two tags, and child 1 is the second tag's view.
		assertEquals(2, tags.getChildCount());
		assertEquals("Reader", text(tags.getChildAt(1), R.id.tag_text));

		// completed orders by day, newest first: the 3rd tab is hidden, the first day's goods listed under the captions
		assertEquals("2026-12-03", text(hub, R.id.member_server_rb1));
		assertEquals("2026-12-01", text(hub, R.id.member_server_rb2));
		assertEquals(View.GONE, hub.findViewById(R.id.member_server_rb3).getVisibility());
		ListView goods = (ListView) hub.findViewById(R.id.member_server_listview);
		// The first day's adapter holds three rows. Tapping the second day's tab swaps it to two
		// rows, and row 1 there is the salmon line at 30.00.
		assertEquals(3, goods.getAdapter().getCount());
		click(hub, R.id.member_server_rb2);
		assertEquals(2, goods.getAdapter().getCount());
		assertEquals("Salmon", text(row(goods, 1), R.id.member_server_list_item_name));
		assertEquals("30.00", text(row(goods, 1), R.id.member_server_list_item_price));

		assertTrue(hub.findViewById(R.id.mem_service_linear_exchange).isShown());
		// Each entry holds the view to click, the screen class it must start, the name of the
		// string extra carrying the member id (or null when none is checked), and for the tools
		// screen the expected type.
		Object[][] entries = { { R.id.mem_service_text_chat, ChatVipAty.class, "vipId" },
				{ R.id.mem_service_text_service_log, WriteServiceRecordeAty.class, "vipId" },
				{ R.id.mem_service_linear_order, MemberOrderListActivity.class, "userId" },
				{ R.id.mem_service_linear_cashback, UserScoreActivity.class, "userId" },
				{ R.id.mem_service_linear_ecard, EcardActivity.class, "userId" },
				{ R.id.member_service_text_pick, MemberOrderListActivity.class, "userId" },
				{ R.id.member_service_cash_back, UserScoreActivity.class, "userId" },
				{ R.id.member_service_cash_ecard, EcardActivity.class, "userId" },
				{ R.id.mem_service_linear_service, VipServiceRecordListAty.class, "vipId" },
				{ R.id.mem_service_text_poster, JikeToolsAty.class, "vipId", 0 },
				{ R.id.mem_service_text_coupons, JikeToolsAty.class, "vipId", 2 },
				{ R.id.member_service_text_edittag, MemberTagAty.class, "userId" },
				{ R.id.mem_service_linear_exchange, ExchangeProductAty.class, null } };
		for (Object[] e : entries) {
			click(hub, (Integer) e[0]);
			// nextStarted() takes each click's intent, so every entry is checked against its own
			// start only.
			Intent next = nextStarted();
			assertEquals(((Class<?>) e[1]).getName(), screen(next));
			if (e.length > 3) { // the tools screen's list: 0 posters, 2 coupons
				assertEquals(e[3], next.getIntExtra("type", -1));
				// Both tool entries pass appType 2 from the hub, while the chat panel passes 3.
				assertEquals(2, next.getIntExtra("appType", 0));
			}
			if (e[2] != null) {
				assertEquals("V001", next.getStringExtra((String) e[2]));
			} else {
				// The exchange entry has no member extra to check, so its screen is started and
				// its title checked instead.
				ExchangeProductAty exchange = start(next);
				assertEquals("门店退换货", text(exchange, R.id.head_text_center_title));
			}
		}
	}

	@Test
	public void anUnknownMemberClosesTheScreen() {
		final MemberServiceActivity2 hub = hub("V404");
		// V404 is not in the seeded data, so the lookup ends in a not-found dialog.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该用户不存在", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the dialog finishes the hub.
		waitUntil(() -> hub.isFinishing());
	}

	@Test
	public void beforeTheMemberIsInTheChatOpensNothing() {
		// With StubServer stopped no lookup can succeed, so the hub never loads a member.
		StubServer.stop();
		MemberServiceActivity2 hub = hub("V001");
		// Lets the failed requests settle before the click, so the chat entry is tried in its
		// final state.
		Replies.await();
		click(hub, R.id.mem_service_text_chat);
		// The chat entry needs a loaded member, so without one no activity starts.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
