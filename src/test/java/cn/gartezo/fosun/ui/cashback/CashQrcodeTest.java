/*
 * Tests the store QR screen and the phone lookup on the same screen. The QR screen creates a
 * session on the server and polls it; once the session carries a member id, it opens the member
 * service hub and finishes. A typed phone number opens the hub by phone instead of by scan.
 */
package cn.gartezo.fosun.ui.cashback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import cn.gartezo.customer.ui.R;
import stubserver.StubServer;
import testsupport.AppTest;
import testsupport.Replies;

/** The member scan (home tab "StoreService", no extras): the store's QR code, polled until a member scans it. */
public class CashQrcodeTest extends AppTest {

	@Before
	public void setUp() {
		seed("member_qr");
		signedIn("U001", "C001", "UNIT01");
	}


	@Test
	public void aMembersScanOpensTheMemberService() {
		CashQrcodeActivity qr = start(CashQrcodeActivity.class);
		// The screen creates exactly one session when it starts.
		waitUntil(() -> StubServer.all("qrSessions").size() == 1);
		JsonObject session = StubServer.all("qrSessions").get(0);
		// the member scans after the screen's first poll (a second after the code came) was told "not yet"
		Replies.await();
		// Advancing the main looper by a second fires the first poll; awaiting replies before and
		// after lets the code fetch and that poll's not-yet answer end before the member id is
		// set.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Replies.await();

		synchronized (StubServer.class) {
			session.addProperty("VipID", "V001");
		}
		// The next poll finds VipID set and starts the hub.
		Intent hub = pollStarted();
		assertEquals(MemberServiceActivity2.class.getName(), screen(hub));
		assertEquals("V001", hub.getStringExtra("userId"));
		assertEquals(session.get("paraTmp").getAsString(), hub.getStringExtra("paraTmp"));
		// from 1 marks a hub opened by a scan; paraTmp carries the session's own value.
		assertEquals(1, hub.getIntExtra("from", 0));
		assertTrue(qr.isFinishing());
	}

	@Test
	public void aTypedPhoneNumberOpensTheMemberByPhone() {
		CashQrcodeActivity qr = start(CashQrcodeActivity.class);
		((EditText) qr.findViewById(R.id.code_edit_phone)).setText("13800000002");
		click(qr, R.id.code_btn_confirm);
		Intent intent = nextStarted();
		// By phone, userId is an empty string and the number travels in phone; the hub then finds
		// the member by it.
		assertEquals("", intent.getStringExtra("userId"));
		assertEquals("13800000002", intent.getStringExtra("phone"));
		final MemberServiceActivity2 hub = start(intent);
		waitUntil(() -> "Lucy".equals(text(hub, R.id.member_name)));
	}
}
