/*
 * Tests the bank-card steps of a withdrawal against dated seed data for a signed-in user who
 * already has one card. In the first test the withdrawal screen opens the card list, a card is
 * added through the add-card form, and the new card is picked and handed back to the withdrawal
 * screen. setUp seeds and signs in before each test. submit drives the whole form, including the
 * bank picker dialog, and add opens that form from the list and waits for it to load. The second
 * test walks through every field check in turn and ends with a card the user already has.
 */
package cn.gartezo.fama.aty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gartezo.customer.ui.R;
import stubserver.StubServer;

/** Job 4: my cards, adding one and choosing one for the withdrawal. */
public class BankCardTest extends FamaTest {

	@Before
	public void setUp() {
		datedSeed("withdrawal_cards");
		signedIn("U001", "C001", "UNIT01");
	}

	/** Fills the form and submits it; bank is the position in the served banks, -1 for none. */
	private static void submit(AddBankCardAty a, int bank, String name, String no1, String no2) {
		// A negative bank leaves the picker untouched, so the bank chosen earlier stays selected;
		// the check test picks bank 0 once and then uses -1 to move on to the later checks.
		if (bank >= 0) {
			click(a, R.id.modify_text_bank);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(d).clickOnItem(bank);
		}
		((EditText) a.findViewById(R.id.modify_edit_user_name)).setText(name);
		((EditText) a.findViewById(R.id.modify_edit_user_bankCarNo1)).setText(no1);
		((EditText) a.findViewById(R.id.modify_edit_user_bankCarNo2)).setText(no2);
		click(a, R.id.modify_btn_confirm);
	}

	/** The add-card screen as VipBankListAty's "添加" opens it, its banks loaded. */
	private static AddBankCardAty add(VipBankListAty cards) {
		click(cards, R.id.head_text_right_more);
		final AddBankCardAty a = start(nextStarted());
		// The form shows mDialog while its banks load; submitting before it clears would open an
		// empty picker.
		waitUntil(() -> a.mDialog == null);
		return a;
	}

	@Test
	public void anAddedCardShowsInTheListAndIsChosenForTheWithdrawal() {
		final WithDrawalAty wd = start(new Intent(app(), WithDrawalAty.class));
		waitUntil(() -> text(wd, R.id.bank_no).length() > 0);
		click(wd, R.id.bank_layout);
		Intent pick = nextStarted();
		// The withdrawal screen passes the id of the card it currently shows, the seeded VB1.
		assertEquals("VB1", pick.getStringExtra("VipBankID"));
		ActivityController<VipBankListAty> c = Robolectric.buildActivity(VipBankListAty.class, pick).setup();
		final ListView list = (ListView) c.get().findViewById(R.id.vipbank_listview);
		// Both conditions are needed: the seeded row and the end of the list's loading, so the
		// check below reads the finished list.
		waitUntil(() -> list.getAdapter().getCount() == 1 && c.get().mDialog == null);
		assertEquals("尾号:2233", text(row(list, 0), R.id.vipbank_item_text_num));

		final AddBankCardAty a = add(c.get());
		submit(a, 1, "李四", "6217000011112222", "6217000011112222");
		waitUntil(() -> a.isFinishing());
		assertEquals("添加成功", toast());

		// Pausing and resuming makes the list ask for the cards again, which is the only way the
		// new card reaches it.
		c.pause().resume();
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("建设银行", text(row(list, 1), R.id.vipbank_item_text_name));
		list.performItemClick(row(list, 1), 1, 1);
		// 300 is the result the list sets on a pick; handBack gives it to the withdrawal screen,
		// which masks all but the last four digits of the new number.
		assertEquals(300, shadowOf(c.get()).getResultCode());
		handBack(wd, pick, c.get());
		assertEquals("建设银行", text(wd, R.id.bank_name));
		assertEquals("***********2222", text(wd, R.id.bank_no));
	}

	@Test
	public void eachFieldCheckGivesItsToastAndACardAddedBeforeIsRefused() {
		VipBankListAty cards = start(new Intent(app(), VipBankListAty.class).putExtra("VipBankID", "VB1"));
		AddBankCardAty a = add(cards);
		// Each call fixes only the field the last toast named, so the toasts follow the form's
		// order: bank, name given, name length, Chinese name, number given, 12 to 19 digits,
		// repeat given, repeat equal.
		submit(a, -1, "", "", "");
		assertEquals("请选择所属银行", toast());
		submit(a, 0, "", "", "");
		assertEquals("请输入姓名", toast());
		submit(a, -1, "李", "", "");
		assertEquals("开户人姓名是2-5位汉字", toast());
		submit(a, -1, "Li Si", "", "");
		assertEquals("用户名必须为中文", toast());
		submit(a, -1, "李四", "", "");
		assertEquals("请输入卡号", toast());
		submit(a, -1, "李四", "62220202", "");
		assertEquals("银行卡号是12－19位数字", toast());
		submit(a, -1, "李四", "6222020200112233", "");
		assertEquals("为了确保无误，请再次输入卡号", toast());
		submit(a, -1, "李四", "6222020200112233", "6222020200112234");
		assertEquals("两次卡号输入不一致", toast());
		submit(a, -1, "李四", "6222020200112233", "6222020200112233");
		// This number is the one already seeded for U001, so the server refuses it and the user
		// still has exactly one card.
		waitUntil(() -> "该银行卡已添加".equals(toast()));
		assertEquals(1, StubServer.where("vipBanks", "UserID", "U001").size());
	}
}
