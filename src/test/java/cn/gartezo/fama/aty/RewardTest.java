/*
 * Tests the reward screen with dated seed data. It checks this month's total and its split into
 * member and sales rewards, the per-month list opened by the view button, and the header link to
 * the withdrawal screen.
 */
package cn.gartezo.fama.aty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.junit.Test;

import cn.gartezo.customer.ui.R;

/** Job 2: this month's rewards, the rewards per month, and the way to withdrawal. */
public class RewardTest extends FamaTest {

	@Test
	public void rewardsOfThisMonthAndPerMonth() {
		datedSeed("withdrawal_rewards");
		signedIn("U001", "C001", "UNIT01");
		final RewardAty a = start(new Intent(app(), RewardAty.class));
		waitUntil(() -> text(a, R.id.mg_reward_mounth_amount).length() > 0);
		// The total is the sum of the two parts below: 150.00 + 250.50 = 400.50.
		assertEquals("400.50", text(a, R.id.mg_reward_mounth_amount));
		assertEquals("150.00", text(a, R.id.mg_reward_member_reward));
		assertEquals("250.50", text(a, R.id.mg_reward_sale_reward));

		click(a, R.id.mg_reward_btn_view);
		MonthRewardAty months = start(nextStarted());
		final ListView list = (ListView) months.findViewById(R.id.mg_month_reward_listview);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		View now = row(list, 0), before = row(list, 1);
		// Rows come newest first, and the label is built from the current month so it matches the
		// dated seed.
		assertEquals(ago(0).getYear() + "年" + ago(0).getMonthValue() + "月", text(now, R.id.month_reward_item_text_date));
		assertEquals("3,000.00元", text(now, R.id.month_reward_item_text_vip));
		assertEquals("5,000.00元", text(now, R.id.month_reward_item_text_trade));
		ProgressBar vip = (ProgressBar) now.findViewById(R.id.month_reward_item_vip_progressbar);
		// The bar's maximum equals the row's two figures together, 3,000 + 5,000 = 8,000, and its
		// progress is the member figure.
		assertEquals(8000, vip.getMax());
		assertEquals(3000, vip.getProgress());
		assertEquals(8000, ((ProgressBar) before.findViewById(R.id.month_reward_item_trade_progressbar)).getProgress());

		click(a, R.id.head_text_right_more);
		assertEquals(WithDrawalAty.class.getName(), screen(nextStarted()));
	}
}
