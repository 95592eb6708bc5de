/*
 * Tests the member report screen. Its three tabs are an overview with a paged member list, members
 * who are new and not back, and birthdays. The main case opens the screen twice and on each pass
 * checks the level counts and the chart. It scrolls to load a second page of members, folds the
 * list back to the first page and follows the all-members link. It then checks the mid and right
 * tabs, which use the same view ids. Other cases edit the stub's data before opening the screen,
 * or replace a route, to cover empty level counts and a refused member list.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.JsonArray;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ReportVipBottomEntity;
import stubserver.StubServer;
import stubserver.routes.ReportRoutes;
import testsupport.Replies;

/** The member reports (overview, new members not back, birthdays), started as the sales board starts them. */
public class ReportVipDataAtyTest extends ReportTest {

	@Before
	public void setUp() throws Exception {
		seedDated("report_vip");
		// Every case here runs signed in to UNIT01, so the sign-in sits in setUp.
		signedIn("U001", "C001", "UNIT01");
	}

	/** The member names a list shows, in order. */
	private static String names(View list) {
		// Joins each row as its Sort number, a space and its name, separated by commas, for
		// example "1 An Qi,2 Bai Lu". Header rows are skipped by starting at the header count.
		StringBuilder b = new StringBuilder();
		ListView l = (ListView) list;
		for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount(); i++) {
			ReportVipBottomEntity.VipEntity v = (ReportVipBottomEntity.VipEntity) l.getAdapter().getItem(i);
			b.append(b.length() > 0 ? "," : "").append(v.Sort).append(' ').append(v.VipName);
		}
		return b.toString();
	}

	@Test
	public void theTabsShowTheMemberReportsAndTheirListsEachTimeTheScreenOpens() throws Exception {
		for (int time = 0; time < 2; time++) {
			final ReportVipDataAty a = open(new Intent(app(), ReportVipDataAty.class));
			final View tabs = a.findViewById(R.id.report_data_container);
			// Waits for both the member total and the first page of 10 rows, since they arrive
			// from separate loads.
			waitUntil(() -> child(tabs, 0) != null && "120".equals(text(child(tabs, 0), R.id.fragment_report_vip_num))
					&& rows(child(tabs, 0).findViewById(R.id.fragment_report_vip_left_botoom_listview)) == 10);
			final View left = child(tabs, 0);
			assertEquals("50", text(left, R.id.fragment_report_vip_active_num));
			assertEquals(3, rows(left.findViewById(R.id.fragment_report_vip_top_listview)));
			assertEquals("银卡", text(left, R.id.report_vip_left_silver_label));
			assertEquals("7", text(left, R.id.report_vip_left_silver_amount));
			// The custom level has no count in the seed, so its label is hidden.
			assertEquals(View.GONE, left.findViewById(R.id.report_vip_left_custom_label).getVisibility());
			GraphicalView chart = (GraphicalView) child(left.findViewById(R.id.report_vip_left_rl_chart), 0);
			// Twelve monthly points; the label keyed 9.0 belongs to the tenth, and 16 is the axis
			// top expected for this seed.
			assertEquals(12, chart.getDataset().getSeriesAt(0).getItemCount());
			assertEquals("2026", chart.getRenderer().getXTextLabels().get(9.0));
			assertEquals(16, chart.getRenderer().getYAxisMax(), 0);

			// scrolled to the bottom, the next page of members comes
			final ScrollView scroll = (ScrollView) left.findViewById(R.id.fragment_report_vip_left_scrollview);
			// Scrolling well past the end puts the view at its bottom. The move event is what lets
			// the screen notice it has reached the bottom and ask for the next page.
			scroll.scrollTo(0, 100000);
			long now = SystemClock.uptimeMillis();
			scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
			final View list = left.findViewById(R.id.fragment_report_vip_left_botoom_listview);
			// The second page adds 2 rows, so the list grows from 10 to 12, ending with Sort
			// numbers 10 to 12.
			waitUntil(() -> rows(list) == 12);
			assertTrue(names(list).endsWith("10 Lu Yao,11 Mo Yan,12 Ning Jing"));
			click(a, R.id.report_vip_left_rl_vip_more);
			// The more row folds the list back to its first 10 rows.
			assertEquals(10, rows(list));

			click(a, R.id.fragment_report_vip_rl_all_vip);
			assertEquals(AllVipAty.class.getName(), screen(nextStarted()));

			click(a, R.id.report_data_text_mid);
			final View mid = child(tabs, 1);
			waitUntil(() -> "8".equals(text(mid, R.id.fragment_report_vip_mid_month_back_counts))
					&& rows(mid.findViewById(R.id.fragment_report_vip_mid_lv_new)) == 2);
			// Showing the mid tab leaves the overview fragment in place but sets it to GONE.
			assertEquals(View.GONE, left.getVisibility());
			assertEquals("70", text(mid, R.id.fragment_report_vip_mid_year_back_counts));
			assertEquals(2, rows(mid.findViewById(R.id.fragment_report_vip_mid_lv_old)));
			assertEquals("1 An Qi,2 Bai Lu", names(mid.findViewById(R.id.fragment_report_vip_mid_lv_new)));

			click(a, R.id.report_data_text_right);
			final View right = child(tabs, 2);
			// The right tab is read through the same ids as the mid tab, so here month_back_counts
			// and lv_new hold the right tab's figures and list.
			waitUntil(() -> "6".equals(text(right, R.id.fragment_report_vip_mid_month_back_counts))
					&& rows(right.findViewById(R.id.fragment_report_vip_mid_lv_new)) == 2);
			assertEquals("4", text(right, R.id.fragment_report_vip_mid_year_back_counts));
			assertEquals("1 Du Juan,2 Fan Li", names(right.findViewById(R.id.fragment_report_vip_mid_lv_new)));

			click(a, R.id.report_data_img_back);
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void anOverviewWithoutLevelCountsHidesTheLevels() throws Exception {
		// Empties the level counts in the stored overview document before the screen opens and
		// requests it.
		StubServer.find("docs", "Action", "Report.StoreManagerReport.GetUnitVipOverviewReport").getAsJsonObject("Data")
				.add("UnitVipCountList", new JsonArray());
		final ReportVipDataAty a = open(new Intent(app(), ReportVipDataAty.class));
		waitUntil(() -> "50".equals(text(a, R.id.fragment_report_vip_active_num)));
		// With no level counts the total falls to 0, the level labels are hidden and the top list
		// has no rows.
		assertEquals("0", text(a, R.id.fragment_report_vip_num));
		assertEquals(View.GONE, a.findViewById(R.id.report_vip_left_gold_label).getVisibility());
		assertEquals(0, rows(a.findViewById(R.id.fragment_report_vip_top_listview)));
	}

	@Test
	public void aMemberListTheServerRefusesShowsItsMessageOnTheMidAndRightTabs() throws Exception {
		final ReportVipDataAty a = open(new Intent(app(), ReportVipDataAty.class));
		// Replies.await() is called before the route is replaced, so the requests sent while
		// opening the screen are answered normally and only the tab clicks meet the failing route.
		Replies.await();
		// From here on every member-list request is answered with a failure carrying this message.
		StubServer.on("Report.StoreManagerReport.GetUnitVipList", r -> StubServer.fail("会员列表暂不可用"));
		try {
			click(a, R.id.report_data_text_mid);
			Replies.await();
			assertEquals("会员列表暂不可用", toast());
			// Clears the recorded toasts, so the next assertion can pass only on a toast raised by
			// the right tab.
			ShadowToast.reset();
			click(a, R.id.report_data_text_right);
			Replies.await();
			assertEquals("会员列表暂不可用", toast());
		} finally {
			// Puts the report routes back even when an assertion fails, so later tests get the
			// normal member-list route.
			ReportRoutes.add();
		}
	}
}
