/*
 * Redeems a coupon by the number typed into one field. The Use button calls `usedCoupon`, which
 * validates the text through `check()`. It then builds a GET URL carrying the coupon code and the
 * stored "unitId" as `doorID`, and sends it via `netBehavior`. `handleAction` parses the reply
 * with org.json. A `ResultCode` of 200 clears the field and shows the server's message in a
 * dialog; any other code shows that message as a toast.
 */
package cn.gartezo.fosun.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteOffCouponAty extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Tags the redeem request so that its reply is routed to the matching case in `handleAction`.
	 */
	private static final int WHAT_USED_COUPON_DATA=101;
	
	private ImageView imgBack;
	private TextView textTitle;
	private TextView textRight;
	
	private EditText editCouponeNo; 
	private Button btnUse;
	
	/**
	 * Holds the text captured by `check()` on the latest tap, and that value is the one sent as
	 * `couponCode`.
	 */
	private String couponNoStr="";

	@Override
	protected int getLayoutId() {
		return R.layout.aty_write_off_coupon;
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
		
	}

	@Override
	protected void initView() {
		
		imgBack=(ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle=(TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("券号核销");
		textRight=(TextView) findViewById(R.id.head_text_right_more);
		textRight.setVisibility(View.GONE);
		
		editCouponeNo=(EditText) findViewById(R.id.write_off_coupon_edit_no);
		btnUse=(Button) findViewById(R.id.write_off_coupon_btn_use);
		btnUse.setOnClickListener(this);
	}
	
	@Override
	protected void afterViewInit() {
		
	}
	
	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		}else {
			switch (msg.what) {
			case WHAT_USED_COUPON_DATA:
				try {
					JSONObject object=new JSONObject(result);
					// Success here is `ResultCode` 200. On any other code the typed number stays
					// in the box, so it can be corrected and sent again.
					if(object.getInt("ResultCode")==200){
						// The field is cleared after success, so another tap on Use finds it empty
						// and `check()` stops a second request.
						editCouponeNo.setText("");
						showDialog(object.getString("Message"));
					}else {
						ToastUtil.postShow(this, object.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.write_off_coupon_btn_use:
			usedCoupon();
			break;
		case R.id.head_img_left_back:
			this.terminate(v);
			break;
		default:
			break;
		}
	}
	
	private boolean check(){
		couponNoStr=editCouponeNo.getText().toString();
		if(StringUtils.isEmpty(couponNoStr)){
			ToastUtil.postShow(this, "请输入优惠券券号");
			return false;
		}
		return true;
	}
	
	private void usedCoupon(){
		if(check()){
			HashMap<String, Object> specialMap=new HashMap<String, Object>();
			specialMap.put("couponCode", couponNoStr);
			// The store id comes from the stored "unitId" preference.
			specialMap.put("doorID", PreferencesUtil.get(this, this.getPackageName(), "unitId"));
			// Every '?' is removed from the configured coupon base URL before `ProductUrlUtil2`
			// builds the request URL.
			String baseurl=Configuration.getProperty("coupon_url");
			String url=ProductUrlUtil2.generateReqUrl(this,baseurl.replace("?", "") 
					, "bestowCoupon", specialMap);
			if(CommonUtils.isNetworkAvailable(this)){
				showLoadingDialog();
				netBehavior.startGet4String(url, WHAT_USED_COUPON_DATA);
			}else{
				ToastUtil.postShow(this.getActivity(),"请检查网络连接");
			}
		}
	}

	/**
	 * The OK button's listener has an empty body, and the dialog closes through `AlertDialog`'s
	 * default button handling.
	 */
	private void showDialog(String message) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}
}
