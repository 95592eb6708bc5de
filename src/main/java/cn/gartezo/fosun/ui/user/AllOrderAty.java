/*
 * Shows the signed-in user's orders as a paged list. The list can be filtered by one of five
 * status tabs and by an order channel picked from a drop-down popup. Filter state lives in
 * OrderStatus, IsPayment, OrderChannelID and PageIndex. Each tab tap, popup choice, resume or
 * header pull sets PageIndex to 0 and calls loadOrder, while a footer pull advances it. Both
 * network requests answer through handleAction, told apart by their what codes: the channel list
 * is requested once from initData, and order pages replace the list on page 0 or append to it
 * otherwise.
 */
package cn.gartezo.fosun.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gartezo.customer.adapter.AbstractBaseAdapter;
import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.entity.CommonObjectEntity;
import cn.gartezo.customer.entity.OrdersInfo;
import cn.gartezo.customer.order.OrderDetailActivity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fosun.adapter.AllOrderAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 全部订单显示界面
 * 
 */

public class AllOrderAty extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Request codes passed to netBehavior and read back as msg.what in handleAction; they must
	 * stay distinct or the two kinds of response would be parsed the wrong way.
	 */
	private static final int WHAT_GET_ORDER_DATA = 101;
	private static final int WHAT_GET_CHANNEL_DATA = 100;
	
	private ImageView imgBack, textMore;
	private TextView textTitle, textWaite, textDone, textUnpay, textUnsend,
			textSend;
	private PopupWindow orderFilterPopWindow;
	private ListView listView;
	private PullToRefreshView pullToRefreshView;
	private AllOrderAdapter adapter;
	/**
	 * Backing list handed to the adapter in initData; handleAction changes it in place and then
	 * notifies the adapter, so it should not be replaced by a new list.
	 */
	private List<OrdersInfo> list;

	/**
	 * Channel choices for the popup; the catch-all entry added in initView comes first, and
	 * channels from the server are appended after it.
	 */
	private ArrayList<SourceEntity> sourceList;
	private PopupWindowUtil<SourceEntity> popUtil;
	/**
	 * Filter values read by loadOrder; the defaults are the same values the first status tab sets
	 * ("100" with an empty IsPayment), together with the catch-all channel ID "-1".
	 */
	private String OrderStatus="100";
	private String OrderChannelID="-1";
	/**
	 * Zero-based page to request; failed requests roll it back by one, so the next footer pull
	 * asks for the same page again.
	 */
	private int PageIndex=0;

	/**
	 * When this is "0", loadOrder sends an empty OrderStatus array instead of the stored status.
	 */
	private String IsPayment="";
	

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_all_order;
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
		list = new ArrayList<OrdersInfo>();
		adapter = new AllOrderAdapter(this);
		adapter.setList(list);
		// Only the channel list is fetched here; orders are first loaded from onResume.
		loadSource();		
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.all_order_text_back);
		imgBack.setOnClickListener(this);

		textTitle = (TextView) findViewById(R.id.all_order_text_title);
		textTitle.setOnClickListener(this);
		textTitle.setText("全部订单");

		textMore = (ImageView) findViewById(R.id.all_order_text_more);
		textMore.setOnClickListener(this);

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.all_order_refresh);

		listView = (ListView) findViewById(R.id.all_order_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// A header pull restarts at page 0, which makes handleAction clear the list before adding
		// rows.
		pullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						PageIndex=0;
						loadOrder();
					}
				});

		// The page is advanced before the request is sent, and it is rolled back if the request
		// cannot complete.
		pullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						PageIndex++;
						loadOrder();
					}
				});

		textWaite = (TextView) findViewById(R.id.all_order_text_waite);
		textWaite.setOnClickListener(this);

		textUnpay = (TextView) findViewById(R.id.all_order_text_unpay);
		textUnpay.setOnClickListener(this);

		textUnsend = (TextView) findViewById(R.id.all_order_text_unsend);
		textUnsend.setOnClickListener(this);

		textDone = (TextView) findViewById(R.id.all_order_text_done);
		textDone.setOnClickListener(this);

		textSend = (TextView) findViewById(R.id.all_order_text_send);
		textSend.setOnClickListener(this);

		sourceList = new ArrayList<SourceEntity>();
		// Seeds the popup with a catch-all entry that uses the default channel ID "-1" and starts
		// out selected, so the popup has a choice before any channels arrive.
		sourceList.add(new SourceEntity(OrderChannelID, "全部订单", true));
		// The anonymous subclass only makes the popup's ListView background white; row layout and
		// text colors come from orderStatusAdapter.
		popUtil = new PopupWindowUtil<SourceEntity>(this,
				orderStatusAdapter()) {
			
			@Override
			public void otherHandler(ListView lv) {
				lv.setBackgroundColor(Color.WHITE);;
			}
		};

		popUtil.setItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes both sourceList and the popup adapter's list, so the two
				// must stay in the same order; the loop clears every flag so that only the tapped
				// entry is marked as selected.
				textTitle.setText(sourceList.get(position).getVipSourceName());
				orderFilterPopWindow.dismiss();
				for (int i = 0; i < popUtil.getAdapter().getList().size(); i++) {
					popUtil.getAdapter().getList().get(i).setSelectFlag(false);
				}
				popUtil.getAdapter().getList().get(position).setSelectFlag(true);
				popUtil.getAdapter().notifyDataSetChanged();
				// Changing the channel restarts paging at 0, so the new results replace the old
				// rows instead of being appended to them.
				OrderChannelID = popUtil.getAdapter().getList().get(position).getVipSourceID();
				PageIndex = 0;
				loadOrder();
			}
		});
		// The click handler above dismisses this window; it can only run after the popup has been
		// shown, and by then this field is set.
		orderFilterPopWindow = popUtil.createPopupWindow();
		orderFilterPopWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {

					}
				});
	}

	@Override
	protected void afterViewInit() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including the first start, so the list is always
		// replaced by a fresh first page.
		PageIndex = 0;
		loadOrder();
	}

	@Override
	public void handleAction(Message msg) {
		// An empty or null body counts as a network failure for either request. Only order
		// requests roll back PageIndex. Both refresh indicators are closed because either kind of
		// pull may be waiting.
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
			if (msg.what == WHAT_GET_ORDER_DATA && PageIndex > 0) {
				PageIndex--;
			}
			pullToRefreshView.onFooterRefreshComplete();
			pullToRefreshView.onHeaderRefreshComplete();
			dismissLoadingDialog();
		} else {
			switch (msg.what) {
			case WHAT_GET_CHANNEL_DATA:
				Gson gson2 = new Gson();
				CWFResponseByBean<OrderChannelListEntity> res = gson2.fromJson(result, new TypeReference<CWFResponseByBean<OrderChannelListEntity>>() {
				}.getType());
				// The code arrives as a string, and 0 marks success; Integer.valueOf throws if the
				// string is not numeric.
				int resultCode = Integer.valueOf(res.code);

				if (0 == resultCode) {
					if(res.bean.getOrderChannelList()!=null){
						// Server channels are appended after the catch-all entry; a null channel
						// list leaves only that entry.
						sourceList.addAll(res.bean.getOrderChannelList());
						popUtil.getAdapter().getList().addAll(res.bean.getOrderChannelList());
					}
					popUtil.getAdapter().notifyDataSetChanged();
				} else {
					ToastUtil.postShow(this, res.message);
				}
				
				break;
			case WHAT_GET_ORDER_DATA:
				
				pullToRefreshView.onFooterRefreshComplete();
				pullToRefreshView.onHeaderRefreshComplete();
				CommonObjectEntity<OrdersInfo> cwfResp = new Gson().fromJson(
						result,
						new TypeToken<CommonObjectEntity<OrdersInfo>>() {
						}.getType());
				if (cwfResp.resultCode == 0) {
					// Page 0 replaces the list and later pages append to it. For example, a footer
					// pull from page 0 sets PageIndex to 1, and the rows returned for page 1 are
					// added after those of page 0.
					if(PageIndex==0){
						list.clear();					
					}
					if(cwfResp.getContent().getDataList()!=null&&cwfResp.getContent().getDataList().size()!=0){
						list.addAll(cwfResp.getContent().getDataList());
					}else {
						// An empty page does not roll PageIndex back; only an empty body or a
						// missing network does that.
						ToastUtil.postShow(this, "查询数据为空");
					}
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.postShow(this, cwfResp.getDescription());
				}
				break;

			default:
				break;
			}
			// Reached for both kinds of response, so the dialog shown by either loader is closed.
			dismissLoadingDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// Each status tab colors itself as selected, resets the other four tabs' text color and
		// background, stores its filter values and reloads from page 0.
		switch (v.getId()) {
		case R.id.all_order_text_back:

			terminate(v);

			break;

		case R.id.all_order_text_title:

			orderFilterPopWindow.showAsDropDown(textTitle);
			break;

		case R.id.all_order_text_more:
			Intent intent = new Intent(this, SearchAllOrderAty.class);
			startActivity(intent);
			break;
			
		case R.id.all_order_text_waite://等待付款
			textWaite.setTextColor(Color.parseColor("#4AA7F5"));
			textUnpay.setTextColor(Color.parseColor("#ff888271"));
			textUnsend.setTextColor(Color.parseColor("#ff888271"));
			textDone.setTextColor(Color.parseColor("#ff888271"));
			textSend.setTextColor(Color.parseColor("#ff888271"));
			textWaite.setBackgroundResource(R.drawable.order_text_bg_select);
			textUnpay.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textUnsend.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textDone.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textSend.setBackgroundResource(R.drawable.order_text_bg_unselect);
			OrderStatus ="100";
			IsPayment = "";
			PageIndex = 0;
			loadOrder();
			break;

		case R.id.all_order_text_unpay://等待付确认
			textUnpay.setTextColor(Color.parseColor("#4AA7F5"));
			textWaite.setTextColor(Color.parseColor("#ff888271"));
			textUnsend.setTextColor(Color.parseColor("#ff888271"));
			textDone.setTextColor(Color.parseColor("#ff888271"));
			textSend.setTextColor(Color.parseColor("#ff888271"));
			textUnpay.setBackgroundResource(R.drawable.order_text_bg_select);
			textWaite.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textUnsend.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textDone.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textSend.setBackgroundResource(R.drawable.order_text_bg_unselect);
			// This is the only tab that sets IsPayment to "0", which makes loadOrder ignore
			// OrderStatus.
			OrderStatus ="300";
			IsPayment = "0";
			PageIndex = 0;
			loadOrder();
			break;

		case R.id.all_order_text_unsend://未发货
			textUnsend.setTextColor(Color.parseColor("#4AA7F5"));
			textUnpay.setTextColor(Color.parseColor("#ff888271"));
			textWaite.setTextColor(Color.parseColor("#ff888271"));
			textDone.setTextColor(Color.parseColor("#ff888271"));
			textSend.setTextColor(Color.parseColor("#ff888271"));
			textUnsend.setBackgroundResource(R.drawable.order_text_bg_select);
			textUnpay.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textWaite.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textDone.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textSend.setBackgroundResource(R.drawable.order_text_bg_unselect);
			OrderStatus ="500";
			IsPayment = "";
			PageIndex = 0;
			loadOrder();
			break;

		case R.id.all_order_text_send://已发货
			textSend.setTextColor(Color.parseColor("#4AA7F5"));
			textDone.setTextColor(Color.parseColor("#ff888271"));
			textUnsend.setTextColor(Color.parseColor("#ff888271"));
			textUnpay.setTextColor(Color.parseColor("#ff888271"));
			textWaite.setTextColor(Color.parseColor("#ff888271"));
			textSend.setBackgroundResource(R.drawable.order_text_bg_select);
			textDone.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textUnpay.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textUnsend.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textWaite.setBackgroundResource(R.drawable.order_text_bg_unselect);
			OrderStatus ="600";
			IsPayment = "";
			PageIndex = 0;
			loadOrder();
			break;

		case R.id.all_order_text_done://完成订单
			textDone.setTextColor(Color.parseColor("#4AA7F5"));
			textUnsend.setTextColor(Color.parseColor("#ff888271"));
			textUnpay.setTextColor(Color.parseColor("#ff888271"));
			textWaite.setTextColor(Color.parseColor("#ff888271"));
			textSend.setTextColor(Color.parseColor("#ff888271"));
			textDone.setBackgroundResource(R.drawable.order_text_bg_select);
			textUnpay.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textUnsend.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textWaite.setBackgroundResource(R.drawable.order_text_bg_unselect);
			textSend.setBackgroundResource(R.drawable.order_text_bg_unselect);
			OrderStatus ="700";
			IsPayment = "";
			PageIndex = 0;
			loadOrder();
			break;

		default:
			break;
		}
	}


	// 加载订单渠道
	private void loadSource() {
		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		// Channels are requested with the stored userId sent as RetailTraderID; any "?" is
		// stripped from the joined base URL before generateReqUrl is called.
		specialMap.put("RetailTraderID", PreferencesUtil.get(this, getPackageName(), "userId"));
		String baseurl = Configuration.getProperty("root_url") + Configuration.getProperty("withdrawal_gate");
		String url = ProductUrlUtil2.generateReqUrl(this, baseurl.replace("?", ""), "GetOrderChannelList",
				specialMap);

		// Without a network only a toast is shown, and the popup keeps just the catch-all entry.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_CHANNEL_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
	private void loadOrder() {
		HashMap<String, Object> specialMap = new HashMap<String, Object>();      
        specialMap.put("OrderID", "" );
        specialMap.put("UserID", PreferencesUtil.get(this, getPackageName(), "userId"));
        specialMap.put("PageSize", 20);
        specialMap.put("PageIndex", PageIndex);
        specialMap.put("IsPayment", IsPayment);
        specialMap.put("OrderNo", "");
        // OrderStatus is sent as a JSON array string. For example, the 未发货 tab stores "500", which
        // gives [{"Status":500}] with the number unquoted; when IsPayment is "0", [] is sent
        // instead.
        if ("0".equals(IsPayment)) {
        	 specialMap.put("OrderStatus", "[]");
		} else {
			specialMap.put("OrderStatus", "[{\"Status\":"+OrderStatus+"}]");
		}
        specialMap.put("OrderChannelID", OrderChannelID);
        String url = ProductUrlUtil2.generateReqUrl(this, Configuration.getProperty("dev_base_url_2").replace("?", ""), "Order.Order.GetOrderListByUserId", specialMap);
    
        // Without a network, the increment made by a footer pull is undone and both indicators are
        // closed, so the pull does not stay open.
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

	//订单渠道数据
	private AbstractBaseAdapter<SourceEntity> orderStatusAdapter() {

		// The row's TextView is stored as the tag of each newly inflated view and reused for
		// recycled rows; the selected entry is drawn in the highlight color and the others in
		// grey.
		AbstractBaseAdapter<SourceEntity> mAdapter = new AbstractBaseAdapter<SourceEntity>() {
			@Override
			public View itemView(int position, View convertView,
					ViewGroup parent) {
				if (null == convertView) {
					convertView = View.inflate(AllOrderAty.this,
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

		// The adapter is bound to sourceList itself, which the popup click handler reads by
		// position.
		mAdapter.setList(sourceList);
		return mAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This ListView has no header view, so position indexes list directly; only the order's
		// orderID is passed to the detail screen.
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("OrderID", (list.get(position)).orderID);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// A popup still showing when the activity is destroyed would leak its window, so it is
		// dismissed first; the loading dialog is closed only if one was created.
		if (orderFilterPopWindow.isShowing()) {
			orderFilterPopWindow.dismiss();
		}
		if(mDialog != null)
			dismissLoadingDialog();
		super.onDestroy();
	}
}
