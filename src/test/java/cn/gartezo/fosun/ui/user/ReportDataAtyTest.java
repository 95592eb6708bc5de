/*
 * Tests the sales board screen. It opens the board for a signed-in unit, waits for today's, the
 * month's and the seven-day figures to arrive, and checks the chart drawn from them. It then
 * checks that the board's two links start the trade and member report screens. A second case
 * covers a unit that has no board document, where the failure is shown as a toast.
 */
package cn.gartezo.fosun.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;

import cn.gartezo.customer.ui.R;

/** The sales board of the Reports tile, started as the home grid starts it (no extras). */
public class ReportDataAtyTest extends ReportTest {

	@Before
	public void setUp() throws Exception {
		// Seeds the board with dates moved to the day of the run, so the figures the screen asks
		// for by date are found.
		seedDated("report_board");
	}

	@Test
	public void theBoardShowsTodaysFiguresAndTheSevenDayLine() throws Exception {
		signedIn("U001", "C001", "UNIT01");
		final ReportDataAty a = open(new Intent(app(), ReportDataAty.class));
		// The figures load asynchronously, so the test waits on today's amount first; the month
		// fields below are read only after it has appeared.
		waitUntil(() -> "1200.00".equals(text(a, R.id.report_data_text_today)));
		assertEquals("60000", text(a, R.id.report_data_text_month));
		assertEquals("42.50%", text(a, R.id.report_data_text_month_precent));
		assertEquals("34500", text(a, R.id.report_data_text_month_todo));
		assertEquals("2875", text(a, R.id.report_data_text_everyday_amount));
		// The line chart is added as the first child of its container rather than being declared
		// in the layout.
		GraphicalView chart = (GraphicalView) child(a.findViewById(R.id.report_data_linear_char), 0);
		XYSeries line = chart.getDataset().getSeriesAt(0);
		assertEquals(7, line.getItemCount());
		assertEquals(950.5, line.getY(1), 0);
		assertEquals(1500, line.getY(5), 0);
		// X labels are keyed by point index, so 6.0 is the label of the seventh and last day.
		assertEquals("03-14", chart.getRenderer().getXTextLabels().get(6.0));
		// The expected axis top of 1504 lies just above the 1500 peak asserted on the line above.
		assertEquals(1504, chart.getRenderer().getYAxisMax(), 0);

		click(a, R.id.report_data_text_data);
		assertEquals(ReportTradeDataAty.class.getName(), screen(nextStarted()));
		click(a, R.id.report_data_text_vip);
		assertEquals(ReportVipDataAty.class.getName(), screen(nextStarted()));
	}

	@Test
	public void aUnitWithoutABoardGetsTheFailureToasted() throws Exception {
		// UNIT09 has no board document seeded, so the stub's failure message reaches the screen as
		// a toast.
		signedIn("U001", "C001", "UNIT09");
		open(new Intent(app(), ReportDataAty.class));
		waitUntil(() -> "no document for Report.StoreManagerReport.GetUnitSalesBoard".equals(toast()));
	}
}
