/*
 * Exercises the store's order list and the order search against the "order_list" seed. list and
 * orderNo read adapter items, pickChannel drives the title's channel popup, and addOrders adds
 * rows to push past a page. The status tab and the chosen channel filter together. A resume, a
 * channel change or a new search must each restart at the first page instead of appending.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.gartezo.customer.entity.OrdersInfo;
import cn.gartezo.customer.order.OrderDetailActivity;
import cn.gartezo.customer.ui.R;
import stubserver.StubServer;
import testsupport.AppTest;
import testsupport.Replies;

/** The store's orders by status tab and channel, paged, and the search by order number. */
public class AllOrderTest extends AppTest {

	@Before
	public void setUp() {
		seed("order_list");
		// Only the "CustomerOrders" right is granted.
		signedIn("U001", "C001", "UNIT01", "CustomerOrders");
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static String orderNo(ListView l, int i) {
		return ((OrdersInfo) l.getAdapter().getItem(i)).orderNO;
	}

	/** Opens the title's popup and picks the channel at position i once the channels are in. */
	private static void pickChannel(Activity a, int i) {
		click(a, R.id.all_order_text_title);
		final ListView popup = popupList();
		// The popup fills from a reply after it opens; clicking before the three channels arrive
		// would pick from an empty list.
		waitUntil(() -> popup.getAdapter().getCount() == 3);
		popup.performItemClick(null, i, i);
	}

	/** Adds orders NO<prefix>00.. of unit UNIT01, status 100, channel 2. */
	private static void addOrders(String prefix, int n) {
		for (int i = 0; i < n; i++) {
			JsonObject o = new JsonObject();
			// Numbers run from prefix+100 to prefix+(99+n), e.g. "NO3" with 21 gives NO3100 to
			// NO3120. The seconds are 10+i, so each order is one second newer than the one before.
			o.addProperty("OrderNO", prefix + (100 + i));
			o.addProperty("OrderDate", "2026-10-01 10:00:" + (10 + i));
			o.addProperty("OrderStatus", 100);
			o.addProperty("UnitID", "UNIT01");
			o.addProperty("OrderChannelID", "2");
			// Each order is stored in the "orders" collection keyed by "OrderID".
			StubServer.save("orders", "OrderID", o);
		}
	}

	@Test
	public void theStoreOrdersShowByTabAndChannelAndARowOpensItsDetail() {
		AllOrderAty a = start(AllOrderAty.class);
		final ListView l = list(a, R.id.all_order_listview);
		// The default tab shows the seed's two orders in this unit, newest first.
		waitUntil(() -> l.getAdapter().getCount() == 2);
		assertEquals("NO1002", orderNo(l, 0));
		View row = row(l, 1);
		assertEquals("未审核", text(row, R.id.all_order_item_text_status));
		assertEquals("2026-11-01 10:00", text(row, R.id.all_order_item_text_time));

		// Position 1 renames the title and narrows the list to one order.
		pickChannel(a, 1);
		assertEquals("门店", text(a, R.id.all_order_text_title));
		waitUntil(() -> l.getAdapter().getCount() == 1 && "NO1001".equals(orderNo(l, 0)));
		// The "done" tab has no order in this channel, so the list empties and the empty-result
		// toast appears.
		click(a, R.id.all_order_text_done);
		waitUntil(() -> l.getAdapter().getCount() == 0);
		assertEquals("查询数据为空", toast());

		pickChannel(a, 0);
		waitUntil(() -> l.getAdapter().getCount() == 1 && "NO1004".equals(orderNo(l, 0)));
		click(a, R.id.all_order_text_unsend);
		waitUntil(() -> l.getAdapter().getCount() == 1 && "NO1003".equals(orderNo(l, 0)));
		click(a, R.id.all_order_text_unpay);
		waitUntil(() -> l.getAdapter().getCount() == 1 && "NO1002".equals(orderNo(l, 0)));

		l.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertEquals(OrderDetailActivity.class.getName(), screen(detail));
		assertEquals("O2", detail.getStringExtra("OrderID"));
		click(a, R.id.all_order_text_more);
		assertEquals(SearchAllOrderAty.class.getName(), screen(nextStarted()));
	}

	@Test
	public void theListPagesBy20() throws Exception {
		addOrders("NO3", 21);
		ActivityController<AllOrderAty> c = Robolectric.buildActivity(AllOrderAty.class).setup();
		AllOrderAty a = c.get();
		final ListView l = list(a, R.id.all_order_listview);
		// The first page holds 20. The pull-up brings 23, which is the 21 added plus the seed's
		// two in this tab.
		waitUntil(() -> l.getAdapter().getCount() == 20);
		pullUp(a, R.id.all_order_refresh);
		waitUntil(() -> l.getAdapter().getCount() == 23);
		// Sorted newest first, the first added order, with the earliest time, ends last at index
		// 22.
		assertEquals("NO3100", orderNo(l, 22));
		c.pause().resume(); // back from an order's detail, the list starts again at the first page
		Replies.await();
		// A count of 20 rather than 43 shows that the resume reloaded page one instead of
		// appending it.
		assertEquals(20, l.getAdapter().getCount());
		pullUp(a, R.id.all_order_refresh);
		waitUntil(() -> l.getAdapter().getCount() == 23);
		pullUp(a, R.id.all_order_refresh);
		// A pull past the end yields the empty toast and leaves the 23 rows untouched.
		waitUntil(() -> "查询数据为空".equals(toast()));
		assertEquals(23, l.getAdapter().getCount());

		pickChannel(a, 1); // a channel's first page
		waitUntil(() -> l.getAdapter().getCount() == 1 && "NO1001".equals(orderNo(l, 0)));
	}

	@Test
	public void theSearchRefusesAnEmptyNumberAndPagesTheOrdersFound() throws Exception {
		// 31 orders means a search page of 30 leaves exactly one for the second page.
		addOrders("NO5", 31);
		SearchAllOrderAty a = start(SearchAllOrderAty.class);
		final ListView l = list(a, R.id.search_order_listview);
		click(a, R.id.search_all_text_search);
		// No wait is needed: the empty number is refused before any request.
		assertEquals("请输入订单号", toast());

		((EditText) a.findViewById(R.id.search_order_edit_keyword)).setText("1003");
		click(a, R.id.search_all_text_search);
		waitUntil(() -> l.getAdapter().getCount() == 1 && "NO1003".equals(orderNo(l, 0)));

		((EditText) a.findViewById(R.id.search_order_edit_keyword)).setText("NO5");
		click(a, R.id.search_all_text_search);
		// Search pages hold 30, unlike the list's 20.
		waitUntil(() -> l.getAdapter().getCount() == 30);
		pullUp(a, R.id.search_order_refresh);
		waitUntil(() -> l.getAdapter().getCount() == 31);

		// a new search starts from the first page, from the keyboard's action as from the button
		EditText keyword = (EditText) a.findViewById(R.id.search_order_edit_keyword);
		keyword.setText("1003");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> l.getAdapter().getCount() == 1 && "NO1003".equals(orderNo(l, 0)));
		// This pull-up advances the page after a one-result search, and Replies.await lets its
		// reply land. The next "NO5" search must still return 30, which proves a new search resets
		// the page; from page two it would return one.
		pullUp(a, R.id.search_order_refresh);
		Replies.await();
		keyword.setText("NO5");
		click(a, R.id.search_all_text_search);
		waitUntil(() -> l.getAdapter().getCount() == 30);
	}
}
