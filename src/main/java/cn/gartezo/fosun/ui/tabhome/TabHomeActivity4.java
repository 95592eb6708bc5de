/*
 * Runs the home screen: a menu grid built from menu codes saved in preferences, a fixed
 * three-image banner, a news notice strip, and buttons that open other screens. Each onResume
 * sends two GET requests through netBehavior, and the replies come back in handleAction, told
 * apart by msg.what. The news reply fills the notice strip. The count reply writes num on two
 * MainItemEntity objects that are held both in fields and inside listMenu, then refreshes the grid
 * and the red-dot icons. A scan result comes back in onActivityResult as "TYPE/id" text and opens
 * an order or coupon detail, and the back key must be pressed twice within two seconds to close
 * every activity.
 */
package cn.gartezo.fosun.ui.tabhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.order.OrderDetailActivity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.aty.FamaMainAty;
import cn.gartezo.fosun.adapter.MainAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.EventPicEntity;
import cn.gartezo.fosun.entity.InnerGroupNewsInfoEntity;
import cn.gartezo.fosun.entity.MainItemEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.cashback.CashQrcodeActivity;
import cn.gartezo.fosun.ui.coupon.CouponDetailActivity;
import cn.gartezo.fosun.ui.more.ContactUsActivity;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.ui.product.ProductWebViewActivity;
import cn.gartezo.fosun.ui.scannertwo.CaptureActivityTwo;
import cn.gartezo.fosun.ui.user.AllOrderAty;
import cn.gartezo.fosun.ui.user.MessageAty;
import cn.gartezo.fosun.ui.user.ReportDataAty;
import cn.gartezo.fosun.ui.worker.WorkerManageAty;
import cn.gartezo.fosun.utils.AppInfoUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.widget.GridViewForScrollView;
import cn.gartezo.fosun.widget.ImageCycleView;
import cn.gartezo.fosun.widget.PicturePagerAdapter;

import com.google.gson.Gson;
import com.melsanor.lib.global.AppManager;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

public class TabHomeActivity4 extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView textScanner, textMember;
	private LinearLayout linearScanner;
	private List<View> list;
	private ViewPager viewPager;
	/**
	 * Request codes handed to netBehavior.startGet4String and read back as msg.what in
	 * handleAction to tell the news-list reply from the count reply.
	 */
	private static final int WHAT_GEt_NEWS = 0x65;
	private static final int WHAT_GEt_NEWS_COUNTS = 0x66;
	private ImageView imgRed, imgSetting, imgMsg, imgScanner, imgMember,
			imgRedDot;

	/**
	 * Banner entries filled in initData; initView casts this list to ArrayList for mAdView, so it
	 * must stay an ArrayList.
	 */
	private List<EventPicEntity> infos = new ArrayList<EventPicEntity>();
	private PicturePagerAdapter banAdapter;
	private GridViewForScrollView gridView;
	private MainAdapter adapter;
	private ImageCycleView mAdView;
	private TextView textNotice,textTitle;
	private RelativeLayout relativeLayoutText;
	private ImageView imgClose;

	/**
	 * Shared by onKeyDown and exitBy2Click; set by the first back press and cleared by a Timer
	 * thread two seconds later.
	 */
	private static Boolean isExit = false;
	/**
	 * Request code passed to startActivityForResult for the scanner and matched again in
	 * onActivityResult.
	 */
	private static int REQUEST_SCAN_RESULT = 100;
	private List<MainItemEntity> listMenu;

	/**
	 * These two instances are also put into listMenu, so the counts handleAction writes into their
	 * num show in the grid once the adapter is notified.
	 */
	private MainItemEntity innerNesEntity;
	private MainItemEntity toolsCountEntity;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home4;
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected void initData() {

		// These codes must match the strings tested in the loop below and in onItemClick.
		innerNesEntity = new MainItemEntity("FirmInformation", 0);
		toolsCountEntity = new MainItemEntity("StoreService", 0);

		String strMenu;
		listMenu = new ArrayList<MainItemEntity>();
		// Reads "size", then "menu0" to "menu{size-1}". Unknown codes are skipped and repeated
		// codes are added again, so listMenu can differ from size: with size 3 and menus
		// "Reports", "Foo", "StoreService", the grid gets two tiles, a new Reports entity and then
		// toolsCountEntity.
		for (int i = 0; i < Integer.valueOf(""
				+ PreferencesUtil.get(this, getPackageName(), "size")); i++) {
			strMenu = ""
					+ PreferencesUtil.get(this, getPackageName(), "menu" + i);
			if (strMenu.equals("CustomerOrders")
					|| strMenu.equals("Reports")
					|| strMenu.equals("StaffManager")
					|| strMenu.equals("CustomerService")
					|| strMenu.equals("DRPSales")
					|| strMenu.equals("StaffSales")) {
				// These six codes get a fresh entity whose num stays 0, because handleAction only
				// updates the two shared entities.
				listMenu.add(new MainItemEntity(strMenu, 0));

			} else if (strMenu.equals("FirmInformation")) {
				listMenu.add(innerNesEntity);
			} else if (strMenu.equals("StoreService")) {
				listMenu.add(toolsCountEntity);
			}
		}

		// Grid positions index listMenu directly in onItemClick, so the adapter must show this
		// same list in this order.
		adapter = new MainAdapter(this);
		adapter.setList(listMenu);

		list = new ArrayList<View>();

		// Each of the three passes adds one banner entry and one inflated picture_item view for
		// the ViewPager. PicUrl must be a decimal integer string, because displayImage parses it
		// with Integer.valueOf.
		for (int i = 0; i < 3; i++) {
			switch (i) {
			case 0:
				EventPicEntity picEntity = new EventPicEntity();
				picEntity.PicUrl = "2130837929";
				infos.add(picEntity);
				break;
			case 1:
				picEntity = new EventPicEntity();
				picEntity.PicUrl = "2130837932";
				infos.add(picEntity);
				break;
			case 2:
				picEntity = new EventPicEntity();
				picEntity.PicUrl = "2130837931";
				infos.add(picEntity);
				break;

			default:
				break;
			}

			View view = View.inflate(this, R.layout.picture_item, null);
			list.add(view);

		}
		banAdapter = new PicturePagerAdapter(list);
	}

	@Override
	protected void initView() {

		textTitle = (TextView) findViewById(R.id.home_top_text_title);
		// Title text is the saved "UnitName" value, then " | ", then the app name.
		textTitle.setText(PreferencesUtil.get(this, getPackageName(),
				"UnitName")
				+ " | " + AppInfoUtil.getAppNameStr(this));

		imgSetting = (ImageView) findViewById(R.id.home_top_img_left1);
		imgSetting.setOnClickListener(this);
		imgSetting.setBackgroundResource(R.drawable.home_setting);
		imgMsg = (ImageView) findViewById(R.id.home_top_img_left2);
		imgMsg.setOnClickListener(this);
		imgMsg.setBackgroundResource(R.drawable.home_message);

		imgRed = (ImageView) findViewById(R.id.home_top_img_red);
		// Stays hidden until a count reply reports more than zero news items.
		imgRed.setVisibility(View.GONE);
		imgRedDot = (ImageView) findViewById(R.id.home_img_scanner_red_dot);

		linearScanner = (LinearLayout) findViewById(R.id.home_linear_scan);

		textScanner = (TextView) findViewById(R.id.home_text_scanner);
		textScanner.setOnClickListener(this);

		textMember = (TextView) findViewById(R.id.home_text_scanner_member);
		textMember.setOnClickListener(this);

		imgScanner = (ImageView) findViewById(R.id.home_img_scanner);
		imgScanner.setOnClickListener(this);

		imgMember = (ImageView) findViewById(R.id.home_img_scanner_member);
		imgMember.setOnClickListener(this);

		relativeLayoutText = (RelativeLayout) findViewById(R.id.home_rl_text);
		textNotice = (TextView) findViewById(R.id.home_text_notice);
		imgClose = (ImageView) findViewById(R.id.home_image_notice_close);
		imgClose.setOnClickListener(this);

		gridView = (GridViewForScrollView) findViewById(R.id.home_gridview);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);

		viewPager = (ViewPager) findViewById(R.id.home_view_pager);
		viewPager.setAdapter(banAdapter);

		mAdView = (ImageCycleView) findViewById(R.id.home_ad_view);
		mAdView.setImageResources((ArrayList<EventPicEntity>) infos,
				mAdCycleViewListener);

	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Both requests are sent again on every resume, so the notice and the badges refresh when
		// the user returns from another screen.
		getNewsData();
		getNewsCount();
	}

	@Override
	public void handleAction(Message msg) {
		// An empty or null reply only shows a network-error toast; the notice and badges keep
		// their previous state.
		dismissLoadingDialog();
		String result = (String) msg.obj;

		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "请求网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GEt_NEWS:
				Gson gson = new Gson();
				CWFResponseByBean<InnerGroupNewsInfoEntity> response = gson
						.fromJson(
								result,
								new TypeReference<CWFResponseByBean<InnerGroupNewsInfoEntity>>() {
								}.getType());
				// The response code is a string parsed to int. 0 means success; any other value
				// hides the notice and toasts the server's message.
				int resultCode = Integer.valueOf(response.code);
				if (resultCode == 0) {

					// Only the first news item is shown. The request asks for one item per page,
					// and an empty or null list hides the strip.
					if (response.bean.InnerGroupNewsList != null
							&& response.bean.InnerGroupNewsList.size() >= 1) {
						String.format("Hi,%-30s", "张三");
						String strMsg = response.bean.InnerGroupNewsList.get(0).Text;
						textNotice.setText(strMsg);
						textNotice.setFocusableInTouchMode(true);
						textNotice.setFocusable(true);
						textNotice.setSelected(true);

						relativeLayoutText.setVisibility(View.VISIBLE);
					} else {
						relativeLayoutText.setVisibility(View.GONE);
					}

				} else {
					relativeLayoutText.setVisibility(View.GONE);
					ToastUtil.postShow(this, response.message);
				}

				break;

			case WHAT_GEt_NEWS_COUNTS:

				try {
					// Reads Data.InnerGroupNewsCount and Data.SetoffToolsCount. A missing key
					// throws JSONException, which is caught, so the badges and grid keep their old
					// values.
					JSONObject json = new JSONObject(result)
							.getJSONObject("Data");
					int innerGroupNewsCount = json
							.getInt("InnerGroupNewsCount");
					int setoffToolsCount = json.getInt("SetoffToolsCount");

					innerNesEntity.num = innerGroupNewsCount;
					toolsCountEntity.num = setoffToolsCount;

					// imgRed follows the news count and imgRedDot follows the tools count,
					// independently of each other.
					if (innerGroupNewsCount > 0) {
						imgRed.setVisibility(View.VISIBLE);
					} else {
						imgRed.setVisibility(View.GONE);
					}
					
					if(setoffToolsCount>0){
						imgRedDot.setVisibility(View.VISIBLE);
					}else{
						imgRedDot.setVisibility(View.GONE);
					}

					// Needed because the adapter reads num from the shared entities, and it only
					// redraws when told the data changed.
					adapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * 自动轮播启用监听
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(EventPicEntity info, int position, View imageView) {
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// Receives a PicUrl string, parses it to an int and sets it as the background
			// resource; a non-numeric string would throw NumberFormatException.
			imageView.setBackgroundResource(Integer.valueOf(imageURL));
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The icon and its label share one action, so their cases fall through.
		case R.id.home_img_scanner:
		case R.id.home_text_scanner:
			Intent intent = new Intent();
			intent.setClass(this, CaptureActivityTwo.class);
			// The scanner's answer returns through onActivityResult under REQUEST_SCAN_RESULT.
			startActivityForResult(intent, REQUEST_SCAN_RESULT);
			break;

		case R.id.home_img_scanner_member:
		case R.id.home_text_scanner_member:
			Intent intentVipService = new Intent();
			intentVipService.setClass(this, CashQrcodeActivity.class);
			startActivity(intentVipService);
			break;
		case R.id.home_image_notice_close:
			relativeLayoutText.setVisibility(View.GONE);
			break;

		case R.id.home_top_img_left1:
			Intent intentSet = new Intent(this, ContactUsActivity.class);
			startActivity(intentSet);
			break;

		case R.id.home_top_img_left2:
			Intent intentMessage = new Intent();
			intentMessage.setClass(this, MessageAty.class);
			startActivity(intentMessage);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_SCAN_RESULT) {

			// Expects text such as "JHD/123": the slash is at index 3, type becomes "JHD" and the
			// id "123", which opens OrderDetailActivity with OrderID. The test index > 0 rejects
			// text with no slash (-1) or a leading slash (0). Only the first slash splits the
			// text, so "YHQ/a/b" gives CouponID "a/b".
			String decodeString = data.getStringExtra("decodeString");
			Intent intent;
			int index = decodeString.indexOf("/");
			if (index > 0) {
				String type = decodeString.substring(0, index);
				if ("JHD".equals(type)) {
					String objectId = decodeString.substring(index + 1);
					intent = new Intent(this, OrderDetailActivity.class);
					intent.putExtra("OrderID", objectId);
					startActivity(intent);
				} else if ("YHQ".equals(type)) {
					String objectId = decodeString.substring(index + 1);
					intent = new Intent(this, CouponDetailActivity.class);
					intent.putExtra("CouponID", objectId);
					startActivity(intent);
				} else {
					ToastUtil.postShow(this, "无法识别: " + decodeString);
				}
			} else {
				ToastUtil.postShow(this, "无法识别: " + decodeString);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent();
		// Picks the screen by the tapped entity's code. StoreService opens the same screen as the
		// member button, and FirmInformation opens the same screen as the top message icon.
		if (listMenu.get(position).code.equals("CustomerOrders")) {
			intent.setClass(this, AllOrderAty.class);
			startActivity(intent);
		} else if (listMenu.get(position).code.equals("CustomerService")) {
			intent.setClass(this, TabCommunicationActivity3.class);
			startActivity(intent);
		} else if (listMenu.get(position).code.equals("StoreService")) {
			intent.setClass(this, CashQrcodeActivity.class);
			startActivity(intent);
		} else if (listMenu.get(position).code.equals("StaffSales")) {
			intent.setClass(this, ProductWebViewActivity.class);
			startActivity(intent);
		} else if (listMenu.get(position).code.equals("DRPSales")) {
			intent.setClass(this, FamaMainAty.class);
			startActivity(intent);
		} else if (listMenu.get(position).code.equals("Reports")) {
			intent = new Intent(this, ReportDataAty.class);
			startActivity(intent);
		} else if (listMenu.get(position).code.equals("FirmInformation")) {
			intent.setClass(this, MessageAty.class);
			startActivity(intent);
		} else if (listMenu.get(position).code.equals("StaffManager")) {
			intent.setClass(this, WorkerManageAty.class);
			startActivity(intent);
		}

	}

	/**
	 * 双击退出函数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press only arms isExit and returns false, which consumes the key. A
		// second press within two seconds finishes every activity through AppManager and then
		// passes the event to super. Any other key also returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isExit == false) {
				exitBy2Click();
			} else {
				AppManager.getAppManager().finishAllActivity();
				return super.onKeyDown(keyCode, event);
			}
		}
		return false;

	}

	private void exitBy2Click() {
		// Repeats the caller's check. The Timer runs on its own thread and clears isExit after
		// 2000 ms.
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 2秒后重置退出标志
		}
	}

	private void getNewsData() {
		if (CommonUtils.isNetworkAvailable(this)) {
			Map<String, Object> specialMap = new HashMap<String, Object>();
			// Asks for page 0 with a page size of 1, which matches handleAction reading only item
			// 0.
			specialMap.put("NoticePlatformTypeId", 2);
			specialMap.put("type", "Product");
			specialMap.put("BusType", 1);
			specialMap.put("PageIndex", 0);
			specialMap.put("PageSize", 1);

			String url = ProductUrlUtil.generateSeleReqUrl(
					Configuration.getProperty("login_url"),
					"Sys.InnerGroupNews.GetInnerGroupNewsList", specialMap);
			// The reply arrives later in handleAction under WHAT_GEt_NEWS; this method does not
			// wait for it.
			netBehavior.startGet4String(url, WHAT_GEt_NEWS);

			dismissLoadingDialog();
		} else {
			// With no network, nothing is sent and the notice keeps whatever state it had.
			ToastUtil.postShow(this, "请检查网络连接");
		}

	}

	private void getNewsCount() {

		if (CommonUtils.isNetworkAvailable(this)) {
			// Sends only the platform id and page size; the reply's Data object carries both
			// counts handled under WHAT_GEt_NEWS_COUNTS.
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("NoticePlatformTypeId", 2);
			specialMap.put("PageSize", 1);

			String url = ProductUrlUtil.generateSeleReqUrl(
					Configuration.getProperty("login_url"),
					"Sys.InnerGroupNews.GetInnerGroupNewsCount", specialMap);
			netBehavior.startGet4String(url, WHAT_GEt_NEWS_COUNTS);

			dismissLoadingDialog();
		} else {
			// With no network, the badges and grid counts keep their last values.
			ToastUtil.postShow(this, "请检查网络连接");
		}
	}
}
