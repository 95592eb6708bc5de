/*
 * Shows a member QR code fetched from the cashback service, then polls about once a second until a
 * scan links it to a member, or lets the clerk type the member's phone number instead.
 * afterViewInit requests the code, and handleAction displays the image, stores paraTmp and starts
 * polling through getUserInfo. Each poll reply with status "0" queues the next poll. Any other
 * status opens MemberServiceActivity2 with the member data and closes this screen. runFlag,
 * hasUserId and mHandler are shared by these paths: onPause halts polling, and onResume restarts
 * it while paraTmp is set and no member has been chosen.
 */
package cn.gartezo.fosun.ui.cashback;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.DefaultImageLoaderListener;
import cn.gartezo.fosun.utils.DensityUtil;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.utils.URLUtils;

import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员服务
 */
public class CashQrcodeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes passed to startGet4String and matched against msg.what in handleAction.
	 */
	private static final int WHAT_GET_QRCODE = 101;
	private static final int WHAT_GET_USER_ID = 102;

	private ImageView mQrcode;
	private TextView textTips;
	private EditText editPhone;
	private Button btnComfirm;
	/**
	 * Set once a member is chosen, by scan or by phone, so onResume does not restart polling.
	 */
	private boolean hasUserId = false;
	private String strPhone = "";
	/**
	 * Token from the QR code reply; every poll sends it, and it is forwarded to
	 * MemberServiceActivity2.
	 */
	private String paraTmp;
	/**
	 * Gate read by getUserInfo; cleared on pause and before leaving, so no further poll is queued.
	 */
	private boolean runFlag = true;

	/**
	 * Holds the single delayed poll; removeCallbacksAndMessages(null) drops it.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_cash_qrcode;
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
	}

	@Override
	protected void initView() {
		findViewById(R.id.activity_header_rl_left).setOnClickListener(this);
		((TextView) findViewById(R.id.activity_header_tv_center)).setText("会员扫码");
		mQrcode = (ImageView) findViewById(R.id.cash_qrcode_img);
		textTips = (TextView) findViewById(R.id.cash_qrcode_hint);
		// Each matching menu code appends its phrase to the hint in list order; unmatched codes
		// add nothing.
		for (int i = 0; i < SessionApp.menuCodeList.size(); i++) {
			if ("StorePickup".equals(SessionApp.menuCodeList.get(i).menuCode)) {
				textTips.append("提货、");
			} else if ("OfflineRewards".equals(SessionApp.menuCodeList.get(i).menuCode)) {
				textTips.append("获取返利、");
			} else if ("CouponUse".equals(SessionApp.menuCodeList.get(i).menuCode)) {
				textTips.append("核销电子券");
			}
		}
		editPhone = (EditText) findViewById(R.id.code_edit_phone);
		btnComfirm = (Button) findViewById(R.id.code_btn_confirm);
		btnComfirm.setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("unitId", PreferencesUtil.get(this, getPackageName(), "unitId"));
		specialMap.put("VipDCode", "2");
		String json = URLUtils.getJSONBodyString(specialMap);
		// VipDCode "2" asks for the member code; with no network nothing is sent and no QR code
		// appears.
		String url = URLUtils.createCSGetURLJSON(Configuration.getProperty("cashback_url"), "Product", "getDimensionalCode", json);
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			this.netBehavior.startGet4String(url, WHAT_GET_QRCODE);
		}
	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		String result = (String) msg.obj;
		// An empty reply ends here for both requests; for a poll this also stops polling, since no
		// next poll is queued.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常,请稍后尝试");
			return;
		}
		switch (msg.what) {
		case WHAT_GET_QRCODE:
			try {
				JSONObject obj = new JSONObject(result);
				if (obj.getBoolean("IsSuccess")) {
					JSONObject data = obj.getJSONObject("Data");
					System.out.println(data.getString("imageUrl") + ">>>>>>>>>>>>>>>>>>>>");
					ImageLoaderUtil.displayImageByUrl(mQrcode, data.getString("imageUrl"), new DefaultImageLoaderListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							// Square at half the screen width, e.g. a 1080 px wide screen gives
							// 540 x 540; the cast requires the image's parent to be a
							// LinearLayout.
							int width = (int) (DensityUtil.getWidthInPx(CashQrcodeActivity.this) / 2f);
							LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mQrcode.getLayoutParams();
							params.width = width;
							params.height = width;
							mQrcode.setLayoutParams(params);
							mQrcode.setScaleType(ImageView.ScaleType.FIT_XY);
						}
					});
					// Stored before getUserInfo because the queued poll reads paraTmp when it
					// runs.
					paraTmp = data.getString("paraTmp");
					getUserInfo();
				} else {
					ToastUtil.postShow(this, obj.getString("Message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case WHAT_GET_USER_ID:
			try {
				JSONObject obj = new JSONObject(result);
				if (obj.getBoolean("IsSuccess")) {
					JSONObject content = obj.getJSONObject("Data").getJSONObject("content");
					// Status "0" queues another poll; any other status ends polling and hands the
					// user id and openId on.
					if (content.getString("status").equals("0")) {
						getUserInfo();
					} else {
						hasUserId = true;
						// Drop the queued poll and block new ones before leaving, so no request
						// fires after this screen closes.
						mHandler.removeCallbacksAndMessages(null);
						runFlag = false;
						Bundle bundle = new Bundle();
						bundle.putString("userId", content.getString("userId"));
						// openId is kept in the session state instead of the bundle.
						SessionApp.openId=content.getString("openId");
						bundle.putString("paraTmp", paraTmp);
						bundle.putInt("from", 1);
						bundle.putString("message", obj.getString("Message"));
						jumpActivityWithBundle(MemberServiceActivity2.class, bundle);
						terminate(null);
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

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels only the queued poll; if a poll already sent replies with status "0",
		// getUserInfo finds runFlag false and queues nothing.
		mHandler.removeCallbacksAndMessages(null);
		runFlag = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume polling only after the QR code reply has supplied paraTmp and while no member is
		// chosen.
		if (!StringUtils.isEmpty(paraTmp) && !hasUserId) {
			runFlag = true;
			getUserInfo();
		}
	}

	/**
	 * Queues one poll request after 1000 ms, replacing any queued one; each WHAT_GET_USER_ID reply
	 * with status "0" queues the next, so at most one is in flight.
	 */
	private void getUserInfo() {
		if (runFlag) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler.postDelayed(new Runnable() {
				public void run() {
					Map<String, Object> specialMap = new HashMap<String, Object>();
					specialMap.put("unitId", PreferencesUtil.get(CashQrcodeActivity.this, getPackageName(), "unitId"));
					specialMap.put("paraTmp", paraTmp);
					specialMap.put("Mode", "Inbound");
					Map<String, Object> parameters = new HashMap<String, Object>();
					parameters.put("special", specialMap);
					String json = URLUtils.getJSONBodyString(parameters);
					String url = URLUtils.createCSGetURLJSON(Configuration.getProperty("cashback_url"), "Product", "getDimensionalCodeByVipInfo", json);
					// When offline nothing is sent, and with no reply no next poll is queued, so
					// polling waits for the next onResume.
					if (CommonUtils.isNetworkAvailable(CashQrcodeActivity.this.getActivity())) {
						Log.i("test", url);
						netBehavior.startGet4String(url, WHAT_GET_USER_ID);
					}
				}
			}, 1000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_header_rl_left:
			terminate(v);
			break;

		case R.id.code_btn_confirm:
			strPhone = editPhone.getText().toString();
			if (StringUtils.isEmpty(strPhone)) {
				ToastUtil.postShow(CashQrcodeActivity.this, "请输入会员手机号");
			} else {
				strPhone = editPhone.getText().toString();
				// For a valid number, leave the same way as a scan, but with an empty userId plus
				// the phone and no message.
				if (StringUtils.isMobileNO(strPhone)) {

					hasUserId = true;
					mHandler.removeCallbacksAndMessages(null);
					runFlag = false;
					Bundle bundle = new Bundle();
					bundle.putString("userId", "");
					bundle.putString("paraTmp", paraTmp);
					bundle.putString("phone", strPhone);
					bundle.putInt("from", 1);
					jumpActivityWithBundle(MemberServiceActivity2.class, bundle);
					terminate(null);
				} else {
					ToastUtil.postShow(CashQrcodeActivity.this, "请输入正确手机号");
				}
			}
			break;

		default:
			break;
		}
	}
}
