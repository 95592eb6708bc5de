/*
 * Shows a product's detail screen: a 4:3 image carousel that advances every 3 seconds, the name,
 * the selected SKU's price, the sales count and a nearby store, plus buttons that share the
 * product to WeChat or switch the host activity to its detail, parameter or comment view. The
 * fragment is a static singleton bound to whichever activity was last passed to getInstance.
 * Through the base class's lifecycle hooks, initData reads resultContent from that activity,
 * initView binds the views, and afterViewInit calls refView to build the pager and fill the text.
 * A Handler runnable advances the pager, pauses while the user touches it, and is removed in
 * onDestroy.
 */
package cn.gartezo.fosun.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ProductDetailEntity;
import cn.gartezo.fosun.entity.Sku;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.widget.DampScrollView;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fama.util.ShareUtil;
import cn.gartezo.fosun.utils.TextViewUtil;
import com.melsanor.lib.weixin.WeixinUtils;

import com.melsanor.lib.ui.BaseFragment;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.DialogUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductdetailFragment extends BaseFragment implements
		View.OnClickListener {
	private DampScrollView mScrollView;
	private List<View> mpagerList;
	/**
	 * Set true on ACTION_DOWN or ACTION_MOVE over the pager; the auto-advance runnable checks it
	 * and stops rescheduling itself while it is true.
	 */
	private boolean vp_isTouch = false;
	/**
	 * Static, so every fragment instance shares the activity from the most recent getInstance
	 * call.
	 */
	private static ProductdetailActivity mactivity = null;
	private static ProductdetailFragment instance = null;
	private RelativeLayout dampviewLayout;
	private ViewPager mViewPager;
	/**
	 * Request code for the full-screen image viewer launched from a carousel image; RESULT_COLLECT
	 * below tags the collect request.
	 */
	private static final int RESULT_COMMON_VIEWPAGER = 201;
	private static final int RESULT_COLLECT = 202;
	private TextView prodetail_itemName, prodetail_salesPrice,
			prodetail_oldPrice, prodetail_salesCount, commit_username,
			commit_content, commit_time, store_name, store_distance;
	private LinearLayout prodetail_commitLayout, detailcommit_oneLayout,
			prodetail_sroreLayout;
	private ImageView commit_img, store_avatar;
	private List<String> urlList;

	private ProductDetailEntity.ProductDetailContent resultContent;

	/**
	 * Overwrites mactivity even when the instance already exists, so an existing fragment then
	 * reads data from the newly passed activity.
	 */
	public static ProductdetailFragment getInstance(
			ProductdetailActivity activity) {
		mactivity = activity;
		if (instance == null)
			instance = new ProductdetailFragment();

		return instance;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the 3-second loop so it no longer posts page changes to a destroyed view; clearing
		// instance makes the next getInstance build a new fragment.
		handler.removeCallbacks(vpRunable);
		instance = null;
	}

	@Override
	protected void initWhat() {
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
	protected int getLayoutId() {
		return R.layout.frag_productdetail;
	}

	@Override
	protected void initData() {
		// Must run before afterViewInit, because refView and refProDetailImg dereference
		// resultContent.
		resultContent = mactivity.getResultContent();
	}

	@Override
	protected void initView(View root) {
		Display display = mactivity.getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int windowWidth = display.getWidth();// 屏幕宽度
		root.findViewById(R.id.prodetail_title_left).setOnClickListener(this);
		mScrollView = (DampScrollView) root
				.findViewById(R.id.pro_detail_scrollview);
		dampviewLayout = (RelativeLayout) root
				.findViewById(R.id.pro_detail_dampview);
		ViewGroup.LayoutParams params = dampviewLayout.getLayoutParams();
		// Keeps the image area at a 4:3 ratio to the screen width, e.g. a 1080 px wide screen
		// gives 1080 * 3 / 4 = 810 px.
		params.height = windowWidth * 3 / 4;// 图片高度
		dampviewLayout.setLayoutParams(params);

		mViewPager = (ViewPager) root.findViewById(R.id.pro_detail_viewpager);
		// 上下展开考虑
		mScrollView.setView((View) dampviewLayout);

		// 基本信息考虑
		prodetail_itemName = (TextView) root
				.findViewById(R.id.pro_detail_proName);
		prodetail_salesPrice = (TextView) root
				.findViewById(R.id.pro_detail_salePrice);
		prodetail_oldPrice = (TextView) root
				.findViewById(R.id.pro_detail_oldPrice);
		prodetail_salesCount = (TextView) root
				.findViewById(R.id.pro_detail_salesCount);
		root.findViewById(R.id.store_info).setOnClickListener(this);
		store_name = (TextView) root.findViewById(R.id.store_name);
		store_avatar = (ImageView) root.findViewById(R.id.store_avatar);
		store_distance = (TextView) root.findViewById(R.id.store_distance);

		root.findViewById(R.id.store_inchat).setOnClickListener(this);

		root.findViewById(R.id.prodetail_toshare).setOnClickListener(this);

		root.findViewById(R.id.pro_detail_detail).setOnClickListener(this);
		root.findViewById(R.id.pro_detail_params).setOnClickListener(this);
		root.findViewById(R.id.pro_detail_commit).setOnClickListener(this);

		prodetail_commitLayout = (LinearLayout) root
				.findViewById(R.id.pro_detail_commit);
		detailcommit_oneLayout = (LinearLayout) prodetail_commitLayout
				.findViewById(R.id.pro_detail_commit_one);
		commit_img = (ImageView) detailcommit_oneLayout
				.findViewById(R.id.item_ptodetail_commit_img);
		commit_username = (TextView) detailcommit_oneLayout
				.findViewById(R.id.item_prodetail_commit_name);
		commit_content = (TextView) detailcommit_oneLayout
				.findViewById(R.id.item_prodetail_commit_content);
		commit_time = (TextView) detailcommit_oneLayout
				.findViewById(R.id.item_prodetail_commit_time);
		prodetail_sroreLayout = (LinearLayout) root
				.findViewById(R.id.pro_detail_store_layout);
	}

	/**
	 * Current carousel page; the runnable advances it, onPageSelected syncs it after swipes, and
	 * image clicks pass it to the viewer as the start index.
	 */
	private int index_Viewpager = 0;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler();
	/**
	 * Each run moves forward one page with wrap-around and reposts itself after 3000 ms; with 3
	 * pages and index 2, (2 + 1) % 3 = 0 returns to the first image. With no pages or while
	 * touched it posts nothing, so the loop ends until something reposts it.
	 */
	private Runnable vpRunable = new Runnable() {
		@Override
		public void run() {
			if (vp_isTouch) { // 用户正在操作ViewPager

				handler.removeCallbacks(vpRunable); // 取消任务
			} else {
				if (mViewPager.getAdapter().getCount() != 0) {
					index_Viewpager++;
					index_Viewpager = index_Viewpager
							% (mViewPager.getAdapter().getCount());
					mViewPager.setCurrentItem((index_Viewpager));
					handler.postDelayed(vpRunable, 3000);
				}
			}
		}
	};

	@Override
	protected void afterViewInit() {
		refView();
	}

	@Override
	public void handleAction(Message msg) {
	}

	private void refView() {
		refProDetailImg();
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any action other than DOWN or MOVE, such as UP or CANCEL, clears the flag and
				// restarts the loop after 3 s; returning false leaves the pager to handle the
				// gesture itself.
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					vp_isTouch = true;
					handler.removeCallbacks(vpRunable);
				} else {
					vp_isTouch = false;
					handler.postDelayed(vpRunable, 3000);
				}
				return false;
			}
		});
		prodetail_itemName.setText(resultContent.getItemName());
		// indexOf compares with equals, so this finds the list entry equal to a probe Sku that
		// carries only the selected id; if none is equal, indexOf returns -1 and get throws
		// IndexOutOfBoundsException.
		Sku s = new Sku();
		s.setSkuId(resultContent.getSkuInfo().getSkuId());
		Sku clickSku = resultContent.getSkuList().get(
				resultContent.getSkuList().indexOf(s));
		Sku selectSku = clickSku;
		// Always prints two decimals and at least one integer digit, e.g. 12.5 becomes "12.50" and
		// 0.456 becomes "0.46".
		DecimalFormat df = new DecimalFormat("######0.00");
		prodetail_salesPrice.setText("￥" + df.format(selectSku.getSalesPrice()));
		// 原价目前在两种情况下都不显示
		if (selectSku.getPrice() > 0.00) {
			prodetail_oldPrice.setVisibility(View.GONE);
			prodetail_oldPrice.setText("￥" + selectSku.getPrice());
			TextViewUtil.setTextCenterLine(prodetail_oldPrice);
		} else {
			prodetail_oldPrice.setVisibility(View.GONE);
		}
		prodetail_salesCount.setText("售出" + resultContent.getSalesCount() + "笔");
		ProductDetailEntity.NearbyStoreEntity store = resultContent.getNearbyStore();
		// Without a nearby store the whole store section is hidden rather than shown empty.
		if (store != null) {
			prodetail_sroreLayout.setVisibility(View.VISIBLE);
			store_name.setText(store.getStoreName());
			store_distance.setText(store.getDistance() + "");
			if (!StringUtils.isEmpty(store.getImageURL())) {
				ImageLoaderUtil.displayImageByUrl(store_avatar,
						store.getImageURL());
			}
		} else {
			prodetail_sroreLayout.setVisibility(View.GONE);
		}
	}

	private void refProDetailImg() {

		// Both lists are rebuilt in the same loop, so urlList index i is the URL of pager page i
		// and the viewer opens on the image that was showing.
		urlList = new ArrayList<String>();
		mpagerList = new ArrayList<View>();
		List<ProductDetailEntity.ImageInfo> imageList = resultContent.getImageList();
		for (ProductDetailEntity.ImageInfo info : imageList) {
			ImageView imageView = new ImageView(mactivity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setClickable(true);
			ImageLoaderUtil.displayImageByUrl(imageView, info.getImageURL());
			urlList.add(info.getImageURL());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.removeCallbacks(vpRunable); // 取消任务
					Intent intent = new Intent(mactivity,
							CommonImageViewpagerActivity.class);
					Bundle b = new Bundle();
					// The cast holds because ArrayList implements Serializable.
					b.putSerializable("urlList", (Serializable) urlList);
					b.putInt("urlIndex", index_Viewpager);
					intent.putExtras(b);
					startActivityForResult(intent, RESULT_COMMON_VIEWPAGER);
				}
			});
			mpagerList.add(imageView);
		}
		mViewPager.setAdapter(new ProductPagerAdapter(mpagerList));
		mViewPager
				.setOnPageChangeListener(new ProductOnPageChangeListener(
						mpagerList.size()));
		mViewPager.getAdapter().notifyDataSetChanged();
		// The ternary can only yield false here, so this just clears a stale touch flag that would
		// otherwise stop the runnable at once.
		if (vp_isTouch) {
			vp_isTouch = vp_isTouch ? false : true;
		}
		// Removing first keeps a rebuild from queuing a second loop, which would advance pages
		// twice per interval.
		handler.removeCallbacks(vpRunable); // 取消任务
		handler.postDelayed(vpRunable, 3000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prodetail_toshare: {
			// Sharing needs the first image URL as the thumbnail, so nothing happens when there
			// are no images or the first URL is null or empty.
			if (urlList != null && urlList.size() > 0 && urlList.get(0) != null
					&& !"".equals(urlList.get(0))) {
				// 处理分享
				WeixinUtils.initWeiXinApi(mactivity, "YOUR_WEIXIN_APP_ID");
				String customerId = SessionApp.customerId;
				String goodsId = resultContent.getItemId();
				StringBuffer strUrl = new StringBuffer();
				strUrl.append(Configuration.getProperty("root_url"))
						.append("/HtmlApps/html/public/shop/goods_detail.html?")
						.append("customerId=").append(customerId)
						.append("&goodsId=").append(goodsId)
						.append("&channelId=10");

				Log.i("test", strUrl.toString());
				String goUrl = strUrl.toString();
				try {
					// Java guarantees UTF-8 support, so the catch is not reached in practice; if
					// it were, goUrl would stay unencoded.
					goUrl = URLEncoder.encode(goUrl, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				StringBuffer shareUrl = new StringBuffer();
				// The share link goes through the OAuth page and carries the goods-detail page in
				// goUrl. That URL is URL-encoded as UTF-8 before it is appended.
				shareUrl.append(Configuration.getProperty("root_url"))
						.append("/WXOAuth/AuthUniversal.aspx?scope=snsapi_userinfo&customerId=")
						.append(customerId).append("&goUrl=")
						.append(goUrl);
				ShareUtil.weixinShare(mactivity,
						resultContent.getItemName(),
						"我发现一个不错的商品，赶紧来看看吧",
						shareUrl.toString(), urlList.get(0));
			}
			break;
		}
		case R.id.pro_detail_detail: {
			// The three info tabs map to indices 0 (detail), 1 (params) and 2 (comments) in the
			// activity's changetoInfoView.
			mactivity.changetoInfoView(0);
			break;
		}
		case R.id.pro_detail_params: {
			mactivity.changetoInfoView(1);
			break;
		}
		case R.id.pro_detail_commit: {
			mactivity.changetoInfoView(2);
			break;
		}
		case R.id.prodetail_title_left: {
			mactivity.finish();
			break;
		}
		case R.id.store_info: {
			// Assumes getNearbyStore is non-null when this view is clicked; the store id is
			// checked for null or empty before the bundle is built.
			String storeId = resultContent.getNearbyStore().getStoreId();
			if (storeId != null && !"".equals(storeId)) {
				// 参数已准备，但尚未跳转到店铺页面
				Bundle b = new Bundle();
				String clientId = mactivity.getClientId();
				b.putString("targetContent", "customerid="
						+ clientId);
			}
			
			break;
		}
		case R.id.store_inchat: {
			ToastUtil.postShow(mactivity, "联系客服，敬请期待");
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Sends keepStatus "1" to collect or "0" to cancel for the current item as a GET request, with
	 * the JSON body URL-encoded and appended to the URL. Nothing is sent and no dialog appears
	 * when the network is unavailable; the response arrives tagged RESULT_COLLECT.
	 */
	private void collectOrCancel(boolean ifCollect) {
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("ItemID", resultContent.getItemId());
		if (ifCollect) {
			specialMap.put("keepStatus", "1");
		} else {
			specialMap.put("keepStatus", "0");
		}
		StringBuffer strUrl = new StringBuffer();
		strUrl.append(Configuration.getProperty("root_url")).append(
				Configuration.getProperty("url_Data"));
		String url = strUrl.toString();
		String reqcontent = URLUtils2.createPrefixReqcontent("", "setItemKeep");
		String postdata = URLUtils.getWapJSONBody(specialMap);
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			DialogUtils.showProgressDialog(getActivity(),
					getString(R.string.loadingTitle));
			try {
				netBehavior.startGet4String(url + reqcontent
						+ URLEncoder.encode(postdata, "UTF-8"), RESULT_COLLECT);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	class ProductOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		int mtotalCount = 0;

		public ProductOnPageChangeListener(int totalCount) {
			mtotalCount = totalCount;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeping the index in sync lets auto-advance continue from the page the user swiped
			// to instead of jumping back.
			index_Viewpager = position;
		}

	}

	class ProductPagerAdapter extends PagerAdapter {
		List<View> mlist;
		/**
		 * Fixed at construction for the modulo in destroyItem and instantiateItem, while getCount
		 * reads the live list size.
		 */
		private int mcount;

		public ProductPagerAdapter(List<View> list) {
			mlist = list;
			mcount = list.size();
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// Each page's key object is its own View, so identity comparison is enough.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mlist.get(position % mcount));
		}

		/**
		 * Adds the prebuilt ImageView for this position to the pager; no views are created here,
		 * all come from mpagerList.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mlist.get(position % mcount));
			// Returning the View itself is what lets isViewFromObject match by identity.
			return mlist.get(position);
		}
	}

}
