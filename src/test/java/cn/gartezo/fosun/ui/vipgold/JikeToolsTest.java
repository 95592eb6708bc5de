/*
 * Tests the share tools screen of a member. It holds four lists, chosen by the "type" extra or
 * from the title's drop-down: posters, activities, coupons and products. The cases check the rows
 * of each list and follow the category tree to filter the products. They also cover the product
 * search, where a result is sent to the member and a pull at the end of the list loads more rows
 * while a pull at the top refreshes.
 */
package cn.gartezo.fosun.ui.vipgold;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ProductListInfo;
import stubserver.StubServer;
import testsupport.AppTest;

/** The share tools of a member: the four lists, the category picker and the product search. */
public class JikeToolsTest extends AppTest {

	@Before
	public void setUp() {
		seed("chat_tools");
		signedIn("U001", "C001", "UNIT01");
	}

	/** The tools screen as the chat opens it (its "type" tile). */
	private static JikeToolsAty tools(int type) {
		// type picks the list shown first: 0 gives the posters and 3 the products, as the cases
		// below use it. The member is V001 and appType is 3.
		return start(new Intent(app(), JikeToolsAty.class).putExtra("type", type).putExtra("vipId", "V001").putExtra("appType", 3));
	}

	private static ListView list(JikeToolsAty a) {
		return (ListView) a.findViewById(R.id.jike_tools_list_view);
	}

	private static String product(ListView list, int row) {
		// Reads the product's name from the adapter item rather than from the row view.
		return ((ProductListInfo.ProductEntity) list.getAdapter().getItem(row)).itemName;
	}

	/** Picks entry i of the title's drop-down. */
	private static void pick(JikeToolsAty a, int i) {
		click(a, R.id.jike_tools_text_title);
		// Entry i is clicked by its position in the drop-down list, with no view passed.
		popupList().performItemClick(null, i, 0);
	}

	@Test
	public void theFourListsAreSwitchedFromTheTitle() {
		final JikeToolsAty a = tools(0);
		waitUntil(() -> list(a).getCount() == 2);
		assertEquals("集客海报", text(a, R.id.jike_tools_text_title));
		// Only the first poster shows its dot; the second hides it.
		assertEquals(View.VISIBLE, row(list(a), 0).findViewById(R.id.jike_poster_item_img_dot).getVisibility());
		assertEquals(View.GONE, row(list(a), 1).findViewById(R.id.jike_poster_item_img_dot).getVisibility());

		pick(a, 1);
		// Waits for the list and the title together, since the title may change before the new
		// rows arrive.
		waitUntil(() -> list(a).getCount() == 1 && "活动".equals(text(a, R.id.jike_tools_text_title)));
		assertEquals("有效期:7天", text(row(list(a), 0), R.id.jike_activities_text_context));
		pick(a, 2);
		waitUntil(() -> list(a).getCount() == 1 && "10 off".equals(text(row(list(a), 0), R.id.jike_coupon_item_text_title)));
		assertEquals("有效期:2026-12-01 至  2026-12-31", text(row(list(a), 0), R.id.jike_coupon_item_text_content));
		pick(a, 3);
		waitUntil(() -> list(a).getCount() == 3);
		assertEquals("Cotton shirt", product(list(a), 0));
		assertEquals("￥69.00", text(row(list(a), 0), R.id.jike_products_item_text_sale_price));
		// The search bar is visible once the product list is shown.
		assertEquals(View.VISIBLE, a.findViewById(R.id.jike_tools_rl_search).getVisibility());
	}

	@Test
	public void aCategoryChosenInTheTreeFiltersTheProducts() {
		final JikeToolsAty a = tools(3);
		waitUntil(() -> list(a).getCount() == 3);
		click(a, R.id.jike_tools_img_sort);
		Intent request = nextStarted();
		final ProductSortAty sort = start(request);
		final ExpandableListView tree = (ExpandableListView) sort.findViewById(R.id.sort_product_listview);
		// The tree loads its categories asynchronously; the seed gives 2 groups, and the first has
		// 2 children.
		waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals(2, tree.getExpandableListAdapter().getChildrenCount(0));
		// Expanding group 0 puts its children directly after it, so flat position 1 is the group's
		// first child.
		tree.expandGroup(0);
		tree.performItemClick(null, 1, 0);
		// Choosing a category sets result code 200 and returns the category id in "itemTypeId".
		assertEquals(200, shadowOf(sort).getResultCode());
		Intent chosen = shadowOf(sort).getResultIntent();
		assertEquals("T11", chosen.getStringExtra("itemTypeId"));

		// Hands the picker's result back to the tools screen, which reloads the products for T11,
		// leaving 2 of them.
		handBack(a, request, sort);
		waitUntil(() -> list(a).getCount() == 2);
		assertEquals("Linen shirt", product(list(a), 1));
	}

	@Test
	public void productsFoundByNameArePagedByPullingAndSentToTheMember() {
		// One hundred extra products whose names all contain "tee", enough for paging; they are
		// added to the stub's stored products before the screen opens.
		for (int i = 0; i < 100; i++) {
			JsonObject p = new JsonObject();
			p.addProperty("itemId", "TEE" + i);
			p.addProperty("itemName", "Plain tee " + i);
			p.addProperty("salesQty", i);
			p.addProperty("price", 20);
			p.addProperty("salesPrice", 15);
			StubServer.all("products").add(p);
		}
		JikeToolsAty a = tools(3);
		click(a, R.id.jike_tools_edit_search);
		final SearchProductAty search = start(nextStarted());
		final ListView found = (ListView) search.findViewById(R.id.search_product_listview);
		((EditText) search.findViewById(R.id.search_product_edit_search)).setText("shirt");
		click(search, R.id.search_product_btn_search);
		waitUntil(() -> found.getCount() == 2);
		assertEquals("Cotton shirt", text(row(found, 0), R.id.jike_products_item_text_title));
		row(found, 0).findViewById(R.id.jike_products_item_text_send).performClick();
		// Sending a product toasts success and leaves a message for V001 with content type 5, plus
		// one push record for I2 and V001.
		waitUntil(() -> "发送成功".equals(toast()));
		JsonObject sent = StubServer.find("messages", "vipID", "V001");
		assertEquals(5, sent.get("contentTypeID").getAsInt());
		assertEquals(1, StubServer.where("toolPushes", "SetoffToolID", "I2", "VipID", "V001").size());

		((EditText) search.findViewById(R.id.search_product_edit_search)).setText("tee");
		click(search, R.id.search_product_btn_search);
		// The first load for "tee" stops at 99 rows, so paging can be checked on the 100 matches.
		waitUntil(() -> found.getCount() == 99);
		found.setSelection(98);
		// A pull up at the last row loads the remaining row, bringing the list to 100.
		pull(search, -1);
		waitUntil(() -> found.getCount() == 100);
		found.setSelection(0);
		// A pull down at the top reloads from the start, so the list goes back to its first 99
		// rows.
		pull(search, 1);
		waitUntil(() -> found.getCount() == 99);
	}

	/** A finger pulling the refresh view down (1) at the list's top or up (-1) at its bottom. */
	private static void pull(SearchProductAty a, int direction) {
		waitUntil(() -> true);
		View v = a.findViewById(R.id.search_product_refresh_view);
		// Each gesture starts halfway down the refresh view, at x = 100.
		float y = v.getHeight() / 2f;
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// For a pull down (direction 1) from y, the moves go to y + 40 and y + 300 and the lift is
		// at y + 300; direction −1 mirrors these upward.
		float[] at = { y, y + direction * 40, y + direction * 300, y + direction * 300 };
		for (int i = 0; i < actions.length; i++) {
			// Event times are 0, 10, 20 and 30 ms after a down time of 0, so the gesture reads as
			// one continuous drag.
			v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, at[i], 0));
		}
	}
}
