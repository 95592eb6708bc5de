/*
 * Tests my sales orders and the orders of my collected members over the "account_orders" seed.
 * Both screens share the list id, so list and orderNo serve both of them. pickChannel chooses a
 * channel by its name, and the tests also cover filtering, the order search and paging by 20.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.entity.OrdersInfo;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.SourceEntity;
import stubserver.StubServer;

/** My sales orders and the orders of the members I collected, filtered by the title's channel popup, searched, paged. */
public class MyOrdersTest extends AccountAppTest {

	@Before
	public void setUp() {
		seed("account_orders");
		signedIn("U001", "C001", "UNIT01");
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.xiaoshou_order_listview);
	}

	private static String orderNo(Activity a, int i) {
		return ((OrdersInfo) list(a).getAdapter().getItem(i)).orderNO;
	}

	/** Opens the title's popup, waits for its entries (count) and picks the channel named name. */
	private static void pickChannel(Activity a, final int count, String name) {
		click(a, R.id.xiaoshou_order_text_title);
		// popupList is looked up again on each poll, as the popup is only found after the click.
		waitUntil(() -> popupList().getAdapter().getCount() == count);
		ListView popup = popupList();
		for (int i = 0; i < popup.getAdapter().getCount(); i++) {
			if (name.equals(((SourceEntity) popup.getAdapter().getItem(i)).getVipSourceName())) {
				popup.performItemClick(null, i, i);
			}
		}
		assertEquals(name, text(a, R.id.xiaoshou_order_text_title));
	}

	@Test
	public void mySalesOrdersAreFilteredByTheChosenChannel() {
		final XiaoShouOrderAty a = start(XiaoShouOrderAty.class);
		waitUntil(() -> list(a).getAdapter().getCount() == 2);
		assertEquals("NO1002", orderNo(a, 0));
		assertEquals("NO1001", orderNo(a, 1));
		// The day label shows month/day from the order date.
		assertEquals("11/5", text(row(list(a), 0), R.id.xiaoshou_order_item_text_day));

		// The sales popup has 4 channels; the collected members' popup has only 3.
		pickChannel(a, 4, "微信商城");
		waitUntil(() -> list(a).getAdapter().getCount() == 1);
		assertEquals("NO1002", orderNo(a, 0));
	}

	@Test
	public void theOrdersOfMyCollectedMembersLeaveChannel17OutOfThePopup() {
		final JikeOrderAty a = start(JikeOrderAty.class);
		waitUntil(() -> list(a).getAdapter().getCount() == 1);
		OrdersInfo o = (OrdersInfo) list(a).getAdapter().getItem(0);
		assertEquals("NO2001", o.orderNO);
		assertEquals("3.5", o.CollectIncome);
		assertEquals("Han Mei", o.ServiceMan);
		assertEquals("11/4", text(row(list(a), 0), R.id.jike_order_item_text_day));

		pickChannel(a, 3, "门店");
		waitUntil(() -> list(a).getAdapter().getCount() == 0);
		// A channel with no orders empties the list and shows the "no more orders" toast.
		assertEquals("亲，没有更多订单了", toast());
	}

	@Test
	public void anEmptySearchIsRefusedAndAnOrderNumberFindsItsOrder() {
		final XiaoShouOrderAty a = start(XiaoShouOrderAty.class);
		waitUntil(() -> list(a).getAdapter().getCount() == 2);
		EditText keyword = (EditText) a.findViewById(R.id.order_search_edit_keyword);
		// The keyboard's search action with an empty box is refused before any request.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入订单号", toast());

		keyword.setText("1001");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> list(a).getAdapter().getCount() == 1);
		assertEquals("NO1001", orderNo(a, 0));
	}

	@Test
	public void theListPagesBy20() throws Exception {
		// i from 10 to 28 adds 19 orders, NO3010 to NO3028, dated on day i. With the seed's two
		// that makes 21, one past a page.
		for (int i = 10; i < 29; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("OrderNO", "NO30" + i);
			o.addProperty("UserID", "U001");
			o.addProperty("OrderDate", "2026-10-" + i + " 10:00:00");
			StubServer.save("orders", "OrderID", o);
		}
		final XiaoShouOrderAty a = start(XiaoShouOrderAty.class);
		waitUntil(() -> list(a).getAdapter().getCount() == 20);
		pullUp(a, R.id.xiaoshou_order_refreshview);
		waitUntil(() -> list(a).getAdapter().getCount() == 21);
		// Newest first, NO3010 has the earliest day and lands last at index 20.
		assertEquals("NO3010", orderNo(a, 20));
		pullUp(a, R.id.xiaoshou_order_refreshview);
		// A third pull finds nothing, shows the toast and keeps 21 rows.
		waitUntil(() -> "亲，没有更多订单了".equals(toast()));
		assertEquals(21, list(a).getAdapter().getCount());
	}
}
