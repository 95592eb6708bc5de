/*
 * Tests the withdrawal screen against a dated account seed. It covers the balance, card and
 * remaining-count display, a confirmed withdrawal and how it shows on reopening and in the log,
 * and the amount checks. It also covers the server's daily count limit and the cases of no card
 * and an unknown user. open starts the screen and waits for its info, confirm types an amount and
 * presses confirm, and log opens the withdrawal log.
 */
package cn.gartezo.fama.aty;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gartezo.customer.ui.R;
import stubserver.StubServer;

/** Jobs 3 and 5: a withdrawal, its amount checks, and the log of withdrawals. */
public class WithDrawalTest extends FamaTest {

	@Before
	public void setUp() {
		datedSeed("withdrawal_account");
		signedIn("U001", "C001", "UNIT01");
	}

	/** WithDrawalAty as RewardAty and MyAccountActivity start it, once its info is in. */
	private static WithDrawalAty open() {
		final WithDrawalAty a = start(new Intent(app(), WithDrawalAty.class));
		// The total is set from the info reply, so a non-empty total means the whole reply has
		// been applied.
		waitUntil(() -> text(a, R.id.total_withdrawal).length() > 0);
		return a;
	}

	private static void confirm(WithDrawalAty a, String amount) {
		((EditText) a.findViewById(R.id.withdrawal_money)).setText(amount);
		click(a, R.id.withdrawal_confirm_btn);
	}

	private static ListView log(WithDrawalAty a) {
		click(a, R.id.withdrawal_text_log);
		return (ListView) start(nextStarted()).findViewById(R.id.withdraw_listview_lv_listview);
	}

	@Test
	public void aWithdrawalLowersTheTotalAndShowsInTheLog() {
		WithDrawalAty a = open();
		assertEquals("1,000.00", text(a, R.id.total_withdrawal));
		assertEquals("工商银行", text(a, R.id.bank_name));
		assertEquals("***********2233", text(a, R.id.bank_no));
		assertEquals("今天还可以提现2次", text(a, R.id.withdrawal_text_left_count));
		assertEquals("日累计不超过500元，48小时可到账", text(a, R.id.withdraw_text_desc));

		confirm(a, "120");
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog shows the parsed amount, so "120" reads as 120.0.
		assertEquals("本次申请提现金额：120.0", text(d.getWindow().getDecorView(), R.id.dialog_text_amount));
		d.findViewById(R.id.dialog_btn_yes).performClick();
		waitUntil(() -> "提现申请已提交".equals(toast()));

		WithDrawalAty again = open();
		// The total drops by the amount, 1,000.00 − 120 = 880.00, and one of the two daily
		// withdrawals is used.
		assertEquals("880.00", text(again, R.id.total_withdrawal));
		assertEquals("今天还可以提现1次", text(again, R.id.withdrawal_text_left_count));
		final ListView list = log(again);
		// Two seeded entries plus the new one; the new one is first, still awaiting confirmation.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertEquals("120.00", text(row(list, 0), R.id.withdraw_list_item_count));
		assertEquals("待确认", text(row(list, 0), R.id.withdraw_list_item_status));
	}

	@Test
	public void theLogListsMyWithdrawals() {
		final ListView list = log(open());
		waitUntil(() -> list.getAdapter().getCount() == 2);
		View last = row(list, 0), first = row(list, 1);
		assertEquals("TX002", text(last, R.id.withdraw_list_item_order));
		assertEquals("40.00", text(last, R.id.withdraw_list_item_count));
		// The date is built from the month before, as the dated seed places it.
		assertEquals(ago(1) + "-20 10:00:00", text(last, R.id.withdraw_list_item_date));
		assertEquals("工商银行", text(last, R.id.withdraw_list_item_bankname));
		assertEquals("已确认", text(last, R.id.withdraw_list_item_status));
		assertEquals("TX001", text(first, R.id.withdraw_list_item_order));
		assertEquals("已完成", text(first, R.id.withdraw_list_item_status));
	}

	@Test
	public void eachAmountCheckGivesItsToastAndTheServerRefusesWhenNoneAreLeft() {
		WithDrawalAty a = open();
		// The checks run in order: empty, not a number, more than the 1,000.00 total, then 600,
		// which is under the total but over the single-request limit.
		confirm(a, "");
		assertEquals("请输入提现金额", toast());
		confirm(a, ".");
		assertEquals("输入格式有误", toast());
		confirm(a, "1.2.3");
		assertEquals("输入格式有误", toast());
		confirm(a, "1200");
		assertEquals("提现金额超过总金额", toast());
		confirm(a, "600");
		assertEquals("提现金额超过单次提现金额限制", toast());

		// meanwhile today's two withdrawals are made elsewhere: the screen still shows two left
		for (int i = 0; i < 2; i++) {
			JsonObject w = new JsonObject();
			w.addProperty("UserID", "U001");
			w.addProperty("Amount", 10);
			w.addProperty("ApplyDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			StubServer.save("withdrawals", "WithdrawNo", w);
		}
		confirm(a, "50");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes).performClick();
		waitUntil(() -> "今天提现次数已经超过".equals(toast()));
		// Two seeded plus two saved here; the refused request adds none.
		assertEquals(4, StubServer.where("withdrawals", "UserID", "U001").size());

		WithDrawalAty again = open();
		assertEquals("今天还可以提现0次", text(again, R.id.withdrawal_text_left_count));
		// The old toast is cleared so the check below cannot match it; with zero left, the
		// reopened screen refuses at once, without waiting on the server.
		ShadowToast.reset();
		confirm(again, "50");
		assertEquals("今天提现次数已经超过", toast());
	}

	@Test
	public void withoutACardTheBankRowAddsOne() {
		// U003 has no card in the seed, so the bank row offers to add one and the confirm button
		// is hidden.
		signedIn("U003", "C001", "UNIT01");
		WithDrawalAty a = open();
		assertEquals("添加银行卡", text(a, R.id.bank_name));
		assertEquals(View.GONE, a.findViewById(R.id.withdrawal_confirm_btn).getVisibility());
		click(a, R.id.bank_layout);
		assertEquals(AddBankCardAty.class.getName(), screen(nextStarted()));
	}

	@Test
	public void aFailedInfoClosesTheScreen() {
		signedIn("U404", "C001", "UNIT01");
		final WithDrawalAty a = start(new Intent(app(), WithDrawalAty.class));
		// U404 is unknown to the seed; the failed info reply closes the screen and shows the
		// server's message.
		waitUntil(() -> a.isFinishing() && "用户不存在".equals(toast()));
	}
}
