/*
 * Shows a paged ranking of collectors along with the signed-in user's own name and collector
 * count. getData builds a GetVipCount request for the current pageIndex and hands it to
 * netBehavior. The reply comes back through handleAction tagged WHAT_GET_COLLECTOR_LIST, which
 * fills the header and adds that page's rows to mList, the same list the adapter displays. Pulling
 * down resets pageIndex to 1, pulling up advances it, and pageSize, taken from the reply's
 * TotalPage, limits how far paging may go. An empty reply or no network steps pageIndex back, so
 * the same page is asked for again.
 */
package cn.gartezo.fosun.ui.user;

import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.entity.Collector;
import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fosun.adapter.CollectListAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.widget.CircleImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 集客榜
 * 
 * 
 */
public class CollectorListActivity extends BaseActivity {

	/**
	 * Tag that ties the request sent in getData to its case in handleAction.
	 */
	private static final int WHAT_GET_COLLECTOR_LIST = 100;
	/**
	 * Handed to the adapter in initView, so rows are added to this same list in place and then
	 * announced with notifyDataSetChanged rather than by swapping the list.
	 */
	private List<Collector> mList = new ArrayList<Collector>();
	private TextView emptyView;
	private ListView mListView;
	private CollectListAdapter mAdapter;
	/**
	 * Number of the page last requested, counted from 1.
	 */
	private int pageIndex = 1;
	/**
	 * Starts at 1 so the first request passes the check in getData (1 > 1 is false); each
	 * successful reply overwrites it with TotalPage.
	 */
	private int pageSize = 1;
	private PullToRefreshView mPullToRefreshView;
	private CircleImageView imgHead;
	private TextView textName;
	private TextView textCollect;
	private String headImgUrl;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_collector_list;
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
		// The avatar path read here is joined to root_url and shown in initView when it is not
		// empty.
		headImgUrl = getIntent().getStringExtra("headUrl");
		getData();
	}

	@Override
	protected void initView() {
		// back up
		findViewById(R.id.image_left_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.activity_header_tv_center)).setText("集客榜");

		imgHead = (CircleImageView) findViewById(R.id.collect_img_head);
		textName = (TextView) findViewById(R.id.collect_text_name);
		textCollect = (TextView) findViewById(R.id.collect_text_collect);
		if (!StringUtils.isEmpty(headImgUrl)) {
			ImageLoaderUtil.displayImageByUrl(imgHead,
					Configuration.getProperty("root_url") + headImgUrl, null,
					0);
		}
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.collector_listview_pulltorefreshview);
		emptyView = (TextView) findViewById(R.id.collector_list_empty);
		mListView = (ListView) findViewById(R.id.collector_list);
		mListView.setEmptyView(emptyView);

		mPullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// A pull-down always reloads from the first page; handleAction then clears
						// mList before adding the new rows.
						pageIndex = 1;
						getData();
					}
				});
		mPullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// Advances before fetching; getData refuses once this passes pageSize,
						// e.g. with TotalPage 3 the third pull-up asks for page 4 and gets the
						// last-page toast instead.
						pageIndex++;
						getData();
					}
				});

		mAdapter = new CollectListAdapter(CollectorListActivity.this, mList);
		mListView.setAdapter(mAdapter);
		// Kept invisible until handleAction makes it visible on the first reply.
		mListView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		final String result = (String) msg.obj;
		mListView.setVisibility(View.VISIBLE);
		// Both refresh indicators are stopped on every reply, whichever gesture started the
		// request.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete();
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "接口请求异常");
			// An empty body undoes a pull-up's advance, so the next pull-up asks for the same page
			// again.
			if (pageIndex > 1) {
				pageIndex--;
			}
			return;
		}
		switch (msg.what) {
		case WHAT_GET_COLLECTOR_LIST:
			try {
				JSONObject obj = new JSONObject(result);
				int resultCode = obj.getInt("ResultCode");
				if (resultCode == 0) {

					JSONObject vipObject = obj.getJSONObject("Data")
							.getJSONObject("UserSelf");
					if (StringUtils.isEmpty(vipObject.getString("VipName"))) {
						textName.setText("--");
					} else
						textName.setText(vipObject.getString("VipName"));

					String strCollect = "集客数："
							+ vipObject.getString("GetVipCount") + "人";
					SpannableString sp2 = new SpannableString(strCollect);
					// The prefix is four characters, so the span from 4 to length - 1 colors only
					// the count and leaves the trailing unit character plain; e.g. a count of 12
					// gives a seven-character string, and indices 4 to 5 are colored.
					sp2.setSpan(new ForegroundColorSpan(Color
							.parseColor("#FD7D24")), 4, strCollect.length() - 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					textCollect.setText(sp2);
					
					pageSize = obj.getJSONObject("Data").getInt("TotalPage");
					// Only the first page replaces the list; later pages are appended after the
					// rows already shown.
					if (pageIndex == 1) {
						mList.clear();
					}

					String array = obj.getJSONObject("Data")
							.getJSONArray("UserList").toString();
					List<Collector> list = new ArrayList<Collector>();

					Gson gson = new Gson();
					list = gson.fromJson(array.toString(),
							new TypeToken<List<Collector>>() {
							}.getType());
					mList.addAll(list);

					mAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.show(CollectorListActivity.this,
							obj.getString("Message"));
				}
			} catch (Exception e) {
				// A malformed reply (missing keys or wrong types) is only printed; steps done
				// before the failure stay applied and the rest are skipped.
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	private void getData() {
		// Stops requests past the last page the server reported in TotalPage.
		if (pageIndex > pageSize) {
			ToastUtil.postShow(this, "已经是最后一页了");
			mPullToRefreshView.onFooterRefreshComplete();
			return;
		}
		if (CommonUtils.isNetworkAvailable(CollectorListActivity.this)) {
			showLoadingDialog();
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("PageSize", "15");
			specialMap.put("PageIndex", pageIndex);
			specialMap.put("customerId", SessionApp.customerId);
			String url = ProductUrlUtil
					.generateSeleReqUrl(
							Configuration.getProperty("sale_url"),
							"GetVipCount", specialMap);
			netBehavior.startGet4String(url, WHAT_GET_COLLECTOR_LIST);
		} else {
			ToastUtil.postShow(CollectorListActivity.this, "请检查网络连接");
			// Undo a footer pull's advance so the same page is requested again.
			if (pageIndex > 1) {
				pageIndex--;
			}
			// getData is also reached from initData, so the refresh view is null-checked before
			// use.
			if (mPullToRefreshView != null) {
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}
	}
}
