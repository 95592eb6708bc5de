/*
 * Lists a member's electronic coupons and lets the clerk mark one as used. initData reads the
 * userId extra as the vip id and requests up to 100 coupons with Status 2 for the session unit.
 * handleAction parses the reply with Gson, refills list and refreshes the adapter. Tapping a row
 * records its position and builds an UpdateCoupon URL, then a confirm dialog sends it. A reply
 * with ResultCode 0 sets that row's status to 1 in place.
 */
package cn.gartezo.fosun.ui.cashback;

import android.app.Dialog;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.EcardListItemAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.ECardEntityInfo;
import cn.gartezo.fosun.entity.EcardEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EcardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView imgBack;
	private TextView textTitle;
	private ListView listview;
	/**
	 * Given to the adapter once in initView; later clears and additions are followed by
	 * notifyDataSetChanged.
	 */
	private List<EcardEntity> list;
	private EcardEntity ecardEntity;
	private EcardListItemAdapter adpter;
	private static final int WHAT_GET_YOU_DATA = 101;
	private static final int WHAT_USE_YOU_DATA = 102;
	private Dialog dialog;
	/**
	 * Both set on each row tap; urlStr is sent by the dialog's confirm button, and index picks the
	 * row to update when the reply arrives.
	 */
	private String urlStr;
	private String vipId;
	private int index;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {

		return R.layout.activity_ecard;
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
		// 传userid进来,userid是vipid
		vipId = getIntent().getStringExtra("userId");
		Log.i("test", "====>>" + vipId);
		String url = "";
		Map<String, Object> specialMap = new HashMap<String, Object>();
		// Page 0 with size 100, so at most 100 coupons are requested; UnitID and ObjectID both
		// carry the session unit.
		specialMap.put("Status", 2);
		specialMap.put("UnitID", SessionApp.unitId);
		specialMap.put("PageIndex", 0);
		specialMap.put("PageSize", 100);
		specialMap.put("ObjectID", SessionApp.unitId);
		// replace removes every "?" in the string, so "…/ServiceGateway.ashx?" becomes
		// "…/ServiceGateway.ashx" before it is passed on.
		url = ProductUrlUtil.generateVipReqUrl((Configuration.getProperty("base_url") + "/Services/ServiceGateway.ashx?").replace("?", ""), vipId, "GetCouponList", specialMap);

		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			this.netBehavior.startGet4String(url, WHAT_GET_YOU_DATA);
		}

	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.image_left_button);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.activity_header_tv_center);
		textTitle.setText("会员电子券");
		listview = (ListView) findViewById(R.id.ecard_order_listview);
		listview.setEmptyView(findViewById(R.id.ecard_text_empty));
		listview.setOnItemClickListener(this);
		list = new ArrayList<EcardEntity>();
		adpter = new EcardListItemAdapter(this);
		adpter.setList(list);
		listview.setAdapter(adpter);

	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		String result = (String) msg.obj;
		switch (msg.what) {
		case WHAT_GET_YOU_DATA:
			Gson gson = new Gson();
			ECardEntityInfo ecardInfo = gson.fromJson(result, ECardEntityInfo.class);
			// Gson returns null for a null or empty reply, and the list then keeps its previous
			// contents.
			if (ecardInfo == null) {
				break;
			}
			// ResultCode is compared as the string "0" here, but read with getInt for the use
			// reply.
			if ("0".equals(ecardInfo.getResultCode())) {
				list.clear();
				// A null coupon list leaves the list empty, which shows the toast and the empty
				// view.
				if (ecardInfo.getData().getCouponList() != null)
					list.addAll(ecardInfo.getData().getCouponList());
				Log.i("test", list.size() + ">>>>");
				if (list == null || list.size() == 0) {
					ToastUtil.show(this, "没有可用的优惠劵");
				}
				adpter.notifyDataSetChanged();
			} else {
				ToastUtil.show(this, ecardInfo.getMessage());
			}
			break;

		case WHAT_USE_YOU_DATA:
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("ResultCode") == 0) {
					ToastUtil.postShow(EcardActivity.this, "使用成功");
					// Updates the tapped row in place instead of reloading the coupon list.
					list.get(index).setStatus(1);
					adpter.notifyDataSetChanged();
				} else {
					ToastUtil.postShow(EcardActivity.this, json.getString("Message"));
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_left_button:
			terminate(v);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		index = position;
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("CouponID", list.get(position).getCouponID());
		specialMap.put("unitId", SessionApp.unitId);
		// The update is sent with SessionApp.userId, not the vipId passed in the intent.
		urlStr = ProductUrlUtil.generateVipReqUrl((Configuration.getProperty("base_url") + "/Services/ServiceGateway.ashx?").replace("?", ""), SessionApp.userId, "UpdateCoupon",
				specialMap);
		showMyDialog(position);
	}

	private void showMyDialog(int index) {
		// A new dialog is built on each tap; setCanceledOnTouchOutside(false) means only its two
		// buttons close it.
		dialog = new Dialog(this, R.style.Dialog);
		View v = View.inflate(this, R.layout.ecard_dialog, null);
		TextView textMsg = (TextView) v.findViewById(R.id.ecard_dialog_text_message);
		dialog.setContentView(v);
		textMsg.setText("确认使用");
		dialog.setCanceledOnTouchOutside(false);
		Button btnYes = (Button) v.findViewById(R.id.ecard_dialog_yes);
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Shows the loading dialog, which handleAction dismisses when the reply arrives.
				EcardActivity.this.showLoadingDialog();
				EcardActivity.this.netBehavior.startGet4String(urlStr, WHAT_USE_YOU_DATA);
				dialog.dismiss();
			}
		});
		Button btnCancle = (Button) v.findViewById(R.id.ecard_dialog_cancel);
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cancel closes the dialog without sending; urlStr and index keep the tapped row's
				// values until the next tap.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
