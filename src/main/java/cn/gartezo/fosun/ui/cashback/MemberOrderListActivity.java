/*
 * Lists a member's orders and opens the detail screen for a tapped row. initData stores the member
 * id from the "userId" extra. Each onResume requests the first page of up to 30 orders, so the
 * list reloads whenever the screen comes back into view. handleAction parses the reply with Gson
 * and puts a new adapter on a new list. confirmReceived remembers a row index and sends a receipt
 * request, and its reply marks that row received.
 */
package cn.gartezo.fosun.ui.cashback;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.MemberOrderAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.MemberOrderEntity;
import cn.gartezo.fosun.entity.MemberOrdersInfo;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 会员订单的列表
 */
public class MemberOrderListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView imgBack;
	private TextView textTitle;
	private ListView listview;
	private MemberOrderAdapter adapter;
	private List<MemberOrdersInfo> list;
	private static final int WHAT_ORDERS_DATA = 101;
	private static final int RESULT_ORDER_CONFIRM = 102;
	/**
	 * This is a static field, so its value is shared by every instance and stays after the
	 * activity ends. initData overwrites it from the Intent.
	 */
	public static String vipId;
	/**
	 * Set by confirmReceived and read when the RESULT_ORDER_CONFIRM reply arrives. A second call
	 * before the reply overwrites it, and the reply then marks the later row.
	 */
	private int index;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pick;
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
		vipId = getIntent().getStringExtra("userId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		String baseurl = Configuration.getProperty("data_url");
		Map<String, Object> specialMap = new HashMap<String, Object>();
		// PageIndex 0 with PageSize 30 fetches only the first page, and nothing here requests
		// further pages.
		specialMap.put("GroupingType", 2);
		specialMap.put("UnitID", PreferencesUtil.get(this, this.getPackageName(), "unitId"));
		specialMap.put("PageIndex", 0);
		specialMap.put("PageSize", 30);
		// ChannelId is set to "2" only around the URL build. The previous value is restored right
		// after, so code running later sees the value it had before.
		String before = SessionApp.ChannelId;
		SessionApp.ChannelId = "2";
		String url = ProductUrlUtil.generateVipReqUrl(
				baseurl.replace("?", ""), vipId, "VIP.Order.GetOrders",
				specialMap);
		SessionApp.ChannelId = before;
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_ORDERS_DATA);
		}
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.image_left_button);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.activity_header_tv_center);
		textTitle.setText("订单列表");
		listview = (ListView) findViewById(R.id.member_pick_listview);
		listview.setOnItemClickListener(this);
		// The adapter is not attached here but in handleAction. Until then the ListView has no
		// adapter, so it shows the pick_list_empty view.
		list = new ArrayList<MemberOrdersInfo>();
		adapter = new MemberOrderAdapter(this, list);
		listview.setEmptyView(findViewById(R.id.pick_list_empty));
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	protected void initWhat() {
	}

	@Override
	public void handleAction(Message msg) {
		this.dismissLoadingDialog();
		String result = (String) msg.obj;
		if (msg.what == WHAT_ORDERS_DATA) {
			// Gson returns null for an empty reply string, and that case returns without any
			// message.
			MemberOrderEntity memberOrderEntity = new Gson().fromJson(result,
					MemberOrderEntity.class);
			if (memberOrderEntity == null) {
				return;
			}
			if (memberOrderEntity.getResultCode() == 0) {
				// Both the list reference and the adapter are replaced on every successful reply.
				// Both branches give the ListView a new adapter, so the empty view shows when
				// there are no orders.
				this.list = memberOrderEntity.getData()
						.getMemberOrdersInfo();
				// A null or empty list shows a toast and puts an empty adapter on the view.
				if (list == null || list.size() == 0) {
					ToastUtil.show(this, "没有订单");
					list = new ArrayList<MemberOrdersInfo>();
					adapter = new MemberOrderAdapter(this, list);
					listview.setAdapter(adapter);
				} else {
					System.out.println(list.size());
					adapter = new MemberOrderAdapter(this, list);
					adapter.notifyDataSetChanged();
					listview.setAdapter(adapter);
				}
			} else {
				ToastUtil.show(this, memberOrderEntity.getMessage());
			}
		} else if (msg.what==RESULT_ORDER_CONFIRM) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("ResultCode") == 0) {
					ToastUtil.postShow(this, "收货成功");
					// index comes from the last confirmReceived call. The flag is set on that
					// entity and the adapter redraws the row.
					list.get(index).setFlagReceive(true);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.postShow(this, json.getString("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_left_button:
			terminate(v);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MemberOrderDetailActivity.class);
		// Both clientId and orderId carry the order's id. MemberOrderDetailActivity reads orderId,
		// vipId and orderEntity.
		intent.putExtra("clientId", list.get(position).getOrdersID());
		intent.putExtra("vipId", vipId);
		intent.putExtra("orderId", list.get(position).getOrdersID());
		intent.putExtra("orderEntity", list.get(position));
		startActivity(intent);
	}

	/**
	 * 确定收货
	 * @param url
	 * @param index
	 */
	public void confirmReceived(String url,int index) {
		// The index is saved before the request so the reply can find its row. Unlike onResume,
		// this method does no network check before sending.
		this.index = index;
		netBehavior.startGet4String(url, RESULT_ORDER_CONFIRM);
		showLoadingDialog();
	}
}
