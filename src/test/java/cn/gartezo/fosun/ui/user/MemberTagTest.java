/*
 * Tests the member tag editor opened from MemberServiceActivity2. Tags are chosen across paged tag
 * groups and a typed tag is added. Saving writes the member's IdentityTagsList in the stub server,
 * after which the hub shows the new count. A refused save for an unknown member keeps the editor
 * open.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.TagEntry;
import cn.gartezo.fosun.ui.cashback.MemberServiceActivity2;
import cn.gartezo.fosun.widget.FlowRadioGroup;
import stubserver.StubServer;
import testsupport.AppTest;
import testsupport.Replies;

/** The member's tags, opened from the member hub's "edit tags" (userId, vipTagList). */
public class MemberTagTest extends AppTest {

	@Before
	public void setUp() {
		seed("member_tags");
		signedIn("U001", "C001", "UNIT01");
	}

	/**
	 * Opens the hub for member V001 and waits until its flow group shows the expected number of
	 * tags. Replies.await lets the repeated lookup finish, so it cannot land during later steps.
	 */
	private static MemberServiceActivity2 hub(final int tags) {
		final MemberServiceActivity2 hub = start(new Intent(app(), MemberServiceActivity2.class).putExtra("userId", "V001")
				.putExtra("from", 2));
		waitUntil(() -> ((FlowRadioGroup) hub.findViewById(R.id.member_server_flow)).getChildCount() == tags);
		Replies.await(); // the lookup sent again on resume is in too
		return hub;
	}

	private static FlowRadioGroup flow(MemberTagAty a, int id) {
		return (FlowRadioGroup) a.findViewById(id);
	}

	@Test
	public void chosenAndNewTagsAreSavedForTheMember() {
		click(hub(1), R.id.member_service_text_edittag);
		final MemberTagAty a = start(nextStarted());
		waitUntil(() -> "Spending".equals(text(a, R.id.member_tag_rb3)));
		assertEquals("Hobby", text(a, R.id.member_tag_rb1));
		assertEquals(1, flow(a, R.id.member_tag_flow1).getChildCount());
		assertEquals(2, flow(a, R.id.member_tag_flow2).getChildCount());

		// After a tag is picked in the second flow and a typed one is added, the first flow holds
		// three.
		flow(a, R.id.member_tag_flow2).getChildAt(1).performClick();
		click(a, R.id.member_tag_add);
		assertEquals("请输入标签", toast());
		((EditText) a.findViewById(R.id.member_tag_edit)).setText("Traveller");
		click(a, R.id.member_tag_add);
		assertEquals(3, flow(a, R.id.member_tag_flow1).getChildCount());

		// Next pages through the tag groups: the following page leaves rb2 hidden, and a further
		// Next comes back to Hobby.
		click(a, R.id.member_tag_text_next);
		waitUntil(() -> "Family".equals(text(a, R.id.member_tag_rb1)));
		assertEquals(View.GONE, a.findViewById(R.id.member_tag_rb2).getVisibility());
		click(a, R.id.member_tag_text_next);
		waitUntil(() -> "Hobby".equals(text(a, R.id.member_tag_rb1)));

		click(a, R.id.head_text_right_more);
		waitUntil(a::isFinishing);
		assertEquals("保存成功", toast());
		// The saved list keeps its order: the existing tag, then the picked T2, then the new
		// Traveller.
		assertEquals(3, StubServer.find("vips", "VipID", "V001").getAsJsonArray("IdentityTagsList").size());
		JsonArray saved = StubServer.find("vips", "VipID", "V001").getAsJsonArray("IdentityTagsList");
		assertEquals("T2", saved.get(1).getAsJsonObject().get("TagsId").getAsString());
		assertEquals("Traveller", saved.get(2).getAsJsonObject().get("TagsName").getAsString());
		hub(3);
	}

	@Test
	public void aRefusedSaveSaysWhyAndStays() {
		MemberTagAty a = start(new Intent(app(), MemberTagAty.class).putExtra("userId", "V404")
				.putExtra("vipTagList", new ArrayList<TagEntry>()));
		click(a, R.id.head_text_right_more);
		waitUntil(() -> "会员不存在".equals(toast()));
		assertFalse(a.isFinishing());
	}
}
