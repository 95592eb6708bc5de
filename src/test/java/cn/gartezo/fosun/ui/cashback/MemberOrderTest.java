/*
 * Drives the member order list, order detail and pick-up screens under Robolectric, using orders
 * seeded into StubServer and staff user U001 signed in. Each test opens the list for member V001
 * through orders(), which waits for the adapter. It then acts on rows through receive() and
 * confirms dialogs with yes(). Finally it checks both what the screens show and the order records
 * StubServer holds afterwards. Receipt completes O1, pick-up needs a weight and price before O2 is
 * submitted, and a list emptied on the server must not open a detail.
 */
package cn.gartezo.fosun.ui.cashback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.MemberOrdersInfo;
import stubserver.StubServer;
import testsupport.AppTest;

/** The member's orders as the member hub opens them (userId), their detail, receipt and pick-up. */
public class MemberOrderTest extends AppTest {

	@Before
	public void setUp() {
		// Reseeds StubServer before every test, so each test starts from the same two orders for
		// V001 whatever an earlier test changed.
		seed("member_orders");
		signedIn("U001", "C001", "UNIT01");
	}

	private static ListView orders() {
		// Only the userId extra is given. The list fills its adapter from a reply, so it is still
		// null right after start.
		MemberOrderListActivity a = start(new Intent(app(), MemberOrderListActivity.class).putExtra("userId", "V001"));
		final ListView list = (ListView) a.findViewById(R.id.member_pick_listview);
		// Reading rows before the adapter is set would throw, so every caller gets a list that
		// already has its orders.
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	/** Taps the row's receipt / pick-up button, as the list draws it. */
	private static void receive(ListView list, int position) {
		// Builds the row fresh from the adapter rather than taking the on-screen child, so the
		// click reaches the listener the adapter binds for that position even if the row isn't
		// laid out.
		list.getAdapter().getView(position, null, list).findViewById(R.id.member_order_text_shouhuo).performClick();
	}

	private static void yes() {
		// Presses OK on whichever alert dialog appeared last, so it only works right after the
		// click that opens that dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aConfirmedReceiptCompletesTheOrder() {
		ListView list = orders();
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is NO001, which StubServer stores as OrderID O1. Row 0 is the order the pick-up
		// tests use.
		assertEquals("NO001", ((MemberOrdersInfo) list.getAdapter().getItem(1)).getOrdersNo());
		receive(list, 1);
		yes();
		waitUntil(() -> "收货成功".equals(toast()));
		// Checks the server record and not just the toast: the receipt must have set O1's
		// OrderStatusDesc.
		assertEquals("已完成", StubServer.find("orders", "OrderID", "O1").get("OrderStatusDesc").getAsString());

		// Tapping the same row starts the detail with orderId O1, and the test then starts that
		// intent itself.
		shadowOf(list).performItemClick(1);
		Intent intent = nextStarted();
		assertEquals("O1", intent.getStringExtra("orderId"));
		final MemberOrderDetailActivity detail = start(intent);
		waitUntil(() -> "已完成".equals(text(detail, R.id.member_order_detail_text_status)));
		assertEquals("NO001", text(detail, R.id.member_order_detail_text_num));
		assertEquals("￥40.00", text(detail, R.id.member_order_detail_text_all_money));
		assertEquals("提货时间：2026-12-03", text(detail, R.id.member_order_detail_text_pick_up_time));
		assertEquals("已完成", text(detail, R.id.member_order_detail_text_received));
		// A completed order's receive label must stop reacting to taps.
		assertFalse(detail.findViewById(R.id.member_order_detail_text_received).isClickable());
		assertEquals(1, ((ListView) detail.findViewById(R.id.my_orders)).getAdapter().getCount());
	}

	@Test
	public void aPickUpTakesTheWeighedItemsAndTheirPrices() {
		// Row 0's button opens the pick-up screen rather than a receipt dialog.
		receive(orders(), 0);
		final PickActivity pick = start(nextStarted());
		assertEquals("实付款：10.00￥", text(pick, R.id.pick_up_bottom_label));
		click(pick, R.id.pick_up_bottom_btn_submit);
		// Submitting before anything is typed is refused with a prompt for weight and price, and
		// no dialog opens.
		assertEquals("请输入重量和价格", toast());

		weigh(pick, "1.5", "30");
		// The payable total is recomputed after weigh() has left the fields: 10.00 before, 40.00
		// once money 30 is entered.
		assertEquals("实付款：40.00￥", text(pick, R.id.pick_up_bottom_label));

		click(pick, R.id.pick_up_bottom_btn_submit);
		yes();
		waitUntil(() -> pick.isFinishing());
		JsonObject order = StubServer.find("orders", "OrderID", "O2");
		// Pick-up sets StatusDesc on O2, while the receipt path sets OrderStatusDesc on O1.
		assertEquals("已完成", order.get("StatusDesc").getAsString());
		JsonObject weighed = order.getAsJsonArray("OrderDetails").get(0).getAsJsonObject();
		// The weight and price are stored as the typed strings, so 30 stays 30 and is not turned
		// into 30.00.
		assertEquals("1.5", weighed.get("EnterQty").getAsString());
		assertEquals("30", weighed.get("SumPrice").getAsString());
	}

	/** Types the first row's weight and money, leaving each field as a clerk does. */
	private static void weigh(PickActivity pick, String weightText, String moneyText) {
		// Uses the first laid-out child, so the pick-up list must already be drawn when this runs.
		View salmon = ((ListView) pick.findViewById(R.id.pick_up_listview)).getChildAt(0);
		EditText weight = (EditText) salmon.findViewById(R.id.pick_up_list_item_edit_weight);
		EditText money = (EditText) salmon.findViewById(R.id.pick_up_list_item_edit_money);
		// Focus is moved into each field before it is typed into and cleared at the end, so any
		// focus-change handling on the row runs in the same order as when typing.
		weight.requestFocus();
		weight.setText(weightText);
		money.requestFocus();
		money.setText(moneyText);
		money.clearFocus();
	}

	@Test
	public void aLoneDotAsTheMoneyIsAskedForAgain() {
		receive(orders(), 0);
		PickActivity pick = start(nextStarted());
		// A money value of only a dot must count as no price and give the same prompt as empty
		// fields.
		weigh(pick, "1.5", ".");
		click(pick, R.id.pick_up_bottom_btn_submit);
		assertEquals("请输入重量和价格", toast());
	}

	@Test
	public void aRowTappedAfterTheOrdersAreGoneOpensNothing() {
		// Keeps the controller instead of calling start(), so the same list can be paused and
		// resumed later.
		ActivityController<MemberOrderListActivity> c = Robolectric.buildActivity(MemberOrderListActivity.class,
				new Intent(app(), MemberOrderListActivity.class).putExtra("userId", "V001")).setup();
		final ListView list = (ListView) c.get().findViewById(R.id.member_pick_listview);
		waitUntil(() -> list.getAdapter() != null);
		// Both orders are laid out as children; tapShownRow below depends on the child count.
		assertEquals(2, list.getChildCount());
		// Removes every V001 order from StubServer while the screen still shows them.
		StubServer.all("orders").removeAll(StubServer.where("orders", "VipID", "V001"));
		// Pause then resume makes the list reload; it finds no orders and says so by toast.
		c.pause().resume();
		waitUntil(() -> "没有订单".equals(toast()));
		tapShownRow(list, 0);
		// Whether or not the stale row was still shown and tapped, no activity may start.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Taps row i if the list shows it, as a finger on the screen can only. */
	private static void tapShownRow(ListView list, int i) {
		// Positions at or past the child count aren't on screen, so nothing is tapped for them.
		if (i < list.getChildCount()) {
			shadowOf(list).performItemClick(i);
		}
	}
}
