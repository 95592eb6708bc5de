/*
 * Shows a product's details in three pages: an HTML introduction, HTML parameters and a list of
 * user comments, held in a ViewPager with matching tab headers. The fragment is kept as one static
 * instance. getInstance stores the host activity, start tab and item id in static fields, and on
 * repeat calls it only switches the existing pager through the static changeTab, which uses the
 * static views bound in initView. initData starts the comment request and reads the product
 * content from the activity, afterViewInit loads that content into the two WebViews, and
 * handleAction appends parsed comments to the list the adapter reads.
 */
package cn.gartezo.fosun.ui.product;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.AdapterBase;
import cn.gartezo.fosun.entity.ProdetailCommitEntity;
import cn.gartezo.fosun.entity.ProductDetailEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.widget.CircleImageView;
import cn.gartezo.fosun.widget.ListViewForScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.ui.BaseFragment;
import com.melsanor.lib.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductInfoFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Single shared instance. It is null until the first getInstance call and again after
	 * onDestroy.
	 */
	private static ProductInfoFragment instance;
	private static ViewPager mViewpager;
	private static int mIndex = 0;
	private static ProductdetailActivity mactivity;
	private static ProductDetailEntity.ProductDetailContent mresultContent;
	/**
	 * Fixed message id for the comment response, not taken from a what allocator; handleAction
	 * reacts only to this value.
	 */
	private static final int RESULT_COMMIT = 3001;
	private TextView tv_content_getmore;
	/**
	 * The same list object is installed as CommitAdapter's mList. Appending here and calling
	 * notifyDataSetChanged is how new comments reach the screen.
	 */
	private List<ProdetailCommitEntity.CommitItemEntity> commitList;
	private String itemId;
	private WebView wv_content_info;
	private WebView wv_content_param;
	private String infoContent;
	private List<View> viewList;
	private ListViewForScrollView lv_content_commit;
	private static TextView mtitle;
	private CommitAdapter commitAdapter;
	private int pageIndex = 1;
	private static TextView tv_tab_info;
	private static TextView tv_tab_params;
	private static TextView tv_tab_commit;
	private static ImageView img_tab_info;
	private static ImageView img_tab_params;
	private static ImageView img_tab_commit;

	private static String mItemId;

	public static ProductInfoFragment getInstance(ProductdetailActivity activity, String itemId, int index) {
		mactivity = activity;
		mIndex = index;
		mItemId = itemId;
		if (instance == null) {
			instance = new ProductInfoFragment();
		} else {
			// An existing instance already has its views, so only the tab changes. This branch
			// depends on initView having run for that instance, because changeTab works on the
			// static pager and text views set there.
			changeTab(mIndex);
		}

		return instance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the instance here makes the next getInstance build a new fragment instead of
		// reusing one whose views are gone.
		instance = null;
	}

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_product_detail_info;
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
		commitList = new ArrayList<ProdetailCommitEntity.CommitItemEntity>();
		// The request goes out before mresultContent is read, and its result arrives later through
		// handleAction under RESULT_COMMIT.
		loadCommitData();
		// This must be non-null by afterViewInit, which reads both introduction strings from it.
		mresultContent = mactivity.getResultContent();
	}

	@Override
	protected void initView(View root) {
		mtitle = (TextView) root.findViewById(R.id.public_title_center);
		mtitle.setTextColor(Color.WHITE);
		root.findViewById(R.id.public_title_left).setOnClickListener(this);
		((ImageView) root.findViewById(R.id.public_title_right)).setImageResource(R.drawable.img_share);

		root.findViewById(R.id.proinfo_tab_info).setOnClickListener(this);
		root.findViewById(R.id.proinfo_tab_params).setOnClickListener(this);
		root.findViewById(R.id.proinfo_tab_commit).setOnClickListener(this);

		tv_tab_info = (TextView) root.findViewById(R.id.proinfo_tab_info_tv);
		tv_tab_params = (TextView) root.findViewById(R.id.proinfo_tab_params_tv);
		tv_tab_commit = (TextView) root.findViewById(R.id.proinfo_tab_commit_tv);

		img_tab_info = (ImageView) root.findViewById(R.id.proinfo_tab_info_img);
		img_tab_params = (ImageView) root.findViewById(R.id.proinfo_tab_params_img);
		img_tab_commit = (ImageView) root.findViewById(R.id.proinfo_tab_commit_img);

		// 将获取到的数据设置到Info VIew中
		View view_content_info = mactivity.getLayoutInflater().inflate(R.layout.proinfo_tabcontent_info, null);
		wv_content_info = (WebView) view_content_info.findViewById(R.id.proinfo_content_info);
		tv_content_getmore = (TextView) view_content_info.findViewById(R.id.proinfo_content_info_getmore);
		tv_content_getmore.setVisibility(View.GONE);
		tv_content_getmore.setOnClickListener(this);

		// 将获取到的数据设置到Params VIew中
		View view_content_params = mactivity.getLayoutInflater().inflate(R.layout.proinfo_tabcontent_params, null);
		wv_content_param = (WebView) view_content_params.findViewById(R.id.prodetail_contene_param);

		// 将获取到的数据设置到commit VIew中
		View view_content_commit = mactivity.getLayoutInflater().inflate(R.layout.proinfo_tabcontent_commit, null);
		lv_content_commit = (ListViewForScrollView) view_content_commit.findViewById(R.id.proinfo_content_commit);
		commitAdapter = new CommitAdapter(mactivity);
		lv_content_commit.setEmptyView(view_content_commit.findViewById(R.id.proinfo_empty_view));
		lv_content_commit.setAdapter(commitAdapter);

		// The page order info, params, commit matches the tab indexes 0, 1 and 2 used by onClick
		// and changeTab.
		viewList = new ArrayList<View>();
		viewList.add(view_content_info);
		viewList.add(view_content_params);
		viewList.add(view_content_commit);

		mViewpager = (ViewPager) root.findViewById(R.id.proinfo_viewpager);
		mViewpager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {

				return view == object;
			}

			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {

				// Removes the view only when the position still exists in viewList; with the fixed
				// three pages, that holds for positions 0 to 2.
				if (viewList.size() >= position + 1) {
					((ViewPager) container).removeView(viewList.get(position));
				}
			}

			// Each page is a pre-inflated view from viewList. instantiateItem adds that same view
			// to the pager and returns it as its own key, which isViewFromObject then matches by
			// identity.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(viewList.get(position));
				return viewList.get(position);
			}
		});
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the tab headers and title in step when the user swipes instead of tapping
				// a tab.
				changeTab(position);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		mViewpager.setCurrentItem(mIndex);
		// For index 0 the new pager is already on that page, so no page-selected callback fires to
		// style the tabs; this direct call covers that case.
		changeTab(mIndex);

	}

	@Override
	protected void afterViewInit() {

		// Runs after initView, so both WebViews exist, and after initData, which set
		// mresultContent.
		loadWebviewContent(wv_content_info, mresultContent.getItemIntroduce());
		loadWebviewContent(wv_content_param, mresultContent.getItemParaIntroduce());
	}

	@Override
	public void handleAction(Message msg) {
		String result = (String) msg.obj;
		Log.d("bin-" + this.toString(), "info  result = " + result);

		switch (msg.what) {
		case RESULT_COMMIT:
			ProdetailCommitEntity baseEntity = new Gson().fromJson(result, new TypeToken<ProdetailCommitEntity>() {
			}.getType());
			// Result code 0 means success. A null or empty evaluation list leaves the comments
			// unchanged, so the list's empty view stays visible.
			if (baseEntity.getResultCode() == 0) {
				List<ProdetailCommitEntity.CommitItemEntity> list = baseEntity.getDate().getEvaluationList();
				if (list != null && list.size() > 0) {
					commitList.addAll(list);
					commitAdapter.notifyDataSetChanged();
				}
			}

			break;
		}
	}

	/**
	 * 加载评论数据
	 * */
	private void loadCommitData() {

		String url2 = Configuration.getProperty("post_member_url2");
		Map<String, Object> specialMap = new HashMap<String, Object>();
		// The item id is read from the activity at request time, not from mItemId.
		String itemid = mactivity.getItemId();
		specialMap.put("ObjectID", itemid);
		// Only the first page of up to 10 comments is requested.
		specialMap.put("PageIndex", 0);
		specialMap.put("PageSize", 10);

		// The body string is appended directly to the base URL and sent as a GET. With no network
		// the request is skipped and the comment page keeps its empty view.
		String body2 = URLUtils2.creatBodyString("VIP.Evaluation.GetEvaluationList", "", specialMap, "");
		if (CommonUtils.isNetworkAvailable(mactivity)) {
			netBehavior.startGet4String(url2 + body2, RESULT_COMMIT);
		}
	}

	/**
	 * 切换标签页及返回
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.proinfo_tab_info:
			changeTab(0);
			break;
		case R.id.proinfo_tab_params:
			changeTab(1);
			break;
		case R.id.proinfo_tab_commit:
			changeTab(2);

			break;
		case R.id.public_title_left:
			mactivity.mFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * The chosen tab gets orange text and a visible indicator image, the other two get grey text
	 * and hidden indicators, and the title shows the chosen tab's name. Indexes other than 0, 1
	 * and 2 only move the pager. The method is static, so it works on the shared static views and
	 * activity.
	 */
	private static void changeTab(int index) {
		mViewpager.setCurrentItem(index);

		if (index == 0) {
			mtitle.setText(mactivity.getString(R.string.tab_detail));
			tv_tab_info.setTextColor(mactivity.getResources().getColor(R.color.orange));
			tv_tab_params.setTextColor(mactivity.getResources().getColor(R.color.color_grey_33));
			tv_tab_commit.setTextColor(mactivity.getResources().getColor(R.color.color_grey_33));

			img_tab_info.setVisibility(View.VISIBLE);
			img_tab_params.setVisibility(View.GONE);
			img_tab_commit.setVisibility(View.GONE);
		} else if (index == 1) {
			mtitle.setText(mactivity.getString(R.string.tab_params));
			tv_tab_params.setTextColor(mactivity.getResources().getColor(R.color.orange));
			tv_tab_info.setTextColor(mactivity.getResources().getColor(R.color.color_grey_33));
			tv_tab_commit.setTextColor(mactivity.getResources().getColor(R.color.color_grey_33));

			img_tab_info.setVisibility(View.GONE);
			img_tab_params.setVisibility(View.VISIBLE);
			img_tab_commit.setVisibility(View.GONE);
		} else if (index == 2) {
			mtitle.setText(mactivity.getString(R.string.tab_commit));
			tv_tab_commit.setTextColor(mactivity.getResources().getColor(R.color.orange));
			tv_tab_info.setTextColor(mactivity.getResources().getColor(R.color.color_grey_33));
			tv_tab_params.setTextColor(mactivity.getResources().getColor(R.color.color_grey_33));

			img_tab_info.setVisibility(View.GONE);
			img_tab_params.setVisibility(View.GONE);
			img_tab_commit.setVisibility(View.VISIBLE);
		}

	}

	private void loadWebviewContent(WebView webview, String infoContent) {

		String infoUrl = infoContent;
		// Empty or null content is replaced by a grey placeholder line, so the page is never
		// blank.
		if (TextUtils.isEmpty(infoUrl)) {

			infoUrl = "<font color=\"#cccccc\"> 暂无信息</font></br>";
		}
		// Newlines become HTML breaks, since HTML ignores raw newlines. overflow:hidden; is
		// removed from inline styles so the content is not clipped.
		infoUrl = infoUrl.replaceAll("\n", "</br>").replaceAll("\r\n", "</br>").replaceAll("\r\n\t", "</br>").replaceAll("overflow:hidden;", "");

		String info = "<html><body>" + infoUrl + "</body><html>";

		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// images are held back until the page has finished loading
		webview.getSettings().setBlockNetworkImage(true);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		// The content is loaded from a string rather than a URL, with UTF-8 set both in the
		// settings and here so non-ASCII text renders correctly.
		webview.loadDataWithBaseURL(null, info, "text/html", "UTF-8", null);
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress 100 means the page has loaded; at that point the images blocked above
				// are allowed to load.
				if (newProgress >= 100) {
					webview.getSettings().setBlockNetworkImage(false);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
	}

	private void loadParamsContent() {
	}

	private void loadCommitContent() {

	}

	/**
	 * Uses commitList directly as its data, so it must be built after initData creates that list;
	 * here it is constructed in initView.
	 */
	class CommitAdapter extends AdapterBase<ProdetailCommitEntity.CommitItemEntity> {
		Context mcontext;
		LayoutInflater minflater;

		public CommitAdapter(Context context) {
			mList = commitList;
			mcontext = context;
			minflater = LayoutInflater.from(context);
		}

		@Override
		protected View getExView(int position, View convertView, ViewGroup parent) {
			Viewhoder holder;
			// Views are inflated and looked up only for new rows; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				holder = new Viewhoder();
				convertView = minflater.inflate(R.layout.item_prodetail_info_commit, null);
				holder.commit_img = (CircleImageView) convertView.findViewById(R.id.item_ptodetail_commit_img);
				holder.commit_username = (TextView) convertView.findViewById(R.id.item_prodetail_commit_name);
				holder.commit_content = (TextView) convertView.findViewById(R.id.item_prodetail_commit_content);
				holder.commit_time = (TextView) convertView.findViewById(R.id.item_prodetail_commit_time);

				convertView.setTag(holder);
			}
			holder = (Viewhoder) convertView.getTag();
			ProdetailCommitEntity.CommitItemEntity commit = mList.get(position);
			// The avatar URL comes from the public HeadImgUrl field, while the other row fields
			// use getters.
			ImageLoaderUtil.displayImageByUrl(holder.commit_img, commit.HeadImgUrl);
			holder.commit_username.setText(commit.getCommentUserName());
			holder.commit_content.setText(commit.getCommentContent());
			holder.commit_time.setText(commit.getCommentTime());
			return convertView;
		}

		/**
		 * Caches the row's four child views so that rebinding a recycled row does not repeat
		 * findViewById.
		 */
		class Viewhoder {
			public CircleImageView commit_img;
			public TextView commit_time;
			public TextView commit_username;
			public TextView commit_content;
		}
	}

}
