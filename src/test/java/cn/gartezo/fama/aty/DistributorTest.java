/*
 * Tests the screens behind the DRPSales tile with seeded traders, signed in with that tile. The
 * covered screens are the seller hub's counts, entries and avatar, the distributor list and its
 * search, and creating a distributor with avatar, type and products. They also include the create
 * form's checks, showing and editing a distributor, its QR code and WeChat share, the product
 * picker's sorting and ticking, and the tabbed list and download page. setUp clears
 * SessionApp.itemProductList, because the picker returns its ticked items through it and one
 * test's picks would otherwise leak into the next. settle awaits running replies after each test,
 * and listed and sorted wait for a list to reach a row count or an order.
 */
package cn.gartezo.fama.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPI;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.RetailTraderEntry;
import cn.gartezo.fama.fragment.FenxiaoInfoFragment;
import cn.gartezo.fama.fragment.FenxiaoListFragmen;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.tabhome.HomeAty;
import stubserver.StubServer;
import testsupport.AppTest;
import testsupport.Replies;

/** The DRPSales tile's screens: the seller hub, his distributors, their products and QR codes. */
public class DistributorTest extends AppTest {
	/**
	 * These are the form's text fields in the order the save check reports them empty; fill and
	 * the refusal test pair them by index with their value arrays.
	 */
	private static final int[] FORM = { R.id.mg_create_dis_text_disname, R.id.mg_create_dis_text_account,
			R.id.mg_create_dis_text_password, R.id.mg_create_dis_text_contacts, R.id.mg_create_dis_text_phone,
			R.id.mg_create_dis_text_address };

	@Before
	public void setUp() {
		seed("distributor_traders");
		signedIn("U001", "C001", "UNIT01", "DRPSales");
		// The picker hands its ticked items back through this shared list, so it starts empty in
		// every test.
		SessionApp.itemProductList.clear();
		// The directory is created so screens that write under /mnt/sdcard find it.
		new File("/mnt/sdcard").mkdirs();
	}

	/** Lets the requests still running end before the stand-in stops. */
	@After
	public void settle() {
		Replies.await();
	}

	@Test
	public void theHubCountsOpensItsEntriesAndTakesANewAvatar() {
		ActivityController<FamaMainAty> hub = Robolectric.buildActivity(FamaMainAty.class,
				new Intent(app(), FamaMainAty.class)).setup();
		final FamaMainAty a = hub.get();
		waitUntil(() -> text(a, R.id.mg_main_text_mg_num).length() > 0);
		// The hub reports two distributors sold by U001 and three members from the seed.
		assertEquals("2家", text(a, R.id.mg_main_text_mg_num));
		assertEquals("3人", text(a, R.id.mg_main_text_member_num));
		// The hub's user info sets the static avatar path, which the last check of this test reads
		// again.
		assertEquals("/head/U001.png", HomeAty.headImgString);
		assertEquals(View.GONE, a.findViewById(R.id.mg_main_rl_sale_product).getVisibility());
		int[] entries = { R.id.mg_main_rl_mg, R.id.mg_main_rl_member, R.id.mg_main_rl_reward, R.id.mg_main_rl_download,
				R.id.head_text_right_more };
		Class<?>[] screens = { FenxiaoAty.class, AchievementAty.class, RewardAty.class, DownLoadCodeAty.class,
				CreateDistributorAty.class };
		// The two arrays pair up by index, so each entry is checked against the screen it starts.
		for (int i = 0; i < entries.length; i++) {
			click(a, entries[i]);
			assertEquals(screens[i].getName(), screen(nextStarted()));
		}

		click(a, R.id.mg_main_img_head);
		Intent pick = nextStarted();
		// The avatar picker gets the user's id as objectId, which is the ObjectID the upload is
		// saved under.
		assertEquals("U001", pick.getStringExtra("objectId"));
		Bitmap photo = photo();
		handBack(a, pick, takePhoto(start(pick), photo));
		// assertSame proves the head view shows the very bitmap returned from the picker.
		assertSame(photo, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.mg_main_img_head)).getDrawable()).getBitmap());

		// back on the hub it asks again: a new distributor counts and the uploaded picture is the avatar
		synchronized (StubServer.class) {
			// The extra trader RT09 is given to U001, so the resume below must count three.
			StubServer.find("retailTraders", "RetailTraderID", "RT09").addProperty("SellUserID", "U001");
		}
		hub.pause().resume();
		waitUntil(() -> "3家".equals(text(a, R.id.mg_main_text_mg_num)));
		// After the resume, the avatar path is the Path of the upload saved under U001, no longer
		// the seeded one.
		assertEquals(StubServer.find("uploads", "ObjectID", "U001").get("Path").getAsString(), HomeAty.headImgString);
	}

	@Test
	public void myDistributorsAreListedSearchedAndOpened() {
		FenxiaoAty a = start(FenxiaoAty.class);
		ListView list = listed(a, R.id.mg_fenxiao_edit_listview, 2);
		// Rows come newest first, which is why the later-dated trader is row 0.
		View newest = row(list, 0), older = row(list, 1);
		assertEquals("西城超市", text(newest, R.id.fenxiao_item_distributor_name));
		assertEquals("2024-06-01 10:00", text(newest, R.id.fenxiao_item_distributor_date));
		assertEquals("0", text(newest, R.id.fenxiao_item_distributor_text_amount));
		assertEquals("东城小店", text(older, R.id.fenxiao_item_distributor_name));
		assertEquals("2", text(older, R.id.fenxiao_item_distributor_text_amount));
		assertEquals(R.drawable.onesales,
				shadowOf(older.findViewById(R.id.fenxiao_distributor_item_img).getBackground()).getCreatedFromResId());

		EditText search = (EditText) a.findViewById(R.id.mg_fenxiao_edit_search);
		search.setText("东城");
		// The search runs on the IME search action alone; only the trader whose name contains the
		// text is left.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		listed(a, R.id.mg_fenxiao_edit_listview, 1);
		assertEquals("东城小店", text(row(list, 0), R.id.fenxiao_item_distributor_name));
		list.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertEquals(DistributorAty.class.getName(), screen(detail));
		// The detail screen gets the whole trader entry, serialized under "object" in the bundle
		// extra "bundle".
		assertEquals("RT01", ((RetailTraderEntry) detail.getBundleExtra("bundle").getSerializable("object")).RetailTraderID);

		click(a, R.id.head_text_right_more);
		assertEquals(CreateDistributorAty.class.getName(), screen(nextStarted()));
	}

	@Test
	public void aNewDistributorIsSavedWithItsAvatarAndProductsAndThenListed() {
		final CreateDistributorAty c = start(CreateDistributorAty.class);
		click(c, R.id.mg_create_dis_img_head);
		Intent pick = nextStarted();
		assertFalse(pick.getBooleanExtra("upload", true));
		Bitmap photo = photo();
		handBack(c, pick, takePhoto(start(pick), photo));
		assertSame(photo, ((BitmapDrawable) ((ImageView) c.findViewById(R.id.mg_create_dis_img_head)).getDrawable()).getBitmap());

		click(c, R.id.mg_create_dis_text_type);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("互相集客(资源共享)", text(c, R.id.mg_create_dis_text_type));

		// the product list opens the picker at once; the ticked items come back through the session
		click(c, R.id.mg_create_dis_rl_product);
		Intent products = nextStarted();
		FenxiaoProductListAty pl = start(products);
		Intent edit = nextStarted();
		// from 1 tells the picker it serves a distributor still being created, so nothing is saved
		// to the server from it.
		assertEquals(1, edit.getIntExtra("from", 0));
		EditProductAty e = start(edit);
		ListView items = listed(e, R.id.product_sale_listview, 3);
		items.performItemClick(null, 0, 0);
		items.performItemClick(null, 2, 2);
		// The save label counts the ticked rows; after rows 0 and 2 it reads 2.
		assertEquals("保存2", text(e, R.id.head_text_right_more));
		click(e, R.id.head_text_right_more);
		assertTrue(e.isFinishing());
		handBack(pl, edit, e);
		// The product list rebuilds from the session items the picker left, so it shows the two
		// ticked ones.
		assertEquals(2, ((ListView) pl.findViewById(R.id.fenxiao_product_listview)).getAdapter().getCount());
		click(pl, R.id.head_img_left_back);
		handBack(c, products, pl);
		assertEquals("选择了2件商品", text(c, R.id.mg_create_dis_rl_product_select_num));

		fill(c, "南城便利店", "nancheng", "333333", "赵六", "13900000003", "南城路3号");
		click(c, R.id.mg_create_dis_btn_save);
		// Saving opens the QR screen at once with the new trader's id and name.
		Intent code = nextStarted();
		JsonObject t = StubServer.find("retailTraders", "RetailTraderLogin", "nancheng");
		String id = t.get("RetailTraderID").getAsString();
		assertEquals(FenxiaoCodeAty.class.getName(), screen(code));
		assertEquals(id, code.getStringExtra("objectId"));
		assertEquals("南城便利店", code.getStringExtra("name"));
		// Contact and address come from the form, the type from the dialog, and the seller and
		// unit from the sign-in.
		assertEquals("赵六 南城路3号 TwoWay U001 UNIT01", t.get("RetailTraderMan").getAsString() + " "
				+ t.get("RetailTraderAddress").getAsString() + " " + t.get("CooperateType").getAsString() + " "
				+ t.get("SellUserID").getAsString() + " " + t.get("UnitID").getAsString());
		assertEquals(1, StubServer.where("uploads", "ObjectID", id).size());
		// The items are counted only after the screen finishes, since they are saved after the
		// trader itself.
		waitUntil(c::isFinishing);
		assertEquals(2, StubServer.where("retailTraderItems", "RetailTraderID", id).size());

		FenxiaoAty list = start(FenxiaoAty.class);
		// The new trader is the newest, so it heads the list of three.
		assertEquals("南城便利店", text(row(listed(list, R.id.mg_fenxiao_edit_listview, 3), 0),
				R.id.fenxiao_item_distributor_name));
	}

	@Test
	public void theFormRefusesEmptyFieldsAndALoginThatIsTaken() {
		CreateDistributorAty c = start(CreateDistributorAty.class);
		String[] refused = { "请输入分销商名称", "请输入分销商账号", "请输入分销商密码", "请输入分销商联系人", "请输入分销商电话", "请输入分销商地址" };
		String[] values = { "南城便利店", "dongcheng", "333333", "赵六", "13900000003", "南城路3号" };
		// Each pass presses save with field i still empty, expects that field's toast, then fills
		// it so the next pass reaches the next check.
		for (int i = 0; i < FORM.length; i++) {
			click(c, R.id.mg_create_dis_btn_save);
			assertEquals(refused[i], toast());
			((EditText) c.findViewById(FORM[i])).setText(values[i]);
		}
		// Every field is now filled, but the login matches a seeded trader, so only the server's
		// refusal is left, and the trader count stays at two.
		click(c, R.id.mg_create_dis_btn_save);
		waitUntil(() -> "该账号已存在".equals(toast()));
		assertEquals(2, StubServer.where("retailTraders", "SellUserID", "U001").size());
	}

	@Test
	public void aDistributorIsShownEditedAndSaved() {
		FenxiaoAty list = start(FenxiaoAty.class);
		// Row 1 is the older trader RT01.
		listed(list, R.id.mg_fenxiao_edit_listview, 2).performItemClick(null, 1, 1);
		final DistributorAty d = start(nextStarted());
		waitUntil(() -> text(d, R.id.mg_distributor_text_tips).length() > 0);
		assertEquals("每集客一人奖励5元", text(d, R.id.mg_distributor_text_tips));
		assertEquals("已选择", text(d, R.id.mg_create_dis_rl_product_select_num));
		assertEquals("单向集客(赚取佣金)", text(d, R.id.mg_create_dis_text_type));
		// The detail screen opens read-only; the name field is enabled only after the header
		// switches to edit mode.
		assertFalse(d.findViewById(R.id.mg_create_dis_text_disname).isEnabled());

		click(d, R.id.head_text_right_more);
		assertEquals("保存", text(d, R.id.head_text_right_more));
		((EditText) d.findViewById(R.id.mg_create_dis_text_disname)).setText("东城旗舰店");
		((EditText) d.findViewById(R.id.mg_create_dis_text_contacts)).setText("王小五");
		click(d, R.id.mg_create_dis_text_type);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(d, R.id.head_text_right_more);
		// The header label turning back is the sign that the save reply has been handled.
		waitUntil(() -> "编辑".equals(text(d, R.id.head_text_right_more)));
		assertEquals("保存成功", toast());
		JsonObject t = StubServer.find("retailTraders", "RetailTraderID", "RT01");
		// Fields not edited keep their stored values, here the seeded password.
		assertEquals("王小五 TwoWay 111111", t.get("RetailTraderMan").getAsString() + " "
				+ t.get("CooperateType").getAsString() + " " + t.get("RetailTraderPass").getAsString());
		// A fresh list shows the new name, so the edit reached the server record and not just the
		// screen.
		assertEquals("东城旗舰店", text(row(listed(start(FenxiaoAty.class), R.id.mg_fenxiao_edit_listview, 2), 1),
				R.id.fenxiao_item_distributor_name));

		click(d, R.id.mg_create_dis_rl_product);
		Intent products = nextStarted();
		assertEquals(FenxiaoProductListAty.class.getName(), screen(products));
		assertEquals("RT01", products.getStringExtra("RetailTraderID"));
		// from 0 with the trader's id marks an existing distributor, unlike the create flow's 1.
		assertEquals(0, products.getIntExtra("from", -1));
		click(d, R.id.mg_detail_dis_btn_save);
		Intent code = nextStarted();
		assertEquals(FenxiaoCodeAty.class.getName(), screen(code));
		assertEquals("RT01", code.getStringExtra("objectId"));
	}

	@Test
	public void theQrCodeShowsAndIsSharedToWeChat() {
		Intent intent = new Intent(app(), FenxiaoCodeAty.class).putExtra("objectId", "RT01").putExtra("name", "东城小店");
		FenxiaoCodeAty q = start(intent);
		final ImageView img = (ImageView) q.findViewById(R.id.mg_fenxiao_img_code);
		waitUntil(() -> img.getDrawable() != null);
		assertEquals(240, img.getDrawable().getIntrinsicWidth()); // the stand-in's picture of the code
		// Clearing the last request makes the wait below see only this share.
		WXAPI.lastReq = null;
		click(q, R.id.head_text_right_more);
		assertEquals("分享", toast());
		waitUntil(() -> WXAPI.lastReq != null);
		assertTrue(((WXImageObject) WXAPI.lastReq.message.mediaObject).imageData.length > 0);

		// An id the seed lacks gets the server's refusal as a toast.
		start(intent.putExtra("objectId", "RT99"));
		waitUntil(() -> "分销商不存在".equals(toast()));
	}

	@Test
	public void aDistributorsProductsAreSortedTickedAndSaved() {
		Intent intent = new Intent(app(), FenxiaoProductListAty.class).putExtra("from", 0).putExtra("RetailTraderID", "RT01");
		FenxiaoProductListAty pl = start(intent);
		View apple = row(listed(pl, R.id.fenxiao_product_listview, 1), 0);
		// Row text joins name, price, stock and commission as the row shows them.
		assertEquals("苹果 ￥12.50 30 佣金  ￥8.00", text(apple, R.id.fenxiao_product_item_name) + " "
				+ text(apple, R.id.fenxiao_product_item_price) + " " + text(apple, R.id.fenxiao_product_item_count) + " "
				+ text(apple, R.id.fenxiao_product_item_commission));

		click(pl, R.id.head_text_right_more);
		Intent edit = nextStarted();
		assertEquals("RT01", edit.getStringExtra("RetailTraderID"));
		EditProductAty e = start(edit);
		ListView items = listed(e, R.id.product_sale_listview, 3);
		// The picker's default order; row 1, the item RT01 already has, is ticked on opening.
		sorted(items, "香蕉 苹果 橙子");
		assertEquals(R.drawable.dis_selected,
				shadowOf(row(items, 1).findViewById(R.id.fenxiao_product_item_img_check).getBackground()).getCreatedFromResId());
		// Volume sorts one way; commission sorts, and a second click reverses that order.
		click(e, R.id.product_sale_text_sales_volume);
		sorted(items, "橙子 苹果 香蕉");
		click(e, R.id.product_sale_text_sales_commission);
		sorted(items, "香蕉 橙子 苹果");
		click(e, R.id.product_sale_text_sales_commission);
		sorted(items, "苹果 橙子 香蕉");

		// In the last order row 0 is the one already ticked and row 1 is not, so these clicks
		// untick it and tick the other, leaving one saved item.
		items.performItemClick(null, 0, 0);
		items.performItemClick(null, 1, 1);
		click(e, R.id.head_text_right_more);
		waitUntil(e::isFinishing);
		assertEquals("保存成功", toast());
		assertEquals("橙子", text(row(listed(start(intent), R.id.fenxiao_product_listview, 1), 0), R.id.fenxiao_product_item_name));

		// a distributor with no items: its editor ticks none of those seen before
		FenxiaoProductListAty other = start(new Intent(intent).putExtra("RetailTraderID", "RT02"));
		// RT02 starts with no items, and its picker must tick none of the items RT01 had.
		listed(other, R.id.fenxiao_product_listview, 0);
		click(other, R.id.head_text_right_more);
		ListView none = listed(start(nextStarted()), R.id.product_sale_listview, 3);
		for (int i = 0; i < 3; i++) {
			assertEquals(R.drawable.dis_unselected,
					shadowOf(row(none, i).findViewById(R.id.fenxiao_product_item_img_check).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void theTabsSwitchTheProductTabPagesAndTheDownloadPageShows() {
		// Twenty-one copies of item I2 give RT02 more rows than the product tab shows at once; it
		// shows 20.
		for (int i = 0; i < 21; i++) {
			JsonObject m = StubServer.find("saleItems", "ItemId", "I2").deepCopy();
			m.addProperty("RetailTraderID", "RT02");
			StubServer.all("retailTraderItems").add(m);
		}
		// The static instances are cleared so the checks read the fragments this screen creates,
		// not a previous test's.
		FenxiaoInfoFragment.instance = null;
		FenxiaoListFragmen.instance = null;
		FenxiaoListAty a = start(FenxiaoListAty.class);
		assertTrue(FenxiaoInfoFragment.instance.isVisible());
		click(a, R.id.fenxiao_list_product);
		ListView list = (ListView) FenxiaoListFragmen.instance.getView().findViewById(R.id.fenxiao_product_listview);
		listed(list, 20);
		assertTrue(FenxiaoInfoFragment.instance.isHidden());
		click(a, R.id.fenxiao_list_info);
		assertTrue(FenxiaoListFragmen.instance.isHidden());
		assertTrue(FenxiaoInfoFragment.instance.isVisible());

		// its header opens the item picker for no distributor, whose save the server refuses
		click(a, R.id.fenxiao_top_right);
		EditProductAty e = start(nextStarted());
		// The picker here has no trader id, so the server refuses the save and the picker stays
		// open.
		listed(e, R.id.product_sale_listview, 3).performItemClick(null, 0, 0);
		click(e, R.id.head_text_right_more);
		waitUntil(() -> "分销商不存在".equals(toast()));
		assertFalse(e.isFinishing());

		DownLoadCodeAty d = start(DownLoadCodeAty.class);
		assertEquals("下载一起发码", text(d, R.id.head_text_center_title));
		// The download page keeps the shared header but hides its right button.
		assertEquals(View.GONE, d.findViewById(R.id.head_text_right_more).getVisibility());
	}

	private static Bitmap photo() {
		// A fresh 64 x 48 bitmap, checked by identity once handed back.
		return Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
	}

	private static void fill(Activity a, String... values) {
		for (int i = 0; i < FORM.length; i++) {
			((EditText) a.findViewById(FORM[i])).setText(values[i]);
		}
	}

	/** The list once its screen's requests are answered and it holds n rows. */
	private static ListView listed(Activity a, int id, int n) {
		return listed((ListView) a.findViewById(id), n);
	}

	private static ListView listed(final ListView list, final int n) {
		// After the count is reached, awaiting the replies and asserting again catches a late
		// reply that changes the list.
		waitUntil(() -> list.getAdapter().getCount() == n);
		Replies.await();
		assertEquals(n, list.getAdapter().getCount());
		return list;
	}

	private static void sorted(final ListView items, String names) {
		// Rebuilds the space-joined row names on each check until they match the expected order.
		waitUntil(() -> {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < items.getAdapter().getCount(); i++) {
				b.append(i > 0 ? " " : "").append(text(row(items, i), R.id.fenxiao_product_item_name));
			}
			return b.toString().equals(names);
		});
	}
}
