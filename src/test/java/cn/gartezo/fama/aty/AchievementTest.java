/*
 * Tests the performance screen and the two screens it opens. The summary shows new members, all
 * members and the amount. Tapping the new-member count lists this month's members, and tapping the
 * month link shows a twelve-row trend. Expected dates are built from ago(0), so they follow the
 * month in which the test runs.
 */
package cn.gartezo.fama.aty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.junit.Test;

import cn.gartezo.customer.ui.R;

/** Job 1: the seller's performance, this month's new members and the members per month. */
public class AchievementTest extends FamaTest {

	@Test
	public void performanceOpensTheMonthsMembersAndTheTrend() {
		datedSeed("withdrawal_performance");
		signedIn("U001", "C001", "UNIT01");
		final AchievementAty a = start(new Intent(app(), AchievementAty.class));
		waitUntil(() -> text(a, R.id.mg_achievement_text_all_member_num).length() > 0);
		assertEquals("2", text(a, R.id.achievement_text_new_num_member));
		assertEquals("4", text(a, R.id.mg_achievement_text_all_member_num));
		assertEquals("1", text(a, R.id.mg_achievement_text_all_amount));

		click(a, R.id.achievement_text_new_num_member);
		MonthAddMemberAty members = start(nextStarted());
		final ListView list = (ListView) members.findViewById(R.id.mg_month_add_member_listview);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("Lucy", text(row(list, 0), R.id.month_addmember_item_text_name));
		// The date is expected in the current month, on day 03 at 09:00:00.
		assertEquals(ago(0) + "-03 09:00:00", text(row(list, 0), R.id.month_addmember_item_text_date));
		assertEquals("Han Meimei", text(row(list, 1), R.id.month_addmember_item_text_name));

		click(a, R.id.mg_achievement_text_mounth);
		MonthAddMemberTrendAty trend = start(nextStarted());
		final ListView bars = (ListView) trend.findViewById(R.id.mg_month_add_member_trend_listview);
		waitUntil(() -> bars.getAdapter().getCount() == 12);
		// Row 11 carries the current month's label; row 9 and row 0 are earlier months with one
		// member and none.
		View now = row(bars, 11), before = row(bars, 9);
		assertEquals(ago(0).getMonthValue() + "月", text(now, R.id.member_trend_item_text_month));
		assertEquals("2人", text(now, R.id.member_trend_item_text_num));
		ProgressBar bar = (ProgressBar) now.findViewById(R.id.member_trend_item_text_pb);
		// The bar is checked for both its maximum and its fill: 3 and 2 for the current month's
		// two members.
		assertEquals(3, bar.getMax());
		assertEquals(2, bar.getProgress());
		assertEquals("1人", text(before, R.id.member_trend_item_text_num));
		assertEquals("0人", text(row(bars, 0), R.id.member_trend_item_text_num));
	}
}
