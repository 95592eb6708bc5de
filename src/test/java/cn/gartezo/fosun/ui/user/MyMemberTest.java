/*
 * Tests the "my members" screen over the "account_members" seed: the status tabs with their
 * counts, opening a member, and paging by 10. list and vip read adapter items so that rows are
 * compared by VipID.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.entity.MyVipEntity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.ui.cashback.MemberServiceActivity2;
import stubserver.StubServer;

/** My members by tab with their counts, paged; a row opens the member's service screen. */
public class MyMemberTest extends AccountAppTest {

	@Before
	public void setUp() {
		seed("account_members");
		signedIn("U001", "C001", "UNIT01");
	}

	private static ListView list(MyMemberActivity a) {
		return (ListView) a.findViewById(R.id.mymember_listview_lv_listview);
	}

	private static String vip(MyMemberActivity a, int i) {
		return ((MyVipEntity) list(a).getAdapter().getItem(i)).VipID;
	}

	@Test
	public void theTabsShowMyMembersOfEachStatusAndARowOpensTheMember() {
		final MyMemberActivity a = start(MyMemberActivity.class);
		waitUntil(() -> list(a).getAdapter().getCount() == 1);
		assertEquals("V1", vip(a, 0));
		// Three members in all are seeded, one per status tab.
		assertEquals("3", text(a, R.id.my_member_text_num));
		assertEquals("1", text(a, R.id.my_member_text_range));
		assertEquals("注册会员(1)", text(a, R.id.my_member_rb_all));
		assertEquals("潜在会员(1)", text(a, R.id.my_member_rb_position));
		assertEquals("停用(1)", text(a, R.id.my_member_rb_stop));

		list(a).performItemClick(null, 0, 0);
		Intent next = nextStarted();
		assertEquals(MemberServiceActivity2.class.getName(), screen(next));
		assertEquals("V1", next.getStringExtra("userId"));
		// A row opens the member hub with "from" 2, the value the tag test also uses.
		assertEquals(2, next.getIntExtra("from", 0));

		((RadioGroup) a.findViewById(R.id.my_member_rg)).check(R.id.my_member_rb_stop);
		waitUntil(() -> list(a).getAdapter().getCount() == 1 && "V3".equals(vip(a, 0)));
	}

	@Test
	public void theListPagesBy10() throws Exception {
		// Ten more registered members are collected by U001; with the seeded one that makes 11,
		// one more than a page of 10.
		for (int i = 0; i < 10; i++) {
			JsonObject v = new JsonObject();
			v.addProperty("VipName", "Member " + i);
			v.addProperty("Status", "2");
			v.addProperty("SetoffUserID", "U001");
			StubServer.save("vips", "VipID", v);
		}
		final MyMemberActivity a = start(MyMemberActivity.class);
		waitUntil(() -> list(a).getAdapter().getCount() == 10);
		pullUp(a, R.id.mymember_listview_pulltorefreshview);
		waitUntil(() -> list(a).getAdapter().getCount() == 11);
		pullUp(a, R.id.mymember_listview_pulltorefreshview);
		// The toast is asserted straight after the second pull with no wait, so the refusal is
		// expected without awaiting a reply.
		assertEquals("已经最后一页", toast());
		assertEquals(11, list(a).getAdapter().getCount());
	}
}
