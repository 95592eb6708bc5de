/*
 * Shows the current user's collected-order list, loaded 20 rows per page, narrowed by a channel
 * picked from a popup under the title and by an order number typed into the search box. initData
 * builds the order list and adapter and requests the channel list. initView wires the views, popup
 * and refresh listeners, and afterViewInit loads the first page. Each request is sent through
 * netBehavior with a what code, and its reply comes back in handleAction, which routes on that
 * code. PageIndex, OrderChannelID and strKeyWord are shared state read by every loadOrder call;
 * every trigger except pull-up resets PageIndex to 0.
 */
package cn.gartezo.fosun.ui.user;

import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gartezo.customer.adapter.AbstractBaseAdapter;
import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.entity.CommonObjectEntity;
import cn.gartezo.customer.entity.OrdersInfo;
import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fosun.adapter.JikeOrderAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.OrderChannelListEntity;
import cn.gartezo.fosun.entity.SourceEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.utils.PopupWindowUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class JikeOrderAty extends BaseActivity implements View.OnClickListener,
AdapterView.OnItemClickListener {

	// UI
	private TextView textTitle;
	private ImageView imgBack;
	private View viewSearch;
	private ListView listView;
	private PullToRefreshView pullToRefreshView;
	private EditText editKeyWord;

	private JikeOrderAdapter adapter;

	/**
	 * The one list given to the adapter; handleAction clears and appends to it in place and then
	 * notifies the adapter, so the ListView sees every change.
	 */
	private ArrayList<OrdersInfo> list;

	/**
	 * Passed to startGet4String and returned as msg.what, so handleAction can tell which request a
	 * reply answers and whether a failure must roll back PageIndex.
	 */
	private static final int WHAT_GET_CHANNEL_DATA = 100;
	private static final int WHAT_GET_ORDER_DATA = 101;

	// 筛选条件 弹框
	private PopupWindowUtil<SourceEntity> popUtil;
	private PopupWindow orderFilterPopWindow;
	/**
	 * Starts as the ID of the "全部订单" entry that initView adds, and is replaced by the chosen
	 * entry's ID when a popup item is clicked.
	 */
	private String OrderChannelID = "-1";
	private ArrayList<SourceEntity> sourceList;

	/**
	 * Zero-based page number; 0 makes a successful order reply replace the list rather than append
	 * to it.
	 */
	private int PageIndex = 0;
	/**
	 * Holds the last submitted search text, and is sent as order_no by every later load, including
	 * pulls and channel changes.
	 */
	private String strKeyWord = "";

	@Override
	protected int getLayoutId() {
		return R.layout.aty_xiaoshou_order;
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
	protected void initWhat() {
	}

	@Override
	protected void initData() {
		list = new ArrayList<OrdersInfo>();
		adapter = new JikeOrderAdapter(this);
		adapter.setList(list);
		loadSource();
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.xiaoshou_order_text_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.xiaoshou_order_text_title);
		textTitle.setOnClickListener(this);
		textTitle.setText("集客全部订单");

		viewSearch = findViewById(R.id.xiaoshou_view_search);
		viewSearch.setOnClickListener(this);
		textTitle.setOnClickListener(this);

		// popwindow 设置
		sourceList = new ArrayList<SourceEntity>();
		// 加入全部订单
		sourceList.add(new SourceEntity(OrderChannelID, "全部订单", true));

		editKeyWord = (EditText) findViewById(R.id.order_search_edit_keyword);

		editKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The field is overwritten before the empty check, so an empty submit clears the
				// stored keyword but starts no reload; returning false leaves the editor's default
				// action in place.
				strKeyWord = editKeyWord.getText().toString();
				if (StringUtils.isEmpty(strKeyWord)) {
					ToastUtil.postShow(JikeOrderAty.this, "请输入订单号");
				} else {
					PageIndex = 0;
					loadOrder();
				}
				return false;
			}
		});

		// 订单状态 筛选弹框
		popUtil = new PopupWindowUtil<SourceEntity>(this,
				orderStatusAdapter()) {
			@Override
			public void otherHandler(ListView lv) {
				lv.setBackgroundColor(Color.WHITE);
			}
		};
		// 点击订单状态筛选的弹框后
		popUtil.setItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the popup's list; the title shows the chosen channel's name.
				textTitle.setText(sourceList.get(position).getVipSourceName());
				orderFilterPopWindow.dismiss();
				// All flags are cleared before the chosen one is set, so the popup adapter colours
				// exactly one row as selected.
				for (int i = 0; i < popUtil.getAdapter().getList().size(); i++) {
					popUtil.getAdapter().getList().get(i).setSelectFlag(false);
				}
				popUtil.getAdapter().getList().get(position)
						.setSelectFlag(true);
				popUtil.getAdapter().notifyDataSetChanged();

				OrderChannelID = popUtil.getAdapter().getList().get(position)
						.getVipSourceID();
				// A new channel restarts at the first page, so its results replace the old ones
				// instead of being appended.
				PageIndex = 0;

				loadOrder();

			}
		});

		orderFilterPopWindow = popUtil.createPopupWindow();
		orderFilterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.xiaoshou_order_refreshview);
		pullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						PageIndex = 0;
						loadOrder();
					}
				});
		pullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// Pull-up requests the next page. PageIndex is incremented before the
						// request and is rolled back if the request fails or cannot be sent.
						PageIndex = PageIndex + 1;
						loadOrder();
					}
				});

		listView = (ListView) findViewById(R.id.xiaoshou_order_listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void afterViewInit() {
		loadOrder();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleAction(Message msg) {
		// Both refresh indicators and the loading dialog are stopped on every reply, whatever its
		// what code or outcome.
		pullToRefreshView.onHeaderRefreshComplete();
		pullToRefreshView.onFooterRefreshComplete();
		dismissLoadingDialog();
		String result = (String) msg.obj;
		// An empty reply counts as a network failure. For order requests the page added by pull-up
		// is taken back, e.g. page 1 loaded, pull-up asks for 2 and fails, PageIndex returns to 1,
		// so the next pull-up asks for 2 again.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
			if (msg.what == WHAT_GET_ORDER_DATA && PageIndex > 0) {
				PageIndex--;
			}
		} else {
			switch (msg.what) {
			case WHAT_GET_CHANNEL_DATA: {
				Gson gson = new Gson();
				CWFResponseByBean<OrderChannelListEntity> response = gson
						.fromJson(
								result,
								new TypeReference<CWFResponseByBean<OrderChannelListEntity>>() {
								}.getType());
				// code arrives as a string; 0 means success, and any other value shows the server
				// message.
				int resultCode = Integer.valueOf(response.code);
				if (resultCode == 0) {
					// Channels are appended after the "全部订单" entry that initView placed at index
					// 0.
					sourceList.addAll(response.bean.getOrderChannelList());
					// 移除最后一项
					sourceList.remove(sourceList.size() - 1);
					popUtil.getAdapter().getList()
							.addAll(response.bean.getOrderChannelList());

					// 删除渠道ID为17的渠道
					for (int i = 0; i < response.bean.getOrderChannelList()
							.size(); i++) {
						if (response.bean.getOrderChannelList().get(i)
								.getVipSourceID().equals("17")) {
							popUtil.getAdapter().getList()
									.remove(response.bean.getOrderChannelList()
											.get(i));
						}
					}

					popUtil.getAdapter().notifyDataSetChanged();

				} else {
					ToastUtil.postShow(this, response.message);
				}

				break;
			}
			case WHAT_GET_ORDER_DATA: {
				Gson gson = new Gson();
				CommonObjectEntity<OrdersInfo> commonEntity = gson.fromJson(
						result, new TypeToken<CommonObjectEntity<OrdersInfo>>() {
						}.getType());
				if (commonEntity.resultCode == 0) {
					// Example: page 0 with 20 rows fills the list with 20, and a pull-up to page 1
					// appends the next 20 for 40.
					if (PageIndex == 0) {
						// 如果是刷新
						list.clear();
					}
					if (commonEntity.getContent().getOrderGroupList() != null) {
						list.addAll(commonEntity.getContent().getOrderGroupList());
					}
					adapter.notifyDataSetChanged();

					// An empty page keeps PageIndex as it is, so a further pull-up asks for the
					// page after it.
					if (commonEntity.getContent().getOrderGroupList() == null
							|| commonEntity.getContent().getOrderGroupList()
									.size() == 0) {
						ToastUtil
								.postShow(JikeOrderAty.this, "亲，没有更多订单了");

					}
				} else {
					ToastUtil.postShow(this, commonEntity.getDescription());
				}
			}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaoshou_order_text_back:
			terminate(v);
			break;
		// Tapping the title opens the channel popup anchored below it.
		case R.id.xiaoshou_order_text_title:
			orderFilterPopWindow.showAsDropDown(textTitle);
			break;
		// Reloads the first page using the stored strKeyWord, not the current text of the edit
		// box.
		case R.id.xiaoshou_view_search:
			PageIndex = 0;
			loadOrder();
			break;

		}

	}

	/**
	 * Taps on order rows do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * The popup adapter is backed by sourceList. Each row caches its TextView as the view tag so
	 * recycled rows skip findViewById, and the text colour shows the entry's select flag.
	 */
	private AbstractBaseAdapter<SourceEntity> orderStatusAdapter() {
		AbstractBaseAdapter<SourceEntity> mAdapter = new AbstractBaseAdapter<SourceEntity>() {
			@Override
			public View itemView(int position, View convertView,
					ViewGroup parent) {
				// A row is inflated only when no recycled view is offered; otherwise its tag
				// already holds the TextView.
				if (convertView == null) {
					convertView = View.inflate(JikeOrderAty.this,
							R.layout.xiaoshou_order_popwindow_item, null);
					TextView textview = (TextView) convertView
							.findViewById(R.id.text_mItem);
					convertView.setTag(textview);
				}

				TextView textview = (TextView) convertView.getTag();
				textview.setText(getItem(position).getVipSourceName());
				if (getItem(position).isSelectFlag()) {
					textview.setTextColor(Color.parseColor("#ff00ACEE"));
				} else {
					textview.setTextColor(Color.parseColor("#ff888271"));
				}

				return convertView;
			}
		};
		mAdapter.setList(sourceList);
		return mAdapter;

	}

	// 加载订单渠道
	private void loadSource() {
		// Channels are requested for the user ID stored in preferences, sent as RetailTraderID.
		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("RetailTraderID",
				PreferencesUtil.get(this, getPackageName(), "userId"));
		// Both requests share the base URL made from root_url plus withdrawal_gate with "?"
		// removed; only the method name and the parameters differ.
		String url = ProductUrlUtil2.generateReqUrl(
				this,
				(Configuration.getProperty("root_url")
						+ Configuration.getProperty("withdrawal_gate")).replace(
								"?", ""), "GetOrderChannelList", specialMap);
		// Without a network only a toast is shown, so the popup keeps just the "全部订单" entry.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_CHANNEL_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	// 获取订单信息
	private void loadOrder() {
		try {
			OrderChannelID = URLEncoder.encode(OrderChannelID, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("UserID",
				PreferencesUtil.get(this, getPackageName(), "userId"));
		// Page size is fixed at 20; together with the zero-based PageIndex this selects the slice
		// the server returns.
		specialMap.put("PageSize", 20);
		specialMap.put("PageIndex", PageIndex);
		specialMap.put("order_no", strKeyWord);
		specialMap.put("OrderChannelID", OrderChannelID);
		String url = ProductUrlUtil2.generateReqUrl(this,
				(Configuration.getProperty("root_url")
						+ Configuration.getProperty("withdrawal_gate")).replace(
								"?", ""),
				"GetCollectOrderList" , specialMap);
		// The offline branch repeats handleAction's failure handling here, because no reply will
		// arrive to do it: the pulled page is rolled back and both indicators are stopped.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_ORDER_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
			if (PageIndex > 0) {
				PageIndex--;
			}
			pullToRefreshView.onHeaderRefreshComplete();
			pullToRefreshView.onFooterRefreshComplete();
		}
	}

}
