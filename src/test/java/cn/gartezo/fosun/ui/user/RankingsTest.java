/*
 * Tests the tip, income and collecting rankings and the income-by-month screen over the
 * "account_rankings" seed. Each ranking shows a list plus the signed-in user's own figures.
 * Switching the user with signedIn shows the rank hidden at zero and the failure for an unknown
 * user. The collecting ranking is also paged by 15.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.Gratuity;
import stubserver.StubServer;

/** The tip, income and collecting rankings and the income by month, each with the user's own row. */
public class RankingsTest extends AccountAppTest {

	@Before
	public void setUp() {
		seed("account_rankings");
		signedIn("U001", "C001", "UNIT01");
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	@Test
	public void theTipRankingShowsMyRankStarsAndIncomeAndHidesARankOfZero() {
		// "headUrl" is passed as the account screen passes it.
		final GratuityAty a = start(new Intent(app(), GratuityAty.class).putExtra("headUrl", "/head/U001.jpg"));
		waitUntil(() -> list(a, R.id.grauity_listview).getAdapter().getCount() == 2);
		Gratuity first = (Gratuity) list(a, R.id.grauity_listview).getAdapter().getItem(0);
		assertEquals("Han Mei", first.UserName);
		assertEquals("15.00", first.RewardIncome);
		assertEquals("排名：2", text(a, R.id.grauity_text_rank));
		// A rating of 3 is read from the seeded figures, with zero tolerance.
		assertEquals(3f, ((RatingBar) a.findViewById(R.id.gratuity_rb)).getRating(), 0);
		assertEquals("打赏收入：8.50元", text(a, R.id.grauity_text_graytity));

		// U003 is seeded with rank 0, so the rank label must be hidden rather than show "0".
		signedIn("U003", "C001", "UNIT01");
		final GratuityAty none = start(new Intent(app(), GratuityAty.class));
		waitUntil(() -> list(none, R.id.grauity_listview).getAdapter().getCount() == 2);
		assertEquals(View.GONE, none.findViewById(R.id.grauity_text_rank).getVisibility());
	}

	@Test
	public void theIncomeRankingShowsMyTotalAndAnUnknownUserGetsTheFailure() {
		final IncomeListActivity a = start(new Intent(app(), IncomeListActivity.class).putExtra("headUrl", "/head/U001.jpg"));
		// The income list gets its adapter only when the reply arrives, so a non-null adapter
		// marks the load.
		waitUntil(() -> list(a, R.id.income_list).getAdapter() != null);
		ListView l = list(a, R.id.income_list);
		assertEquals(2, l.getAdapter().getCount());
		assertEquals("Han Mei", text(row(l, 0), R.id.income_name));
		assertEquals("300.00", text(row(l, 0), R.id.income_num));
		// The second row is the user's own 120.50, which the total at the top repeats.
		assertEquals("120.50", text(row(l, 1), R.id.income_num));
		assertEquals("总收入：120.50元", text(a, R.id.income_text_income));

		signedIn("U404", "C001", "UNIT01");
		start(IncomeListActivity.class);
		// An unknown user gets the server's failure text as a toast.
		waitUntil(() -> "用户不存在".equals(toast()));
	}

	@Test
	public void theIncomeByMonthSumsEachKindNewestMonthFirst() {
		final DetailIncomeActivity a = start(DetailIncomeActivity.class);
		waitUntil(() -> list(a, R.id.detail_orders_listview).getAdapter() != null);
		ListView l = list(a, R.id.detail_orders_listview);
		assertEquals(2, l.getAdapter().getCount());
		// Rows go newest month first. Each row's total sums its kinds, e.g. 30.50 + 20.00 = 50.50,
		// and the newer month has only collecting rewards, 70.00.
		assertEquals("11", text(row(l, 0), R.id.month));
		assertEquals("70.00元", text(row(l, 0), R.id.collect_reward_income));
		assertEquals("70.00元", text(row(l, 0), R.id.total_income));
		assertEquals("10", text(row(l, 1), R.id.month));
		assertEquals("30.50元", text(row(l, 1), R.id.collect_income));
		assertEquals("20.00元", text(row(l, 1), R.id.order_income));
		assertEquals("50.50元", text(row(l, 1), R.id.total_income));
	}

	@Test
	public void theCollectingRankingShowsMyCountAndPagesBy15() throws Exception {
		// i from 10 to 24 adds 15 staff, U010 to U024, each with one collected member. Together
		// with the seeded staff the ranking spans 17 rows, two more than a page of 15.
		for (int i = 10; i < 25; i++) {
			JsonObject u = new JsonObject(), v = new JsonObject();
			u.addProperty("UserId", "U0" + i);
			u.addProperty("CustomerId", "C001");
			u.addProperty("UserName", "Staff " + i);
			v.addProperty("SetoffUserID", "U0" + i);
			StubServer.all("users").add(u);
			StubServer.save("vips", "VipID", v);
		}
		final CollectorListActivity a = start(new Intent(app(), CollectorListActivity.class).putExtra("headUrl", "/head/U001.jpg"));
		final ListView l = list(a, R.id.collector_list);
		waitUntil(() -> l.getAdapter().getCount() == 15);
		assertEquals("Han Mei", text(row(l, 0), R.id.collector_name));
		// The top row collected two members; the header shows the user's own name and count.
		assertEquals("2", text(row(l, 0), R.id.collector_num));
		assertEquals("Li Lei", text(a, R.id.collect_text_name));
		assertEquals("集客数：1人", text(a, R.id.collect_text_collect));

		pullUp(a, R.id.collector_listview_pulltorefreshview);
		waitUntil(() -> l.getAdapter().getCount() == 17);
		pullUp(a, R.id.collector_listview_pulltorefreshview);
		// The last-page toast comes straight after the pull, with no wait.
		assertEquals("已经是最后一页了", toast());
		assertEquals(17, l.getAdapter().getCount());
	}
}
