/*
 * Exercises the head-office message list reached from the home tab's message icon. Department tabs
 * narrow the news, and a read item lowers the home badge. A failed department load leaves no row
 * that opens anything, and a pull past the end fetches another page. Each test seeds
 * home_messages, signs in with the FirmInformation menu code, and reads rows from the list's
 * adapter while waitUntil runs the main looper until replies are shown.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fosun.entity.InnerGroupNewsEntity;
import cn.gartezo.fosun.ui.tabhome.TabHomeActivity4;
import stubserver.StubServer;
import testsupport.AppTest;

/** HQ messages, opened from the home tab's message icon: department tabs, pages, details. */
public class HqMessageTest extends AppTest {

	@Before
	public void setUp() {
		seed("home_messages");
		signedIn("U001", "C001", "UNIT01", "FirmInformation");
	}

	private static ListView list(MessageAty a) {
		return (ListView) a.findViewById(R.id.message_listview);
	}

	private static String title(MessageAty a, int i) {
		return ((InnerGroupNewsEntity) list(a).getAdapter().getItem(i)).Title;
	}

	/**
	 * The unread count drawn in the first home grid cell, read from a freshly drawn adapter row.
	 */
	private static String badge(TabHomeActivity4 home) {
		GridView grid = (GridView) home.findViewById(R.id.home_gridview);
		return text(row(grid, 0), R.id.main_text_dot_num);
	}

	@Test
	public void departmentTabsFilterNewsAndAReadItemLeavesTheHomeCount() {
		ActivityController<TabHomeActivity4> homeCtl = Robolectric.buildActivity(TabHomeActivity4.class).setup();
		final TabHomeActivity4 home = homeCtl.get();
		// The seed leaves two unread items before any is opened.
		waitUntil(() -> "2".equals(badge(home)));
		click(home, R.id.home_top_img_left2);
		final MessageAty a = start(nextStarted());
		waitUntil(() -> list(a).getAdapter().getCount() == 3 && a.findViewById(R.id.message_linear_tab).getVisibility() == View.VISIBLE);
		assertEquals("Training day", title(a, 0));
		assertEquals("Sales", text(a, R.id.message_text_2));
		assertEquals("Training", text(a, R.id.message_text_3));
		// With the departments the seed holds, the fourth tab stays hidden.
		assertEquals(View.GONE, a.findViewById(R.id.linear_tab4).getVisibility());

		click(a, R.id.message_text_2);
		waitUntil(() -> list(a).getAdapter().getCount() == 2);
		assertEquals("Autumn sale", title(a, 0));
		assertEquals("Stock check", title(a, 1));

		// Opening the first Sales item marks it read; the detail screen renders title, time and
		// body as HTML into the WebView.
		list(a).performItemClick(null, 0, 0);
		final MessagInfoDetailAty detail = start(nextStarted());
		final WebView web = (WebView) detail.findViewById(R.id.message_detail_webview);
		waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Autumn sale<br><font size='3'>2026-12-10 09:00:00"));
		assertTrue(html.contains("<body><p>Autumn sale starts Friday</p></body>"));

		// Pausing and resuming the home screen makes it fetch the count again, which is now one.
		homeCtl.pause().resume();
		waitUntil(() -> "1".equals(badge(home)));
	}

	@Test
	public void aRowTappedWhileADepartmentsNewsAreAwaitedOpensNothing() {
		final MessageAty a = start(MessageAty.class);
		waitUntil(() -> list(a).getChildCount() == 3 && a.findViewById(R.id.message_linear_tab).getVisibility() == View.VISIBLE);
		// With the server stopped, the Sales request fails with a network toast, and tapping any
		// row still shown must start no screen.
		StubServer.stop();
		click(a, R.id.message_text_2);
		waitUntil(() -> "网络异常".equals(toast()));
		if (list(a).getChildCount() > 0) {
			shadowOf(list(a)).performItemClick(0);
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * A drag from y 400 to 50 at one timestamp, which the PullToRefreshView turns into a footer
	 * refresh; AppTest.pullUp instead calls the listener directly.
	 */
	private static void pullUp(PullToRefreshView v) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { 400, 300, 50, 50 };
		for (int i = 0; i < actions.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
		}
	}

	@Test
	public void pullingUpLoadsTheNextPageAndAMissingItemShowsTheFailure() {
		// With the seed's three items this makes 103 records: the first page shows 99, and the
		// pull fetches the remaining four.
		for (int i = 0; i < 100; i++) {
			JsonObject n = new JsonObject();
			n.addProperty("GroupNewsId", "P" + i);
			n.addProperty("Title", "Item " + i);
			n.addProperty("Text", "");
			n.addProperty("DeptID", "D1");
			// CreateTime rises with i (hour i/60, minute i%60; i = 61 gives 01:01), so Item 0 is
			// the oldest and ends last.
			n.addProperty("CreateTime", String.format("2026-11-01T%02d:%02d:00.000", i / 60, i % 60));
			StubServer.all("news").add(n);
		}
		final MessageAty a = start(MessageAty.class);
		waitUntil(() -> list(a).getAdapter().getCount() == 99);
		list(a).setSelection(98);
		waitUntil(() -> list(a).getLastVisiblePosition() == 98);
		pullUp((PullToRefreshView) a.findViewById(R.id.message_pull_refresh));
		waitUntil(() -> list(a).getAdapter().getCount() == 103);
		assertEquals("Item 0", title(a, 102));

		// A detail opened for an id the server lacks shows the server's failure message as a
		// toast.
		start(new Intent(app(), MessagInfoDetailAty.class).putExtra("GroupNewsID", "GONE"));
		waitUntil(() -> "not found: GroupNewsID GONE".equals(toast()));
	}
}
