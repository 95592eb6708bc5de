/*
 * Tests the chat tile's conversation list against seeded messages. Rows show the member's name,
 * last message, message count and time, with the member who wrote last on top. A new message
 * followed by the app's new-message broadcast, or a pause and resume, reloads the list. Tapping a
 * row opens the chat for that member, and tapping its image opens the member's service page.
 * memberSays is public, so other tests can add member messages the same way.
 */
package cn.gartezo.fosun.ui.tabhome;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.gartezo.customer.entity.PersonListEntity.Content.ConverSationItem;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.ui.cashback.MemberServiceActivity2;
import cn.gartezo.fosun.ui.chat.CustomerServiceChatActivity3;
import stubserver.StubServer;
import testsupport.AppTest;

/** The chat tile's conversation list: one row per member, reloaded on news and on resume. */
public class ConversationListTest extends AppTest {

	@Before
	public void setUp() {
		seed("chat_messages");
		signedIn("U001", "C001", "UNIT01");
	}

	/** A member's message, as the member's app would leave it on the server. */
	public static void memberSays(String vipId, String content) {
		JsonObject m = new JsonObject();
		m.addProperty("cSMessageID", StubServer.newId());
		m.addProperty("vipID", vipId);
		m.addProperty("isCS", 0);
		m.addProperty("contentTypeID", 1);
		m.addProperty("content", content);
		// The current time makes this the newest message, which moves its member to row 0.
		m.addProperty("timeStamp", System.currentTimeMillis());
		synchronized (StubServer.class) { // the screens may be asking meanwhile
			StubServer.all("messages").add(m);
		}
	}

	@Test
	public void rowsShowTheLastMessageAndReloadOnNewsAndOnResume() {
		ActivityController<TabCommunicationActivity3> c = Robolectric.buildActivity(TabCommunicationActivity3.class,
				new Intent(app(), TabCommunicationActivity3.class)).setup();
		final ListView list = (ListView) c.get().findViewById(R.id.common_list);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("Wang Wu", text(row(list, 0), R.id.listview_tabcommunication_tv_titleName));
		assertEquals("Han Meimei", text(row(list, 1), R.id.listview_tabcommunication_tv_titleName));
		assertEquals("Thanks", text(row(list, 1), R.id.listview_tabcommunication_tv_content));
		// Two seeded messages for this member, which becomes 3 after one more.
		assertEquals("2", text(row(list, 1), R.id.listview_tabcommunication_iv_prompt));
		// The expected text is formatted in the default time zone, as the screen formats it, so
		// the check holds in any zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1795000180000L)),
				text(row(list, 1), R.id.listview_tabcommunication_tv_time));

		memberSays("V001", "Is it in stock?");
		// The broadcast carries the action and extra that make the list load again.
		app().sendBroadcast(new Intent("new_message_action").putExtra("message_key", "您有新的客服消息"));
		waitUntil(() -> "Is it in stock?".equals(text(row(list, 0), R.id.listview_tabcommunication_tv_content)));
		assertEquals("3", text(row(list, 0), R.id.listview_tabcommunication_iv_prompt));

		memberSays("V002", "See you");
		// This time no broadcast is sent; the resume alone reloads the list.
		c.pause().resume();
		waitUntil(() -> "See you".equals(text(row(list, 0), R.id.listview_tabcommunication_tv_content)));

		// After V002's newer message, V001 is in row 1.
		list.performItemClick(null, 1, 0);
		Intent chat = nextStarted();
		assertEquals(CustomerServiceChatActivity3.class.getName(), screen(chat));
		assertEquals("V001", ((ConverSationItem) chat.getSerializableExtra("entity")).vipID);
		row(list, 1).findViewById(R.id.listview_tabcommunication_iv_image).performClick();
		Intent member = nextStarted();
		assertEquals(MemberServiceActivity2.class.getName(), screen(member));
		assertEquals("V001", member.getStringExtra("userId"));
		// There is no @After here, so the activity is torn down at the end of the test.
		c.pause().stop().destroy();
	}
}
