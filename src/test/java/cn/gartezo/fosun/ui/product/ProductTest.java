package cn.gartezo.fosun.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPI;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.MallItemInfo;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.shopping.OrderScanActivity;
import stubserver.StubServer;
import testsupport.AppTest;

/** The StaffSales tile's goods page (no extras) and the product detail its links open. */
public class ProductTest extends AppTest {

	@Before
	public void setUp() {
		seed("shop_goods");
		signedIn("U001", "C001", "UNIT01", "StaffSales");
	}

	/** The detail as a goods-page link opens it. */
	private static ProductdetailActivity detail(String item) {
		final ProductdetailActivity d = start(new Intent(app(), ProductdetailActivity.class).putExtra("style", "product")
				.putExtra("targetContent", "itemid=" + item + "/customerid=C001"));
		// Returns once the loading view is gone, whether the load showed the product or the retry
		// view.
		waitUntil(() -> d.findViewById(R.id.product_loading).getVisibility() == View.GONE);
		return d;
	}

	/** Leaves the detail by the back key, as a person does (it also lets go of the shared fragments). */
	private static void back(ProductdetailActivity d) {
		// Only the key-down event is sent, since the screen acts in onKeyDown.
		d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void cell(View pop, int grid, int position) {
		// Clicks the name view inside the grid cell, then runs the main looper so work posted by
		// the choice is done before the next check.
		row((GridView) pop.findViewById(grid), position).findViewById(R.id.name).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theGoodsPageListsTheCustomersItemsEachLinkingToItsDetail() throws Exception {
		ProductWebViewActivity a = start(ProductWebViewActivity.class);
		PullToRefreshWebView refresh = (PullToRefreshWebView) a.findViewById(R.id.wv_common);
		WebView web = refresh.getRefreshableView();
		// The \A delimiter makes next() return the whole page from the loaded URL in one piece.
		String page = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
		List<String> links = new ArrayList<String>();
		// Collects every href value in page order.
		for (Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page); m.find();) {
			links.add(m.group(1));
		}
		assertEquals(2, links.size());
		// Only the signed-in customer's two items are linked, and the other shop's item is left
		// out.
		assertFalse(page.contains("Other shop"));

		WebViewClient client = shadowOf(web).getWebViewClient();
		// popstart and popend show and hide the loading dialog; downpullstart and downpullend
		// start and stop the pull-to-refresh.
		client.shouldOverrideUrlLoading(web, "native://loading/popstart");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		client.shouldOverrideUrlLoading(web, "native://loading/popend");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		client.shouldOverrideUrlLoading(web, "native://loading/downpullstart");
		assertTrue(refresh.isRefreshing());
		client.shouldOverrideUrlLoading(web, "native://loading/downpullend");
		// The end of the refresh is posted, so the looper must run before isRefreshing turns
		// false.
		ShadowLooper.idleMainLooper();
		assertFalse(refresh.isRefreshing());

		client.shouldOverrideUrlLoading(web, links.get(1));
		Intent intent = nextStarted();
		assertEquals("product", intent.getStringExtra("style"));
		// The second link is item I2 and becomes a product intent for the signed-in customer.
		assertEquals("itemid=I2/customerid=C001", intent.getStringExtra("targetContent"));
		final ProductdetailActivity d = start(intent);
		waitUntil(() -> d.findViewById(R.id.prodetail_main).getVisibility() == View.VISIBLE);
		assertEquals("Bread", text(d, R.id.pro_detail_proName));
		back(d);
	}

	@Test
	public void aChosenSkuAndQuantityGoToTheMemberQrOrIntoTheCart() {
		ProductdetailActivity d = detail("I1");
		assertEquals("Apple juice", text(d, R.id.pro_detail_proName));
		assertEquals("￥12.50", text(d, R.id.pro_detail_salePrice));
		assertEquals("售出5笔", text(d, R.id.pro_detail_salesCount));
		assertEquals("People Square", text(d, R.id.store_name));

		click(d, R.id.prodetail_tobuy);
		final View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The second property grid fills from a reply, so it is waited for before its cells are
		// counted.
		waitUntil(() -> ((GridView) pop.findViewById(R.id.prodetail_prop2_grid)).getAdapter() != null);
		assertEquals("Size:", text(pop, R.id.prodetail_pop_prop1Name));
		assertEquals(2, ((GridView) pop.findViewById(R.id.prodetail_prop1_grid)).getAdapter().getCount());
		assertEquals(2, ((GridView) pop.findViewById(R.id.prodetail_prop2_grid)).getAdapter().getCount());
		assertEquals("￥12.50", text(pop, R.id.prodretail_pop_proSalesprice));
		// Choosing the second size narrows the second grid to one option and moves the price from
		// 12.50 to 22.00.
		cell(pop, R.id.prodetail_prop1_grid, 1);
		waitUntil(() -> ((GridView) pop.findViewById(R.id.prodetail_prop2_grid)).getAdapter().getCount() == 1);
		assertEquals("￥22.00", text(pop, R.id.prodretail_pop_proSalesprice));
		// One tap on add raises the quantity from 1 to 2.
		pop.findViewById(R.id.prodetail_pop_countAdd).performClick();
		assertEquals("2", text(pop, R.id.prodetail_pop_count));
		pop.findViewById(R.id.prodetail_pop_confirm).performClick();
		assertEquals(OrderScanActivity.class.getName(), screen(nextStarted()));
		// Confirming to buy opens the order scan screen and leaves the choice in the session under
		// commitList: S3, quantity 2, customer C001.
		MallItemInfo chosen = ((List<MallItemInfo>) SessionApp.getInstance_2().getByCustom("commitList")).get(0);
		assertEquals("S3", chosen.getSku().getSkuId());
		assertEquals(2, chosen.getCount());
		assertEquals("C001", chosen.getClientID());

		click(d, R.id.prodetail_tocar);
		// The cart opens the same popup with the earlier choice still in it, so confirming adds S3
		// with quantity 2.
		pop.findViewById(R.id.prodetail_pop_confirm).performClick();
		waitUntil(() -> "添加购物车成功".equals(toast()));
		JsonObject line = StubServer.find("shoppingCarts", "skuId", "S3");
		assertEquals("U001", line.get("UserID").getAsString());
		assertEquals(2, line.get("qty").getAsInt());
		back(d);
	}

	@Test
	public void picturesDescriptionPagedReviewsAndSharing() {
		final ProductdetailActivity d = detail("I1");
		ViewPager pictures = (ViewPager) d.findViewById(R.id.pro_detail_viewpager);
		assertEquals(2, pictures.getAdapter().getCount());
		// Tapping the first picture starts the viewer for a result, with both picture URLs.
		pictures.getChildAt(0).performClick();
		Intent viewer = shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals(2, viewer.getStringArrayListExtra("urlList").size());
		ActivityController<CommonImageViewpagerActivity> v = Robolectric.buildActivity(CommonImageViewpagerActivity.class, viewer).setup();
		((ViewPager) v.get().findViewById(R.id.common_image_viewpager)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		// Backing out of the viewer after moving to page 1 returns that index as urlIndex.
		v.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(v.get()).getResultIntent().getIntExtra("urlIndex", -1));

		// lastReq is cleared first, so the wait below sees only this share.
		WXAPI.lastReq = null;
		click(d, R.id.prodetail_toshare);
		waitUntil(() -> WXAPI.lastReq != null);
		assertEquals("Apple juice", WXAPI.lastReq.message.title);
		// The shared page URL ends in the encoded goodsId and channelId query, here I1 and 10.
		assertTrue(((WXWebpageObject) WXAPI.lastReq.message.mediaObject).webpageUrl.endsWith("goodsId%3DI1%26channelId%3D10"));

		// The description tab loads HTML into two WebViews, one for the description and one for
		// the parameters.
		click(d, R.id.pro_detail_detail);
		assertEquals("商品详情", text(d, R.id.public_title_center));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.proinfo_content_info)).getLastLoadDataWithBaseURL().data
				.contains("Pressed from apples"));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.prodetail_contene_param)).getLastLoadDataWithBaseURL().data
				.contains("Shelf life: 7 days"));
		click(d, R.id.proinfo_tab_commit);
		final ListView reviews = (ListView) d.findViewById(R.id.proinfo_content_commit);
		waitUntil(() -> reviews.getAdapter().getCount() > 0);
		// The first page of reviews holds ten entries.
		assertEquals(10, reviews.getAdapter().getCount());
		assertEquals("Too sour", text(row(reviews, 0), R.id.item_prodetail_commit_content));
		back(d);
		// Back is pressed twice because the description view was opened on top of the detail.
		back(d);
	}

	@Test
	public void aDetailThatFailsOffersARetry() {
		ProductdetailActivity d = detail("I3");
		// I3 is not in the data, so the load fails and the retry view shows.
		assertEquals(View.VISIBLE, d.findViewById(R.id.product_retry).getVisibility());
		// Adds I3 as a deep copy of the bread item with a new id and name, so the retry can find
		// it while the stored I2 stays unchanged.
		JsonObject bread = StubServer.find("items", "itemId", "I2").deepCopy();
		bread.addProperty("itemId", "I3");
		bread.addProperty("itemName", "Rye bread");
		StubServer.all("items").add(bread);
		click(d, R.id.product_retry);
		// Retry loads the same item again and this time shows the main detail.
		waitUntil(() -> d.findViewById(R.id.prodetail_main).getVisibility() == View.VISIBLE);
		assertEquals("Rye bread", text(d, R.id.pro_detail_proName));
		back(d);
	}
}
