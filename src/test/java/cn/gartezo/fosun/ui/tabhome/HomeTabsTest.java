/*
 * Signs in with eight function codes over the "home_tabs" seed, then drives the home tab and the
 * school tab through the shared AppTest helpers. start launches an activity, and waitUntil polls
 * until the stub server's replies have reached the views. nextStarted takes the next intent an
 * activity launched, so every click that opens a screen needs exactly one nextStarted before the
 * next click. The home test checks the title, notice, red dots, banner, function grid, top icons
 * and scanner results. The school test opens a video, a text and a web lesson and checks that each
 * read was logged.
 */
package cn.gartezo.fosun.ui.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.gartezo.customer.order.OrderDetailActivity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.aty.FamaMainAty;
import cn.gartezo.fosun.ui.cashback.CashQrcodeActivity;
import cn.gartezo.fosun.ui.coupon.CouponDetailActivity;
import cn.gartezo.fosun.ui.more.ContactUsActivity;
import cn.gartezo.fosun.ui.product.ProductWebViewActivity;
import cn.gartezo.fosun.ui.scannertwo.CaptureActivityTwo;
import cn.gartezo.fosun.ui.training.PlayerVideoActivity;
import cn.gartezo.fosun.ui.user.AllOrderAty;
import cn.gartezo.fosun.ui.user.GartezoSchoolTextAty;
import cn.gartezo.fosun.ui.user.GartezoSchoolWebAty;
import cn.gartezo.fosun.ui.user.MessageAty;
import cn.gartezo.fosun.ui.user.ReportDataAty;
import cn.gartezo.fosun.ui.worker.WorkerManageAty;
import stubserver.StubServer;
import testsupport.AppTest;

/** The home and business-school tabs, as HomeAty shows them (no extras). */
public class HomeTabsTest extends AppTest {
	/**
	 * CODES and OPENS are parallel: the grid's item i must open OPENS[i], so reordering one array
	 * without the other breaks the click loop. The grid's count must also equal CODES.length,
	 * eight.
	 */
	private static final String[] CODES = { "CustomerOrders", "CustomerService", "StoreService", "StaffSales",
			"DRPSales", "Reports", "FirmInformation", "StaffManager" };
	private static final Class<?>[] OPENS = { AllOrderAty.class, TabCommunicationActivity3.class,
			CashQrcodeActivity.class, ProductWebViewActivity.class, FamaMainAty.class, ReportDataAty.class,
			MessageAty.class, WorkerManageAty.class };

	@Before
	public void setUp() {
		seed("home_tabs");
		// The codes are passed as the user's function rights, and the grid is expected to show one
		// cell per code in this order.
		signedIn("U001", "C001", "UNIT01", CODES);
	}

	@Test
	public void homeTabShowsNewsCountsBannerAndOpensItsScreens() {
		final TabHomeActivity4 a = start(TabHomeActivity4.class);
		assertEquals("Demo Store | Store Staff", text(a, R.id.home_top_text_title));
		// The notice comes from a server reply after start, so it is polled rather than asserted
		// at once.
		waitUntil(() -> "Autumn sale starts Friday".equals(text(a, R.id.home_text_notice)));
		waitUntil(() -> a.findViewById(R.id.home_top_img_red).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.home_img_scanner_red_dot).getVisibility());

		// The ad view's first child is the pager. Each item is selected, then measured and laid
		// out at 800x300 so that the pager attaches its pages. The drawable resource behind every
		// attached child's background goes into a set.
		ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.home_ad_view)).getChildAt(0);
		Set<Integer> shown = new HashSet<Integer>();
		for (int i = 0; i < 3; i++) {
			banner.setCurrentItem(i, false);
			banner.measure(800, 300);
			banner.layout(0, 0, 800, 300);
			for (int c = 0; c < banner.getChildCount(); c++) {
				shown.add(shadowOf(banner.getChildAt(c).getBackground()).getCreatedFromResId());
			}
		}
		// Across items 0 to 2, the set must hold exactly the three banner drawables, whatever
		// their order or how often a neighbour page was attached.
		assertEquals(new HashSet<Integer>(Arrays.asList(R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3)),
				shown);

		GridView grid = (GridView) a.findViewById(R.id.home_gridview);
		assertEquals(CODES.length, grid.getAdapter().getCount());
		// Row 6 is the seventh cell, the "FirmInformation" code, whose badge shows the seeded
		// count of 2.
		assertEquals("2", text(row(grid, 6), R.id.main_text_dot_num));
		for (int i = 0; i < CODES.length; i++) {
			// The view is null and both position and id are i; nextStarted then consumes the
			// launched intent so the queue stays in step for the next cell.
			grid.performItemClick(null, i, i);
			assertEquals(OPENS[i].getName(), screen(nextStarted()));
		}

		click(a, R.id.home_top_img_left1);
		assertEquals(ContactUsActivity.class.getName(), screen(nextStarted()));
		click(a, R.id.home_top_img_left2);
		assertEquals(MessageAty.class.getName(), screen(nextStarted()));

		// Each row holds the decoded text, the expected screen, the extra's name and its value. A
		// "JHD/" code opens the order detail with the rest as OrderID, and "YHQ/" opens the coupon
		// detail with CouponID. "ABC" has one element, so no screen is expected for it.
		String[][] scans = { { "JHD/O42", OrderDetailActivity.class.getName(), "OrderID", "O42" },
				{ "YHQ/CP7", CouponDetailActivity.class.getName(), "CouponID", "CP7" }, { "ABC" } };
		for (String[] scan : scans) {
			click(a, R.id.home_img_scanner);
			Intent scanner = nextStarted();
			assertEquals(CaptureActivityTwo.class.getName(), screen(scanner));
			// This hands the scanner intent back with RESULT_OK and the text under "decodeString",
			// as the capture screen would return it.
			shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("decodeString", scan[0]));
			if (scan.length > 1) {
				Intent detail = nextStarted();
				assertEquals(scan[1], screen(detail));
				assertEquals(scan[3], detail.getStringExtra(scan[2]));
			}
		}
		// toast reads the latest toast, so only the unrecognised third scan is checked here.
		assertEquals("无法识别: ABC", toast());
	}

	@Test
	public void schoolTabOpensEachKindOfLessonAndLogsItRead() {
		final TabSchoolAty a = start(TabSchoolAty.class);
		final GridView grid = (GridView) a.findViewById(R.id.home_gridview);
		// The lesson grid fills from a reply; one lesson is seeded.
		waitUntil(() -> grid.getAdapter().getCount() == 1);
		assertEquals("Opening a store", text(a, R.id.home_text_scanner));
		assertEquals("Meet the teacher", text(a, R.id.home_text_scanner_member));

		// A one-element array lets the listener lambda record the player it creates, since a
		// lambda can only capture effectively final locals.
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
		String video = "http://127.0.0.1/video/first-day.mp4";
		// Registers the video's data source with a duration of 1000 ms and no preparation delay,
		// so the shadow player knows this path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
		click(a, R.id.home_text_scanner);
		Intent play = nextStarted();
		assertEquals(video, play.getSerializableExtra("videoPath"));
		PlayerVideoActivity p = start(play);
		SurfaceHolder holder = ((SurfaceView) p.findViewById(R.id.mSurfaceView1)).getHolder();
		// The fake surface holder does not call its callbacks on its own. Calling surfaceCreated
		// on each registered callback lets the screen set up its player, whose data source must
		// then be the video path.
		for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) p.findViewById(R.id.mSurfaceView1)).getFakeSurfaceHolder()
				.getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		assertEquals(DataSource.toDataSource(video), shadowOf(player[0]).getDataSource());

		click(a, R.id.home_text_scanner_member);
		GartezoSchoolTextAty text = start(nextStarted());
		assertEquals("Greeting", text(text, R.id.head_text_center_title));
		// The text lesson is shown with loadDataWithBaseURL, so its HTML is read from the last
		// such call.
		assertTrue(shadowOf((WebView) text.findViewById(R.id.message_detail_webview)).getLastLoadDataWithBaseURL().data
				.contains("<p>Smile and greet</p>"));

		grid.performItemClick(null, 0, 0);
		GartezoSchoolWebAty web = start(nextStarted());
		assertEquals("Light and colour", text(web, R.id.head_text_center_title));
		assertEquals("http://127.0.0.1/school/light.html",
				shadowOf((WebView) web.findViewById(R.id.school_web_webview)).getLastLoadedUrl());

		// Three reads are expected, one per lesson opened (video, text, web). The read for course
		// detail "L2" must carry the signed-in user.
		waitUntil(() -> StubServer.all("courseReads").size() == 3);
		assertEquals("U001", StubServer.find("courseReads", "CourseDetailId", "L2").get("UserId").getAsString());
	}
}
