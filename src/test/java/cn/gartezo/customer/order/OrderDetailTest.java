/*
 * Robolectric tests of OrderDetailActivity for order O1 of the order_detail seed, driven through
 * its action bar and its shipping dialog. setUp signs in and grants the CustomerOrders role.
 * detail opens the screen and waits until the first action button shows the expected label, which
 * is how each test knows the reply has arrived. Each action is checked both on screen and in the
 * record StubServer holds.
 */
package cn.gartezo.customer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.gartezo.customer.entity.UserBean;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.global.SessionApp;
import stubserver.StubServer;
import testsupport.AppTest;
import testsupport.Replies;

/** An order's detail as the order list or a scanned "JHD/<id>" opens it (OrderID), its actions and shipping. */
public class OrderDetailTest extends AppTest {

	@Before
	public void setUp() {
		seed("order_detail");
		signedIn("U001", "C001", "UNIT01");
		// This role makes the action buttons appear; the last test sets the list to null and sees
		// none.
		SessionApp.roleCodeList = new ArrayList<>(Arrays.asList(new UserBean.RoleCodeEntity("CustomerOrders")));
	}

	/** The detail of O1 once its action buttons are in, the first named text. */
	private static OrderDetailActivity detail(final String text) {
		final OrderDetailActivity a = start(new Intent(app(), OrderDetailActivity.class).putExtra("OrderID", "O1"));
		waitUntil(() -> text.equals(button(a).getText().toString()));
		return a;
	}

	private static Button button(OrderDetailActivity a) {
		LinearLayout bar = (LinearLayout) a.findViewById(R.id.order_suffice_lay);
		// While the bar is empty, a new unattached Button with no text is returned. The waitUntil
		// lambdas can then read getText without a null check and simply keep waiting.
		return bar.getChildCount() == 0 ? new Button(a) : (Button) bar.getChildAt(0);
	}

	@Test
	public void theDetailShowsTheOrderAndAnActionGivesItsNewStatus() {
		// The seeded order is unreviewed, so its first action is confirm; after a click it must
		// read as unshipped and offer ship.
		final OrderDetailActivity a = detail("确认");
		assertEquals("订单号：NO1001", text(a, R.id.order_no));
		assertEquals("会员姓名：Lucy", text(a, R.id.user_name));
		assertEquals("订单状态：未审核", text(a, R.id.order_state));
		assertEquals("￥55.00", text(a, R.id.goods_amount));
		assertEquals("1 Demo Road", text(a, R.id.order_address));
		assertEquals("已支付", text(a, R.id.pay_state));
		ListView items = (ListView) a.findViewById(R.id.common_list);
		assertEquals(2, items.getAdapter().getCount());
		View row = row(items, 0);
		assertEquals("x2.0 瓶", text(row, R.id.merchandise_count));
		assertEquals("Size：1L", text(row, R.id.prop1Name) + text(row, R.id.prop1DetailName));

		button(a).performClick();
		waitUntil(() -> "发货".equals(button(a).getText().toString()));
		assertEquals("订单状态：未发货", text(a, R.id.order_state));
		// The server's record, and not just the label, must carry the new status description.
		assertEquals("未发货", StubServer.find("orders", "OrderID", "O1").get("OrderStatusDesc").getAsString());

		// Tapping the member's phone must start a dial intent with a tel: URI, which leaves
		// placing the call to the user.
		click(a, R.id.user_tel);
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000001", dial.getDataString());
	}

	@Test
	public void shippingTakesTheChosenCompanyAndRefusesAnEmptyWaybill() {
		JsonObject order = StubServer.find("orders", "OrderID", "O1");
		// The record is changed before the screen opens, so the detail loads as unshipped with 45
		// to pay, shown with two decimals as 45.00 in the dialog tip.
		order.addProperty("Status", "500");
		order.addProperty("StatusDesc", "未发货");
		order.addProperty("ActualDecimal", 45);
		final OrderDetailActivity a = detail("发货");
		Replies.await();
		button(a).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("本单应付金额45.00元", text(d.findViewById(android.R.id.content), R.id.send_dialog_text_tip));
		assertEquals("顺丰", text(d.findViewById(android.R.id.content), R.id.dialog_send_edit_name));
		d.findViewById(R.id.dialog_send_img_down).performClick();
		// The company list comes up as an alert; choosing item 1 replaces the first company, which
		// was preselected.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("圆通", text(d.findViewById(android.R.id.content), R.id.dialog_send_edit_name));

		d.findViewById(R.id.dialog_send_btn_yes).performClick();
		// With the waybill empty, confirm leaves the dialog open and ships nothing.
		assertTrue(d.isShowing());
		((EditText) d.findViewById(R.id.dialog_send_text_devilderid)).setText("SF123");
		d.findViewById(R.id.dialog_send_btn_yes).performClick();
		waitUntil(() -> "完成".equals(button(a).getText().toString()));
		assertEquals("已发货", toast());
		assertEquals("订单状态：已发货", text(a, R.id.order_state));
		// order is the object fetched at the start, so these reads rely on find returning the same
		// record the server updates. The record keeps L2, not the name the dialog showed.
		assertEquals("L2", order.get("DeliverCompany").getAsString());
		assertEquals("SF123", order.get("DeliverOrder").getAsString());
	}

	@Test
	public void withoutCouriersSendingIsRefusedAndWithoutTheRoleNoActionShows() {
		// With no couriers seeded, confirming a filled waybill must end in a not-supported toast
		// instead of a shipment.
		StubServer.all("logistics").clear();
		StubServer.find("orders", "OrderID", "O1").addProperty("Status", "500");
		final OrderDetailActivity a = detail("发货");
		Replies.await();
		button(a).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.dialog_send_text_devilderid)).setText("SF123");
		d.findViewById(R.id.dialog_send_btn_yes).performClick();
		waitUntil(() -> "暂不支持".equals(toast()));

		SessionApp.roleCodeList = null;
		final OrderDetailActivity b = start(new Intent(app(), OrderDetailActivity.class).putExtra("OrderID", "O1"));
		// Without the role no button ever appears, so the test waits on the order number instead
		// and then checks that the bar stayed empty.
		waitUntil(() -> "订单号：NO1001".equals(text(b, R.id.order_no)));
		Replies.await();
		assertEquals(0, ((LinearLayout) b.findViewById(R.id.order_suffice_lay)).getChildCount());
	}
}
