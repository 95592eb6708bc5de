/*
 * Lists the customer's consignee addresses and lets the user pick one. loadData sends a GET tagged
 * ADDRESS_LIST_RESULT, and handleAction parses the JSON reply into ConsigneeAddressEntity rows for
 * the adapter. It then restores the selected and default rows from address IDs stored in
 * preferences. When the intent carries FromShoppingCommit true, the OK button, the title back
 * button and the back key return the selected row as the "selectAddress" extra with RESULT_OK.
 * Adding opens AddressEditActivity under request code 101 and reloads on success, while
 * deleteAddress replies are handed to the adapter.
 */
package cn.gartezo.fosun.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.AddressAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.ConsigneeAddressEntity;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.product.URLUtils2;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.utils.TextViewUtil;
import cn.gartezo.fosun.utils.ViewUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.DialogUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 地址管理
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {

	private static final Logger LOG = LoggerFactory.getLogger(AddressListActivity.class);
	/**
	 * Values of Message.what that handleAction switches on to tell list replies from delete
	 * replies.
	 */
	public static final int ADDRESS_LIST_RESULT = 0x1001;
	public static final int ADDRESS_DELETE_RESULT = 0x1002;

	public static final int RESULT_ADDRESS_SELECT_OK = 0x1003;
	/**
	 * Preference keys holding a vipAddressID; the UNLOGIN variants are read only when isLogin is
	 * false.
	 */
	private static String SELECT_ADDRESS = "SELECTED_ADDRESS";
	private static String UNLOGIN_SELECT_ADDRESS = "UNLOGIN_SELECTED_ADDRESS";

	private static String ADDRESS_DEFAULT = "ADDRESS_DEFAULT";
	private static String UNLOGIN_ADDRESS_DEFAULT = "UNLOGIN_ADDRESS_DEFAULT";

	private ListView listView;
	private AddressAdapter adapter;

	private TextView addressAddBtn;

	/**
	 * Handed to the adapter at construction and cleared before new rows are appended on a
	 * successful reload.
	 */
	private List<ConsigneeAddressEntity> data = new ArrayList<ConsigneeAddressEntity>();

	/**
	 * Picking mode: the screen must hand a selected address back to its caller instead of only
	 * managing addresses.
	 */
	private boolean isFromShoppingCommit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.address_list_layout;
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	/**
	 * Offline, no dialog is shown and no request is sent, so the list keeps its current rows.
	 */
	private void loadData() {
		String baseUrl = URLUtils2.getServerUrl("root_url", "url_Data");
		String function = URLUtils2.getVipAddressList(SessionApp.customerId);
		if (CommonUtils.isNetworkAvailable(this)) {
			DialogUtils.showProgressDialog(this, getString(R.string.loadingTitle), false);
			netBehavior.startGet4String(baseUrl + function, ADDRESS_LIST_RESULT);
		}
	}

	@Override
	protected void initData() {
		loadData();
		isFromShoppingCommit = getIntent().getBooleanExtra("FromShoppingCommit", false);
	}

	@Override
	protected void initView() {
		TextViewUtil.setText(this, R.id.public_title_center, "收货地址管理");
		LinearLayout back = (LinearLayout) findViewById(R.id.ll_left_back);
		back.setOnClickListener(this);

		ImageView right = (ImageView) findViewById(R.id.public_title_right);
		// Kept hidden, so adding addresses goes through address_add_btn or ll_right_add.
		right.setVisibility(View.GONE);
		right.setImageResource(R.drawable.address_layout_add);
		right.setOnClickListener(this);

		ViewUtil.setViewOnClickListener(this, R.id.ll_right_add, this);

		listView = (ListView) findViewById(R.id.listView);
		// The adapter gets the picking flag so it can render rows for selection mode.
		adapter = new AddressAdapter(this, data, isFromShoppingCommit);
		listView.setAdapter(adapter);

		TextView okView = (TextView) findViewById(R.id.address_input_ok);

		// The confirm button exists only in picking mode; management mode has nothing to return.
		if (isFromShoppingCommit) {
			okView.setVisibility(View.VISIBLE);
			okView.setOnClickListener(this);
		} else {
			okView.setVisibility(View.GONE);
		}

		addressAddBtn = (TextView) findViewById(R.id.address_add_btn);
		addressAddBtn.setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		// Dismissed for every reply, including delete replies handled by the adapter.
		DialogUtils.cancelProgressDialog();
		switch (msg.what) {
			case ADDRESS_LIST_RESULT:
				try {
					String result = (String) msg.obj;
					// An empty body, a code other than "200" or an empty itemList leaves the list
					// unchanged, and any parse error is logged and swallowed.
					if (!StringUtils.isEmpty(result)) {
						Gson gson = new Gson();
						JSONObject obj = new JSONObject(result);
						if ("200".equals(obj.getString("code"))) {
							String itemList = obj.getJSONObject("content").getJSONArray("itemList").toString();
							if (!StringUtils.isEmpty(itemList)) {
								List<ConsigneeAddressEntity> tmp = gson.fromJson(itemList, new TypeToken<List<ConsigneeAddressEntity>>() {
								}.getType());
								if (tmp != null && tmp.size() > 0) {
									data.clear();
									adapter.appendToList(tmp);
									// 得到使用者账号是否登录状态,默认地址是需要保存的
									boolean isLogin = true;

									// 选择的地址处理
									String getSelectAddressID = PreferencesUtil.getString(this, isLogin ? SELECT_ADDRESS : UNLOGIN_SELECT_ADDRESS, "");
									// The first row whose vipAddressID equals the stored ID
									// becomes selected; for stored "A2" and rows [A1, A2, A3],
									// setIndex(1). With no stored ID, row 0 is chosen, and a
									// stored ID matching no row leaves the adapter's index as it
									// was.
									if (!TextUtils.isEmpty(getSelectAddressID)) {
										for (int i = 0; i < adapter.getCount(); i++) {
											if (getSelectAddressID.equals(adapter.getItem(i).getVipAddressID())) {
												adapter.setIndex(i);
												break;
											}
										}
									} else { // 如果不存在就默认第一个地址为被选地址
										adapter.setIndex(0);
									}

									// 默认地址处理
									String getDefaultAddressID = PreferencesUtil.getString(this, isLogin ? ADDRESS_DEFAULT : UNLOGIN_ADDRESS_DEFAULT, "");
									// Same matching as for the selection, applied to the default
									// marker; an empty stored value marks row 0.
									if (!TextUtils.isEmpty(getDefaultAddressID)) {
										for (int i = 0; i < adapter.getCount(); i++) {
											if (getDefaultAddressID.equals(adapter.getItem(i).getVipAddressID())) {
												adapter.setDefaultIndex(i);
												break;
											}
										}
									} else { // 如果不存在就默认第一个地址为默认地址
										adapter.setDefaultIndex(0);
									}
									// One redraw after both indexes are set, so the rows show the
									// new selection and default together.
									adapter.notifyDataSetChanged();
								}
							}
						}
					}

				} catch (Exception e) {
					LOG.error("网络响应：", e);
				}
				break;
			case ADDRESS_DELETE_RESULT:
				adapter.handleAction(msg);
				break;
		}

	}

	@Override
	public void onClick(View v) {
		// An index of -1 means no row is selected, and no address can be returned.
		int index = adapter.getIndex();
		switch (v.getId()) {
			case R.id.address_input_ok:
				if (index > -1) {
					setResult(RESULT_OK, new Intent().putExtra("selectAddress", adapter.getItem(index)));
					terminate(v);
				} else {
					ToastUtil.show(this, "亲，请选择一个收货地址");
				}
				break;
			case R.id.ll_left_back:
				// In picking mode the selection is returned if there is one, but the screen closes
				// either way; with nothing selected the caller receives no RESULT_OK from here.
				if (isFromShoppingCommit) {
					if (index > -1) {
						setResult(RESULT_OK, new Intent().putExtra("selectAddress", adapter.getItem(index)));
					} else {
						ToastUtil.show(this, "亲，请选择一个收货地址");
					}
				}
				terminate(v);
				break;
			// 增加收货地址
			case R.id.address_add_btn:
				jumpToActivity();
				break;
		}

	}

	/**
	 * 跳转到新增地址界面
	 */
	private void jumpToActivity() {
		Intent intent = new Intent(this, AddressEditActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("address_type", 1);
		intent.putExtras(bundle);
		// Request code 101 is what onActivityResult checks to decide whether to reload.
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the edit screen refreshes the list, so a cancelled add
		// costs no request.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			loadData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the title back button: the result is set before super handles the key, so the
		// default back behaviour still closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && isFromShoppingCommit) {
			int index = adapter.getIndex();
			if (index > -1) {
				setResult(RESULT_OK, new Intent().putExtra("selectAddress", adapter.getItem(index)));
			} else {
				ToastUtil.show(this, "亲，请选择一个收货地址");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends a delete request for the given address and the current customer; offline it does
	 * nothing, and the reply reaches adapter.handleAction through ADDRESS_DELETE_RESULT.
	 */
	public void deleteAddress(String vipAddressID) {
		String baseUrl = URLUtils2.getServerUrl("root_url", "url_Data");
		String function = URLUtils2.deleteAddress(vipAddressID, SessionApp.customerId);
		if (CommonUtils.isNetworkAvailable(this)) {
			DialogUtils.showProgressDialog(this, getString(R.string.loadingTitle), false);
			netBehavior.startGet4String(baseUrl + function, ADDRESS_DELETE_RESULT);
		}

	}

}
