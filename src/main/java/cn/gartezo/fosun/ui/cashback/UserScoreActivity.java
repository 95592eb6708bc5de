/*
 * Records a cash-back consumption: it shows a member's avatar, name, balance, points and return
 * amount when a "userId" extra is given, and posts an amount, offline order number and remark to
 * the cashback service. afterViewInit either hides the member panel or calls getMemberInfo, and
 * handleAction parses that reply into a MemberInfo with Gson and renders it through setMemberInfo.
 * The confirm button validates input and sends setVirtualOrderInfo. A success reply relabels the
 * button "完成", so a later press only closes the screen. Both requests share handleAction and are
 * told apart by WHAT_GET_USER_INFO and WHAT_SUBMIT_FEE.
 */
package cn.gartezo.fosun.ui.cashback;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.MemberInfo;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.URLUtils;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserScoreActivity extends BaseActivity implements View.OnClickListener {

	private View mUserView, mNoMemberView;

	private ImageView mUserAvatar;
	private TextView mUserName, mUserBalance, mUserScore, mDecodeId;
	private EditText mConsumeFee;
	private Button mConfirmBtn;
	/**
	 * Stays null until member info loads; onClick uses that to decide the VipId and Isscan values
	 * sent.
	 */
	private MemberInfo memberInfo;
	private static final int WHAT_GET_USER_INFO = 101;
	private static final int WHAT_SUBMIT_FEE = 102;
	/**
	 * memberId comes from the "userId" extra and dcodeId from "paraTmp"; each stays null when its
	 * extra is absent.
	 */
	private String memberId, dcodeId;

	private EditText editStoreNo, editRemark;
	private TextView textReturn;
	private String strRemark = "",strStoreNo;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_score;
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
		Intent data = getIntent();
		if (data.hasExtra("userId")) {
			memberId = data.getStringExtra("userId");
		}
		if (data.hasExtra("paraTmp")) {
			dcodeId = data.getStringExtra("paraTmp");
		}
	}

	@Override
	protected void initView() {
		findViewById(R.id.activity_header_rl_left).setOnClickListener(this);
		((TextView) findViewById(R.id.activity_header_tv_center)).setText("返利");
		mUserView = findViewById(R.id.user_score_layout);
		mUserAvatar = (ImageView) findViewById(R.id.user_avatar);
		mUserName = (TextView) findViewById(R.id.user_name);
		mUserBalance = (TextView) findViewById(R.id.user_balance);
		textReturn = (TextView) findViewById(R.id.cash_return);
		mUserScore = (TextView) findViewById(R.id.user_score);
		mConsumeFee = (EditText) findViewById(R.id.consume_fee);
		mConfirmBtn = (Button) findViewById(R.id.user_score_confirm);
		mConfirmBtn.setOnClickListener(this);
		mNoMemberView = findViewById(R.id.no_member_layout);
		mDecodeId = (TextView) findViewById(R.id.decode_id);
		editStoreNo = (EditText) findViewById(R.id.consume_fee_order_no);
		editRemark = (EditText) findViewById(R.id.consume_fee_remark);
	}

	@Override
	protected void afterViewInit() {
		// Without a member id the panel is hidden and memberInfo stays null, so a submission goes
		// out with an empty VipId.
		if (StringUtils.isEmpty(memberId)) {
			mUserView.setVisibility(View.GONE);
		} else {
			getMemberInfo();
		}
	}

	private void getMemberInfo() {
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("MemberID", memberId);
		String json = URLUtils.getJSONBodyString(specialMap);
		String url = URLUtils.createCSGetURLJSON(
				Configuration.getProperty("cashback_url_2"), "Product",
				"VIP.Login.GetMemberInfo", json);
		Log.e("test", "getMemberInfo url--->" + url);
		// With no network the request is skipped with no dialog or message.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_USER_INFO);
		}
	}

	@Override
	public void handleAction(Message msg) {
		// The loading dialog is closed for every reply, and result goes straight into JSONObject.
		// Member info needs IsSuccess true and reads Data.MemberInfo, while a submission counts as
		// successful only on ResultCode 200. Parse errors are only printed.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		switch (msg.what) {
		case WHAT_GET_USER_INFO:
			try {
				JSONObject obj = new JSONObject(result);
				if (obj.getBoolean("IsSuccess")) {
					JSONObject content = obj.getJSONObject("Data").getJSONObject(
							"MemberInfo");
					memberInfo = new Gson().fromJson(content.toString(),
							MemberInfo.class);
					setMemberInfo();
				} else {
					ToastUtil.postShow(this, obj.getString("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case WHAT_SUBMIT_FEE:
			try {
				JSONObject obj = new JSONObject(result);
				if (obj.getInt("ResultCode") == 200) {
					mConfirmBtn.setText("完成");
					ToastUtil.postShow(this, "提交成功");
					// After success the screen is closed; when no member was loaded, the no-member
					// panel also shows dcodeId.
					terminate(null);
					editRemark.setText("");
					if (memberInfo == null) {
						mNoMemberView.setVisibility(View.VISIBLE);
						mDecodeId.setText(dcodeId);
					}
				} else {
					ToastUtil.postShow(this, obj.getString("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private void setMemberInfo() {
		if (!StringUtils.isEmpty(memberInfo.getImageUrl())) {
			ImageLoaderUtil.displayImageByUrl(mUserAvatar,
					memberInfo.getImageUrl());
		}
		// The real name is preferred, falling back to the VIP name when it is empty.
		if (StringUtils.isEmpty(memberInfo.getVipRealName())) {
			mUserName.setText(memberInfo.getVipName());
		} else {
			mUserName.setText(memberInfo.getVipRealName());
		}
		mUserBalance.setText(String.valueOf(memberInfo.getBalance()));
		mUserScore.setText(String.valueOf(memberInfo.getIntegration()));
		textReturn.setText(String.valueOf(memberInfo.getReturnAmount()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_header_rl_left:
			terminate(v);
			break;
		case R.id.user_score_confirm:
			// The button label acts as state: once a submission succeeds it reads "完成" and a press
			// only closes the screen.
			if ("完成".equals(mConfirmBtn.getText().toString())) {
				terminate(v);
			} else {
				String amount = mConsumeFee.getText().toString();
				strStoreNo = editStoreNo.getText().toString();
				strRemark = editRemark.getText().toString();
				// Amount and order number are required, while the remark may be empty. The amount
				// is sent as the typed string without any numeric check.
				if (StringUtils.isEmpty(amount)) {
					ToastUtil.postShow(getActivity(), "请输入金额");
					break;
				}
				if (StringUtils.isEmpty(strStoreNo)) {
					ToastUtil.postShow(this, "请输入订单编号");
					break;
				}
				// Hides the soft keyboard before the request is sent.
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				Map<String, Object> specialMap = new HashMap<String, Object>();
				specialMap.put("unitId", SessionApp.unitId);
				specialMap.put("dataFromId", 18);
				specialMap.put("DcodeId", dcodeId);
				specialMap.put("amount", amount);
				specialMap.put("orderId", "");
				specialMap.put("OffOrderNo", strStoreNo);
				specialMap.put("remark", strRemark);
				// A loaded member sends its VipID with Isscan "1"; otherwise VipId is empty and
				// Isscan is "0".
				if (memberInfo == null) {
					specialMap.put("VipId", "");
					specialMap.put("Isscan", "0");
				} else {
					specialMap.put("VipId", memberInfo.getVipID());
					specialMap.put("Isscan", "1");
				}
				String json = URLUtils.getJSONBodyString(specialMap);
				String url = URLUtils.createCSGetURLJSON(Configuration.getProperty("cashback_url"), "Product",
						"setVirtualOrderInfo", json);
				// As with getMemberInfo, nothing is sent without a network and no message is
				// shown.
				if (CommonUtils.isNetworkAvailable(this)) {
					showLoadingDialog();
					netBehavior.startGet4String(url, WHAT_SUBMIT_FEE);
				}
			}
			break;
		default:
			break;
		}
	}

}
