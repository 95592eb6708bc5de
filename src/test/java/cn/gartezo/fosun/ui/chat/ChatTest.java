/*
 * Tests the customer-service chat and the member chat against the chat_messages data. openChat()
 * reaches the chat through the conversation list, and drawn() builds it while holding the
 * StubServer class lock, so no reply is handled before the first draw. The tests then wait on the
 * list adapter as history, older pages, polled messages and sent messages arrive, and check what
 * StubServer stored. Each test pauses its controller before it ends.
 */
package cn.gartezo.fosun.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gartezo.customer.entity.PersonListEntity.Content.ConverSationItem;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.ui.tabhome.TabCommunicationActivity3;
import cn.gartezo.fosun.ui.vipgold.JikeToolsAty;
import stubserver.StubServer;
import testsupport.AppTest;

/** The chat screens: history and its older pages, the polling loop, sending, and the share-tool panel. */
public class ChatTest extends AppTest {

	@Before
	public void setUp() {
		seed("chat_messages");
		signedIn("U001", "C001", "UNIT01");
	}

	/** The customer-service chat with a member, opened from the conversation list as the app does. */
	private static ActivityController<CustomerServiceChatActivity3> openChat(String vipName) {
		// The conversation list must hold exactly its two conversations before rows are matched by
		// member name.
		final ListView list = (ListView) start(TabCommunicationActivity3.class).findViewById(R.id.common_list);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			if (vipName.equals(((ConverSationItem) list.getAdapter().getItem(i)).vipName)) {
				// Clicks every row whose vipName matches; with distinct names that starts one
				// chat, whose intent nextStarted() then takes.
				list.performItemClick(null, i, 0);
			}
		}
		return drawn(CustomerServiceChatActivity3.class, nextStarted());
	}

	/**
	 * Starts a chat screen and draws it before any reply comes in, as on a device (the history reply hides
	 * the list's first child): the stand-in answers once the test lets go of it.
	 */
	private static <T extends Activity> ActivityController<T> drawn(Class<T> cls, Intent intent) {
		// setup() runs create, start, resume and first layout while the lock is held, so
		// StubServer can't answer until the screen is drawn.
		synchronized (StubServer.class) {
			return Robolectric.buildActivity(cls, intent).setup();
		}
	}

	static ListView chatList(ActivityController<?> c) {
		return (ListView) c.get().findViewById(R.id.chat_list);
	}

	static ConverSationItem last(ListView list) {
		// Reads the last adapter item, where both polled and sent messages land; the list must
		// hold at least one item.
		return (ConverSationItem) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
	}

	@Test
	public void historyPagesAreDrawnByContentTypeAndNewMessagesArriveByPolling() {
		// Ten older messages from the member are added before the chat opens, so the history runs
		// past one page.
		for (int i = 0; i < 10; i++) {
			JsonObject m = new JsonObject();
			m.addProperty("cSMessageID", "OLD" + i);
			m.addProperty("vipID", "V001");
			m.addProperty("isCS", 0);
			m.addProperty("contentTypeID", 1);
			m.addProperty("content", "old " + i);
			m.addProperty("timeStamp", 1794990000000L + i * 60000);
			StubServer.all("messages").add(m);
		}
		ActivityController<CustomerServiceChatActivity3> c = openChat("Han Meimei");
		final ListView list = chatList(c);
		// The first page holds the progress header plus ten messages, starting from old 4.
		waitUntil(() -> list.getAdapter().getCount() == 11);
		assertEquals("old 4", ((ConverSationItem) list.getAdapter().getItem(1)).getContent());
		// The last three rows are the product card, the picture and the text message, each drawn
		// by its content type.
		View product = row(list, 8), image = row(list, 9), text = row(list, 10); // row 0 is the progress header
		assertEquals(View.VISIBLE, product.findViewById(R.id.ailiao_group_chat_rl_myLayout).getVisibility());
		// The product card is drawn in the sender's own layout as one text with the name, the
		// price and a tap prompt.
		assertEquals("“Linen shirt” “售价：￥ 99.00”-点击打开", text(product, R.id.msg_text_my));
		assertEquals(View.VISIBLE, image.findViewById(R.id.msg_iamge_others).getVisibility());
		assertEquals(View.GONE, image.findViewById(R.id.msg_text_others).getVisibility());
		assertEquals("Thanks", text(text, R.id.msg_text_others));
		assertEquals("Han Meimei", text(text, R.id.nick_name_others));

		// Tapping the picture opens SmoothImageActivity with the picture's URL in the img extra.
		image.findViewById(R.id.msg_iamge_others).performClick();
		Intent viewer = nextStarted();
		assertEquals(SmoothImageActivity.class.getName(), screen(viewer));
		assertEquals("http://127.0.0.1:9/chat/photo1.jpg", viewer.getStringExtra("img"));

		list.setSelection(0);
		// The scroll callback is called directly after selecting row 0, which loads the older
		// page.
		c.get().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The older page adds four items, from 11 to 15, and item 1 becomes old 0, the first
		// message added.
		waitUntil(() -> list.getAdapter().getCount() == 15);
		assertEquals("old 0", ((ConverSationItem) list.getAdapter().getItem(1)).getContent());

		// The message is added through another test class's helper; nothing here touches the
		// screen, so it can only arrive through the screen's own polling.
		cn.gartezo.fosun.ui.tabhome.ConversationListTest.memberSays("V001", "Still there?");
		waitUntil(() -> "Still there?".equals(last(list).getContent()));
		c.pause();
	}

	@Test
	public void sentTextShowsThroughThePollAnEmptyOneIsNotSentAndAFailureIsToldOf() {
		ActivityController<CustomerServiceChatActivity3> c = openChat("Han Meimei");
		final ListView list = chatList(c);
		waitUntil(() -> list.getAdapter().getCount() == 5);
		EditText input = (EditText) c.get().findViewById(R.id.send_text_msg);
		// The send with empty input must add nothing; the count of six below shows that only one
		// send reached StubServer.
		click(c.get(), R.id.btn_send);

		input.setText("We have it in 38");
		click(c.get(), R.id.btn_send);
		waitUntil(() -> "We have it in 38".equals(last(list).getContent()));
		// A successful send clears the input.
		assertEquals("", input.getText().toString());
		assertEquals(6, StubServer.all("messages").size());
		JsonObject sent = StubServer.find("messages", "content", "We have it in 38");
		assertEquals("V001", sent.get("vipID").getAsString());
		// The sent row is credited to the signed-in staff name, not to the member.
		assertEquals("Li Lei", last(list).getPerson());

		// The vips data is cleared under the same lock, so a poll can't read it while it changes;
		// after this the next send fails.
		synchronized (StubServer.class) { // the screen polls meanwhile
			StubServer.all("vips").clear();
		}
		input.setText("Hello?");
		click(c.get(), R.id.btn_send);
		waitUntil(() -> "发送失败，请重试".equals(toast()));
		// After a failure the text stays in the input.
		assertEquals("Hello?", input.getText().toString());

		click(c.get(), R.id.btn_type_expand);
		// Item 0 of the attachment menu starts the camera capture intent.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
		c.pause();
	}

	@Test
	public void thePanelBadgesCountUnsentToolsAndASentPosterShowsInTheConversation() {
		ActivityController<CustomerServiceChatActivity3> c = openChat("Han Meimei");
		final ListView list = chatList(c);
		final TextView posters = (TextView) c.get().findViewById(R.id.chat_text_poster_num);
		// The tools panel shows at once, but the badges wait for the count reply.
		click(c.get(), R.id.btn_jike_tools);
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.chat_linear_tools).getVisibility());
		waitUntil(() -> posters.getVisibility() == View.VISIBLE);
		assertEquals("1", posters.getText().toString());
		assertEquals("1", text(c.get(), R.id.chat_text_activities_num));
		// Posters and activities each show a count of 1, while the coupon badge stays hidden.
		assertEquals(View.GONE, c.get().findViewById(R.id.chat_text_coupons_num).getVisibility());

		click(c.get(), R.id.chat_text_poster);
		Intent tools = nextStarted();
		assertEquals("V001", tools.getStringExtra("vipId"));
		// The chat panel passes appType 3, where the member hub passes 2.
		assertEquals(3, tools.getIntExtra("appType", 0));
		// The chat is paused while the tools screen is in front, as it is when that screen covers
		// it.
		c.pause();
		final JikeToolsAty jike = start(tools);
		final ListView toolList = (ListView) jike.findViewById(R.id.jike_tools_list_view);
		waitUntil(() -> toolList.getAdapter().getCount() == 2);
		View spring = row(toolList, 0);
		assertEquals("Spring poster", text(spring, R.id.jike_poster_item_text_title));
		spring.findViewById(R.id.jike_poster_item_text_send).performClick();
		waitUntil(() -> "发送成功".equals(toast()));
		// Sending the poster hides its unsent dot in the tools list.
		assertEquals(View.GONE, row(toolList, 0).findViewById(R.id.jike_poster_item_img_dot).getVisibility());
		jike.finish();

		c.resume();
		// After resume the poster badge is hidden once the counts come back.
		waitUntil(() -> posters.getVisibility() == View.GONE);
		waitUntil(() -> last(list).getContent().contains("分享集客"));
		// The shared poster shows in the conversation as content type 5.
		assertEquals(5, last(list).getContentTypeID());
		c.pause();
	}

	@Test
	public void theMembersChatShowsHistoryAndSendsToTheMember() {
		// The member chat takes vipId and vipName directly, with no conversation list in front of
		// it.
		ActivityController<ChatVipAty> c = drawn(ChatVipAty.class, new Intent(app(), ChatVipAty.class)
				.putExtra("vipId", "V001").putExtra("vipName", "Han Meimei"));
		final ListView list = chatList(c);
		waitUntil(() -> list.getAdapter().getCount() == 5);
		assertEquals("Han Meimei", text(c.get(), R.id.activity_header_tv_center));
		assertEquals("Thanks", text(row(list, 4), R.id.msg_text_others)); // row 0 is the progress header

		((EditText) c.get().findViewById(R.id.send_text_msg)).setText("Your order is ready");
		click(c.get(), R.id.btn_send);
		waitUntil(() -> "Your order is ready".equals(last(list).getContent()));
		// Messages sent from this screen are flagged with a non-zero isCS.
		assertTrue(last(list).isCS != 0);

		c.pause(); // away longer than one poll interval: the loop ends, and coming back starts it again
		// Waits on the wall clock rather than a looper, so the pause really lasts 2500 ms of real
		// time.
		final long back = System.currentTimeMillis() + 2500;
		waitUntil(() -> System.currentTimeMillis() > back);
		c.resume();
		cn.gartezo.fosun.ui.tabhome.ConversationListTest.memberSays("V001", "Is it paid?");
		// The message can only arrive if resume started the poll loop again.
		waitUntil(() -> "Is it paid?".equals(last(list).getContent()));
		c.pause();
	}
}
