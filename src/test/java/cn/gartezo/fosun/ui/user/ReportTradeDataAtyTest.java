/*
 * Tests the trade report screen. It has three tabs, day, seven days and month, each a fragment
 * held in one container in tab order. The screen is opened twice in a row, and each time the test
 * walks through all three tabs. On each tab it checks the figures, the ranking lists that expand
 * and collapse, and the charts. Switching tabs hides the previous fragment. A unit without a day
 * report gets the failure as a toast.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.ui.R;

/** The trade reports (day, seven days, month), started as the sales board starts them (no extras). */
public class ReportTradeDataAtyTest extends ReportTest {

	@Before
	public void setUp() throws Exception {
		// Seeds the trade reports with their dates set to the day of the run.
		seedDated("report_trade");
	}

	@Test
	public void theTabsShowTheDayWeekAndMonthReportsEachTimeTheScreenOpens() throws Exception {
		signedIn("U001", "C001", "UNIT01");
		// the second time opens while the first screen is finishing, not yet destroyed
		for (int time = 0; time < 2; time++) {
			final ReportTradeDataAty a = open(new Intent(app(), ReportTradeDataAty.class));
			final View tabs = a.findViewById(R.id.report_data_container);
			// The day fragment may not be attached yet, so the wait checks that child 0 exists
			// before it counts the trade rows.
			waitUntil(() -> child(tabs, 0) != null && rows(child(tabs, 0).findViewById(R.id.fragment_report_data_day_listview_trade)) == 4);
			View day = child(tabs, 0);
			// The goods ranking first shows 3 rows. The expand row raises it to 4 and the expand
			// image brings it back to 3.
			assertEquals(3, rows(day.findViewById(R.id.fragment_report_data_listview_goods_rank)));
			click(a, R.id.fragment_report_data_goods_rl_expand);
			assertEquals(4, rows(day.findViewById(R.id.fragment_report_data_listview_goods_rank)));
			click(a, R.id.fragment_report_data_goods_img_expand);
			assertEquals(3, rows(day.findViewById(R.id.fragment_report_data_listview_goods_rank)));

			click(a, R.id.report_data_text_mid);
			// The mid tab adds its fragment as the container's second child.
			final View week = child(tabs, 1);
			waitUntil(() -> "8000".equals(text(week, R.id.report_seven_day_text_count)));
			// Showing the week tab leaves the day fragment in the container but sets it to GONE.
			assertEquals(View.GONE, day.getVisibility());
			assertEquals("+10.00%", text(week, R.id.report_seven_day_text_percent));
			assertEquals("-50.00%", text(week, R.id.report_seven_day_text_week_percent));
			assertEquals(3, rows(week.findViewById(R.id.fragment_report_data_listview_worker_collect_rank)));
			week.findViewById(R.id.fragment_report_data_collect_rl_expand).performClick();
			assertEquals(4, rows(week.findViewById(R.id.fragment_report_data_listview_worker_collect_rank)));
			GraphicalView sales = (GraphicalView) child(week.findViewById(R.id.week_linear_sale), 0);
			assertEquals(2, sales.getDataset().getSeriesCount());
			// The week sales chart carries two series. The seventh point of the second one is
			// 1700, and the axis top is expected at 1704.
			assertEquals(1700, sales.getDataset().getSeriesAt(1).getY(6), 0);
			assertEquals(1704, sales.getRenderer().getYAxisMax(), 0);
			GraphicalView back = (GraphicalView) child(week.findViewById(R.id.week_linear_old_vip), 0);
			// A day without returning members is drawn as a zero point, not left out.
			assertEquals(0, back.getDataset().getSeriesAt(0).getY(2), 0);

			click(a, R.id.report_data_text_right);
			final View month = child(tabs, 2);
			waitUntil(() -> "30000".equals(text(month, R.id.fragment_report_month_text_money)));
			assertEquals(View.GONE, week.getVisibility());
			assertEquals("+5.00%", text(month, R.id.fragment_report_month_text_money_percent_month));
			assertEquals("-10.00%", text(month, R.id.fragment_report_month_text_money_percent_year));
			assertEquals(3, rows(month.findViewById(R.id.fragment_report_data_listview_worker_rank)));
			month.findViewById(R.id.fragment_report_data_worker_rl_expand).performClick();
			assertEquals(4, rows(month.findViewById(R.id.fragment_report_data_listview_worker_rank)));

			// The back image finishes the screen. close() destroys it only after the test, so the
			// second pass opens while this screen is still finishing.
			click(a, R.id.report_data_img_back);
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void aUnitWithoutADayReportGetsTheFailureToasted() throws Exception {
		// UNIT02 has no day report seeded, so the request fails and the message is toasted.
		signedIn("U001", "C001", "UNIT02");
		open(new Intent(app(), ReportTradeDataAty.class));
		waitUntil(() -> "no document for Report.StoreManagerReport.GetUnitDayReport".equals(toast()));
	}
}
