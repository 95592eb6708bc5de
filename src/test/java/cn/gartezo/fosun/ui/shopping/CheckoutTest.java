/*
 * Tests the member checkout one screen at a time: the order QR poll, the order confirmation with
 * delivery or pick-up, the address list and editor, the store picker and the payment-type page.
 * Every test starts from two items of sku S3 at 22.00 placed in the session, so the goods total is
 * 44.00. Screens are started from intents taken from the previous screen. idle() waits for the
 * loading dialog to close, and handBack returns from a child screen to the one that started it.
 * Orders, addresses and pay orders are then checked on the stub server.
 */
package cn.gartezo.fosun.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.MallItemInfo;
import cn.gartezo.fosun.entity.MemberOrdersInfo;
import cn.gartezo.fosun.entity.Sku;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.cashback.MemberOrderDetailActivity;
import cn.gartezo.fosun.ui.cashback.MemberOrderListActivity;
import cn.gartezo.fosun.ui.product.URLUtils2;
import stubserver.StubServer;
import testsupport.AppTest;
import testsupport.Replies;

/** Buying for a member: the member's QR, the order confirmation, the stores and the payment. */
public class CheckoutTest extends AppTest {

	@Before
	public void setUp() {
		seed("shop_checkout");
		signedIn("U001", "C001", "UNIT01");
		// what the product detail's "buy now" leaves: two of sku S3 (22.00) of item I1
		Sku sku = new Sku();
		sku.setSkuId("S3");
		sku.setSalesPrice(22);
		MallItemInfo item = new MallItemInfo();
		item.setMallItemID("I1");
		item.setName("Apple juice");
		item.setSku(sku);
		item.setCount(2);
		item.setClientID("C001");
		List<MallItemInfo> items = new ArrayList<MallItemInfo>();
		items.add(item);
		// The confirmation reads this list back under the same key, as
		// theOrderSentCountsEachLinesQuantityInItsTotal does; 2 x 22.00 gives 44.00.
		SessionApp.getInstance_2().putByCustom("commitList", items);
	}


	/** The order confirmation as the member QR opens it for the member who scanned. */
	private static ShoppingCartCommitActivity cart(String vipId) {
		// SessionApp.vipId is a static that picks whose addresses and orders are used, and it
		// stays set for the rest of the test.
		SessionApp.vipId = vipId;
		return idle(start(new Intent(app(), ShoppingCartCommitActivity.class).putExtra("isFromShoppingCar", true)));
	}

	private static <T extends BaseActivity> T idle(T a) {
		// A null mDialog is taken to mean the screen's loading requests have finished.
		waitUntil(() -> a.mDialog == null);
		return a;
	}

	/** The screen a screen started for a result, started. */
	@SuppressWarnings("unchecked")
	private static <T extends BaseActivity> T forResult(BaseActivity from, ShadowActivity.IntentForResult[] keep) {
		// Peeking waits without consuming the request. Getting it then consumes it, so a later
		// call sees the next one, and keep[0] holds it for handBack.
		waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		keep[0] = shadowOf(from).getNextStartedActivityForResult();
		return (T) start(keep[0].intent);
	}

	private static void type(BaseActivity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static ListView pickList() {
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_window_list);
	}

	private static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no alert is showing, so callers can wait for a fresh one.
		return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void theMembersScanOfTheOrderQrOpensTheOrderForThem() {
		OrderScanActivity scan = start(OrderScanActivity.class);
		// Opening the screen creates exactly one QR session on the server.
		waitUntil(() -> StubServer.all("qrSessions").size() == 1);
		JsonObject session = StubServer.all("qrSessions").get(0);
		// the member scans after the screen's first poll (3 s after the code came) was told "not yet"
		Replies.await();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Replies.await();
		// Stub server threads may read the session at the same time, so the write is done under
		// the same lock.
		synchronized (StubServer.class) {
			session.addProperty("VipID", "V001");
		}
		// The next poll sees the VipID and starts the confirmation for that member.
		Intent intent = pollStarted();
		assertTrue(intent.getBooleanExtra("isFromShoppingCar", false));
		assertEquals("V001", SessionApp.vipId);
		assertEquals("OPEN-V001", SessionApp.openId);
		assertTrue(scan.isFinishing());
		ShoppingCartCommitActivity c = idle(start(intent));
		assertEquals("Han Meimei", text(c, R.id.user_name));
		assertEquals("Shanghai Shanghai City Huangpu 1 Nanjing Road", text(c, R.id.user_address));
		// 2 x 22.00 = 44.00, with no delivery fee until a delivery type is chosen.
		assertEquals("￥44.00", text(c, R.id.total_price));
		assertEquals("2", text(c, R.id.total_num));
	}

	@Test
	public void aDeliveryToAChosenAddressIsOrderedAndShowsInTheMembersOrders() {
		ShoppingCartCommitActivity c = cart("V001");
		click(c, R.id.txt_order_commit);
		// Committing without a delivery type only shows a toast.
		assertEquals("亲，请选择配送方式", toast());
		click(c, R.id.rb_distribution_type1);
		// The 10.00 fee comes from the server, so the total becomes 44.00 + 10.00 = 54.00.
		waitUntil(() -> "￥10.00".equals(text(c, R.id.textView3)));
		assertEquals("￥54.00", text(c, R.id.commit_price));

		click(c, R.id.img_select_address);
		ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
		AddressListActivity list = idle(forResult(c, sent));
		ListView rows = (ListView) list.findViewById(R.id.listView);
		waitUntil(() -> rows.getAdapter().getCount() == 2);
		// Row 1 is the member's second address; choosing it and confirming returns it to the
		// confirmation.
		row(rows, 1).findViewById(R.id.address_item).performClick();
		click(list, R.id.address_input_ok);
		handBack(c, sent[0].intent, list);
		assertEquals("Han Lei", text(c, R.id.user_name));

		click(c, R.id.txt_order_commit);
		waitUntil(() -> c.isFinishing());
		Intent pay;
		// The empty loop skips any screens started before the payment page.
		while (!screen(pay = nextStarted()).equals(CommitSelectActivity.class.getName())) {
		}
		JsonObject order = StubServer.where("orders", "VipID", "V001").get(0);
		assertEquals(order.get("OrderID").getAsString(), pay.getStringExtra("orderId"));
		// 54.0 is the goods total plus the delivery fee.
		assertEquals(54.0, pay.getDoubleExtra("totalPrice", 0), 0.001);
		assertEquals("C001", pay.getStringExtra("clintId"));
		assertEquals("Zhejiang Hangzhou Xihu 9 Lake Road", order.get("DeliveryAddress").getAsString());
		assertEquals("13900000009", order.get("Mobile").getAsString());
		assertEquals("U001", order.get("UserID").getAsString());

		MemberOrderListActivity orders = start(new Intent(app(), MemberOrderListActivity.class).putExtra("userId", "V001"));
		ListView mine = (ListView) orders.findViewById(R.id.member_pick_listview);
		waitUntil(() -> mine.getAdapter() != null);
		MemberOrdersInfo row = (MemberOrdersInfo) mine.getAdapter().getItem(0);
		assertEquals(order.get("OrderNO").getAsString(), row.getOrdersNo());
		shadowOf(mine).performItemClick(0);
		MemberOrderDetailActivity detail = start(nextStarted());
		// The status is filled in only after the detail has loaded, so the test waits for it.
		waitUntil(() -> "未审核".equals(text(detail, R.id.member_order_detail_text_status)));
		assertEquals("￥54.00", text(detail, R.id.member_order_detail_text_all_money));
	}

	@Test
	public void aPickUpTakesAStoreChosenByProvinceAndCityAndItsContact() {
		ShoppingCartCommitActivity c = cart("V001");
		click(c, R.id.rb_distribution_type2);
		ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
		DeliveryStoreActivity stores = idle(forResult(c, sent));
		assertEquals("C001", sent[0].intent.getStringExtra("clintId"));
		ListView rows = (ListView) stores.findViewById(R.id.lst_pays);
		// Both the store list and the province picker must be ready before clicking.
		waitUntil(() -> rows.getAdapter().getCount() == 3 && stores.findViewById(R.id.province_text).hasOnClickListeners());

		click(stores, R.id.province_text);
		assertEquals(2, pickList().getAdapter().getCount());
		// Choosing province index 1 also resets the city to that province's first city; choosing
		// city index 1 afterwards gives the second city.
		shadowOf(pickList()).performItemClick(1);
		assertEquals("Zhejiang", text(stores, R.id.province_text));
		assertEquals("Hangzhou", text(stores, R.id.city_text));
		click(stores, R.id.city_text);
		assertEquals(2, pickList().getAdapter().getCount());
		shadowOf(pickList()).performItemClick(1);
		assertEquals("Ningbo", text(stores, R.id.city_text));

		shadowOf(rows).performItemClick(2);
		click(stores, R.id.txt_ok);
		handBack(c, sent[0].intent, stores);
		assertEquals("Old Port", text(c, R.id.txt_store_name));

		click(c, R.id.date_view);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so index 11 is shown as month 12.
		date.updateDate(2026, 11, 24);
		date.getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("2026-12-24", text(c, R.id.date_txt));
		click(c, R.id.time_view);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The hour is not padded but the minute is, so 9 and 5 show as 9:05.
		time.updateTime(9, 5);
		time.getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("9:05", text(c, R.id.time_txt));

		// The checks run one at a time: the phone first, then the name. Each failed commit shows a
		// toast and leaves the screen open.
		click(c, R.id.txt_order_commit);
		assertEquals("请输入提货人电话", toast());
		type(c, R.id.store_user_mobile, "13700000007");
		click(c, R.id.txt_order_commit);
		assertEquals("请输入用户名", toast());
		type(c, R.id.store_user_name, "Han Meimei");
		click(c, R.id.txt_order_commit);
		waitUntil(() -> c.isFinishing());
		JsonObject order = StubServer.where("orders", "VipID", "V001").get(0);
		// A pick-up order carries delivery ID 2 and no delivery fee, so its total stays 44.0.
		assertEquals("2", order.get("DeliveryID").getAsString());
		assertEquals("Old Port", order.get("StoreAddress").getAsString());
		assertEquals(44.0, order.get("TotalAmount").getAsDouble(), 0.001);
	}

	@Test
	public void aPickUpWithNoStoresSaysThereIsNoneToChoose() {
		// Emptying the stub's store table leaves the picker with no rows.
		StubServer.all("stores").clear();
		ShoppingCartCommitActivity c = cart("V001");
		click(c, R.id.rb_distribution_type2);
		DeliveryStoreActivity stores = idle(forResult(c, new ShadowActivity.IntentForResult[1]));
		// Waiting for the store reply makes the OK press see the empty list rather than a list
		// still loading.
		Replies.await();
		click(stores, R.id.txt_ok);
		assertEquals("暂无可选门店", toast());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theOrderSentCountsEachLinesQuantityInItsTotal() throws Exception {
		List<MallItemInfo> items = (List<MallItemInfo>) SessionApp.getInstance_2().getByCustom("commitList");
		// The order body is built directly with the pick-up arguments. It is URL-encoded, so it is
		// decoded before the 2 x 22.0 total is checked.
		String body = URLUtils2.setOrderInfo("2", "C001", "Han Meimei", "", "Old Port", "13700000007", items, 0);
		assertTrue(URLDecoder.decode(body, "UTF-8").contains("\"totalAmount\":44.0"));
	}

	@Test
	public void aMemberWithoutAddressesIsAskedForOne() {
		// V003 has no stored addresses, so choosing delivery shows the add-address layout.
		ShoppingCartCommitActivity c = cart("V003");
		click(c, R.id.rb_distribution_type1);
		waitUntil(() -> c.mDialog == null);
		assertEquals(View.VISIBLE, c.findViewById(R.id.address_add_layout).getVisibility());
		click(c, R.id.txt_order_commit);
		assertEquals("请，请选择收货地址", toast());
		assertTrue(StubServer.where("orders", "VipID", "V003").isEmpty());
	}

	@Test
	public void addressesAreAddedThroughTheRegionCascadeEditedAndDeleted() {
		SessionApp.vipId = "V001";
		AddressListActivity list = idle(start(new Intent(app(), AddressListActivity.class).putExtra("FromShoppingCommit", true)));
		ListView rows = (ListView) list.findViewById(R.id.listView);
		waitUntil(() -> rows.getAdapter().getCount() == 2);
		click(list, R.id.address_add_btn);
		ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
		AddressEditActivity edit = forResult(list, sent);
		// The add path sends address_type 1, and the edit path below sends 2.
		assertEquals(1, sent[0].intent.getIntExtra("address_type", 0));
		click(edit, R.id.address_input_ok);
		// An empty form is refused by name before any region is chosen.
		assertEquals("亲，请输入收货人名称", toast());

		// The editor loads the region lists in three steps, one reply each, before the cascade can
		// be opened.
		for (int i = 0; i < 3; i++) { // provinces, then the first one's cities, then the first city's districts
			Replies.await();
		}
		click(edit, R.id.txt_select_1);
		Dialog cascade = ShadowDialog.getLatestDialog();
		cascade.findViewById(R.id.province_text).performClick();
		shadowOf(pickList()).performItemClick(1);
		// Changing the province reloads the cities and districts, so the test waits for the new
		// first district before picking district index 1.
		waitUntil(() -> "Xihu".equals(text(cascade.getWindow().getDecorView(), R.id.county_text)));
		cascade.findViewById(R.id.county_text).performClick();
		shadowOf(pickList()).performItemClick(1);
		cascade.findViewById(R.id.address_select_yes).performClick();
		// The label joins province, city and district, each followed by a space.
		assertEquals("Zhejiang Hangzhou Binjiang ", text(edit, R.id.txt_select_1));
		type(edit, R.id.address_people_name, "Han Xue");
		type(edit, R.id.address_people_tel, "13600000006");
		type(edit, R.id.address_detail, "6 River Road");
		click(edit, R.id.address_input_ok);
		waitUntil(() -> edit.isFinishing());
		assertEquals("增加成功", toast());
		handBack(list, sent[0].intent, edit);
		waitUntil(() -> rows.getAdapter().getCount() == 3);
		JsonObject added = StubServer.find("addresses", "linkMan", "Han Xue");
		// The stub stores the code of the chosen region under cityID.
		assertEquals("330108", added.get("cityID").getAsString());
		assertEquals("V001", added.get("vipid").getAsString());

		row(rows, 1).findViewById(R.id.address_edit).performClick();
		AddressEditActivity change = forResult(list, sent);
		assertEquals(2, sent[0].intent.getIntExtra("address_type", 0));
		assertEquals("9 Lake Road", text(change, R.id.address_detail));
		type(change, R.id.address_people_tel, "13900000010");
		click(change, R.id.address_input_ok);
		waitUntil(() -> change.isFinishing());
		assertEquals("修改成功", toast());
		JsonObject a2 = StubServer.find("addresses", "vipAddressID", "A2");
		assertEquals("13900000010", a2.get("linkTel").getAsString());
		// Changing only the phone keeps the stored district.
		assertEquals("Xihu", a2.get("districtName").getAsString());

		row(rows, 0).findViewById(R.id.address_delete).performClick();
		// Deleting asks for confirmation in a separate dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.address_delete_yes).performClick();
		waitUntil(() -> "删除成功".equals(toast()));
		assertNull(StubServer.find("addresses", "vipAddressID", "A1"));
		// The list reloads from 3 rows down to 2.
		assertEquals(2, rows.getAdapter().getCount());

		click(list, R.id.address_add_btn);
		AddressEditActivity kept = forResult(list, sent);
		for (int i = 0; i < 3; i++) {
			Replies.await();
		}
		click(kept, R.id.txt_select_1);
		// Confirming the cascade without a choice keeps the first province, city and district,
		// whose code the last assertion checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.address_select_yes).performClick();
		type(kept, R.id.address_people_name, "Han Bing");
		type(kept, R.id.address_people_tel, "13600000007");
		type(kept, R.id.address_detail, "7 Bund Road");
		click(kept, R.id.address_input_ok);
		Replies.await();
		assertEquals("增加成功", toast());
		assertEquals("310101", StubServer.find("addresses", "linkMan", "Han Bing").get("cityID").getAsString());
	}

	@Test
	public void aPaidTypeIsPaidOnItsPageAndAskedAgainUntilTheBillingServiceHasIt() {
		CommitSelectActivity pay = idle(start(new Intent(app(), CommitSelectActivity.class).putExtra("tel", "")
				.putExtra("clintId", "C001").putExtra("orderId", "O1").putExtra("totalPrice", 54.0)));
		ListView types = (ListView) pay.findViewById(R.id.lst_pays);
		// The page lists two payment types; choosing index 1, a paid type, changes the button
		// text.
		assertEquals(2, types.getAdapter().getCount());
		assertEquals("54.00元", text(pay, R.id.commit_price));
		shadowOf(types).performItemClick(1);
		assertEquals("立即支付", text(pay, R.id.txt_order_commit));

		ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
		// The first pass leaves the order unpaid, so coming back from the web page offers a retry.
		// The retry dialog's positive button starts the second pass, in which the order is paid.
		for (String paid : new String[] { "0", "1" }) {
			StubServer.find("orders", "OrderID", "O1").addProperty("IsPayment", paid);
			if ("0".equals(paid)) {
				click(pay, R.id.txt_order_commit);
			} else {
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
			CommonWebviewActivity web = forResult(pay, sent);
			String url = sent[0].intent.getStringExtra("url");
			assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.common_webview_webview)).getLastLoadedUrl());
			// The pay order ID is the text between the last slash and the URL's final five
			// characters.
			JsonObject payOrder = StubServer.find("payOrders", "PayOrderID", url.substring(url.lastIndexOf('/') + 1, url.length() - 5));
			// The amount is in fen: 54.0 x 100 = 5400.
			assertEquals(5400, payOrder.get("amount").getAsInt());
			assertEquals("PT2", payOrder.get("paymentId").getAsString());
			handBack(pay, sent[0].intent, web);
			// Skips the order-submitted alert and waits for the payment result.
			waitUntil(() -> alert() != null && !alert().startsWith("订单提交成功"));
			assertEquals("0".equals(paid) ? "支付失败，是否重新支付" : "支付成功", alert());
		}
	}

	@Test
	public void aPaidTypeSendsTheTotalRoundedToTheFen() {
		CommitSelectActivity pay = idle(start(new Intent(app(), CommitSelectActivity.class).putExtra("tel", "")
				.putExtra("clintId", "C001").putExtra("orderId", "O1").putExtra("totalPrice", 19.99)));
		shadowOf((ListView) pay.findViewById(R.id.lst_pays)).performItemClick(1);
		click(pay, R.id.txt_order_commit);
		waitUntil(() -> !StubServer.all("payOrders").isEmpty());
		// 19.99 x 100 is 1998.9999999999998 as a double, so cutting off the fraction would give
		// 1998; 1999 shows the total is rounded.
		assertEquals(1999, StubServer.all("payOrders").get(0).get("amount").getAsInt());
	}

	@Test
	public void cashOnDeliveryFinishesAtOnceAndAnUnknownOrderIsRefused() {
		CommitSelectActivity pay = idle(start(new Intent(app(), CommitSelectActivity.class).putExtra("tel", "")
				.putExtra("clintId", "C001").putExtra("orderId", "O404").putExtra("totalPrice", 54.0)));
		ListView types = (ListView) pay.findViewById(R.id.lst_pays);
		// O404 is not on the server, so the paid type is refused with a toast.
		shadowOf(types).performItemClick(1);
		click(pay, R.id.txt_order_commit);
		waitUntil(() -> "订单不存在".equals(toast()));
		// Type 0 finishes the page at once and creates no pay order.
		shadowOf(types).performItemClick(0);
		assertEquals("确认", text(pay, R.id.txt_order_commit));
		click(pay, R.id.txt_order_commit);
		assertTrue(pay.isFinishing());
		assertTrue(StubServer.all("payOrders").isEmpty());
	}
}
