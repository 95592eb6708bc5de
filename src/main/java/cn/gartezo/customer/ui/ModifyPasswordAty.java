/*
 * Lets a logged-in user change their password. The screen shows the name saved in the
 * package-named preferences and validates the three password fields against each other and against
 * the password saved there. It then posts the old and new password to the configured modify URL.
 * The reply reaches handleAction under WHAT_MODIFY_USER_INFO; on success the saved password is
 * blanked, the login screen opens, and the app manager finishes its tracked activities. initView
 * reads the preferences object that initData opens, so it relies on initData having run first.
 */
package cn.gartezo.customer.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.StringUtil;
import cn.gartezo.fosun.utils.URLUtils;

import com.melsanor.lib.global.AppManager;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.DialogUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：修改密码
 */
public class ModifyPasswordAty extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Request code given to the POST and matched in handleAction to route the server reply back
	 * here.
	 */
	private static final int WHAT_MODIFY_USER_INFO = 101;
	
	/**
	 * Same preferences file TradeMarkAty reads its saved login from; the keys "name" and
	 * "password" are read here.
	 */
	private SharedPreferences userName;
	private String strUsername;
	/**
	 * Filled by check() and read later by commitPassword, so check must succeed before a commit.
	 */
	private String strOldPassword;
	private String strNewPassword;
	private String strNew2Password;
	
	private ImageView imgBack;
	private TextView textTitle;
	private TextView textUsername;
	private EditText editOldPassword;
	private EditText editNewPassword;
	private EditText editNew2Password;
	private Button btnConfirm;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_modify_password;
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
		userName=getSharedPreferences(getPackageName(), 0);
	}

	@Override
	protected void initView() {
		imgBack=(ImageView)findViewById(R.id.image_left_button);
		imgBack.setOnClickListener(this);
		textTitle=(TextView)findViewById(R.id.activity_header_tv_center);
		textTitle.setText("修改密码");
		textUsername=(TextView)findViewById(R.id.modify_text_username);
		// Shows an empty name when nothing has been saved under "name".
		textUsername.setText(userName.getString("name", ""));
		editOldPassword=(EditText)findViewById(R.id.modify_edit_old_password);
		editNewPassword=(EditText)findViewById(R.id.modify_edit_new_password);
		editNew2Password=(EditText)findViewById(R.id.modify_edit_new2_password);
		btnConfirm=(Button)findViewById(R.id.modify_button_confirm);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {
		
	}

	@Override
	public void handleAction(Message msg) {
		// Dismissed before anything else because every reply, even an empty one, ends the pending
		// request.
		DialogUtils.cancelProgressDialog();
		String result = (String) msg.obj;
		// A null or empty body is treated as a network failure, and no JSON parsing is attempted.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(ModifyPasswordAty.this, "网络请求异常");
			return;
		} else {
			switch (msg.what) {
			case WHAT_MODIFY_USER_INFO:
				try {
					JSONObject obj=new JSONObject(result);
					// The reply must carry a boolean "success" and a string "msg"; a missing key
					// or malformed body throws JSONException, which is only printed, so no toast
					// appears.
					if(obj.getBoolean("success")) {
						ToastUtil.postShow(ModifyPasswordAty.this, obj.getString("msg"));
						// Blanks the saved password so the old one is no longer kept in
						// preferences for later logins.
						userName.edit().putString("password", "").commit();
						Intent intent=new Intent(ModifyPasswordAty.this, LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						AppManager.getAppManager().finishAllActivity();
					}
					else {
						ToastUtil.postShow(ModifyPasswordAty.this, obj.getString("msg"));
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
		switch(v.getId()) {
		case R.id.image_left_button:
			terminate(v);
			break;
		case R.id.modify_button_confirm:
			// The request is only sent when every input rule in check passes.
			if(check()) {
				commitPassword();
			}
			break;
		}
	}

	/**
	 * 描述：校验输入的密码
	 */
	private boolean check() {
		// Rules run in order and the first failure shows its toast and returns false; e.g. old
		// password correct, new "12345" fails the length rule before the match rule is reached.
		strOldPassword=editOldPassword.getText().toString();
		strNewPassword=editNewPassword.getText().toString();
		strNew2Password=editNew2Password.getText().toString();
		if (StringUtil.isEmpty(strOldPassword)) {
			ToastUtil.postShow(ModifyPasswordAty.this, "请输入原密码");
		} else if (!strOldPassword.equals(userName.getString("password", ""))) {
			ToastUtil.postShow(ModifyPasswordAty.this, "原密码输入有误");
		} else if (StringUtil.isEmpty(strNewPassword)||StringUtil.isEmpty(strNew2Password)) {
			ToastUtil.postShow(ModifyPasswordAty.this, "请输入新密码");
		} else if (strNewPassword.length() < 6) {
			ToastUtil.postShow(ModifyPasswordAty.this, "密码长度6-16位");
		} else if (!strNew2Password.equals(strNewPassword)) {
			ToastUtil.postShow(ModifyPasswordAty.this, "两次密码不一致");
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * 修改密码
	 */
	private void commitPassword() {
		if (CommonUtils.isNetworkAvailable(this)) {
			hideKeyborad();
			// The body carries the old and new password exactly as check() captured them.
			String body=URLUtils.modifyUrlJSON(strOldPassword, strNewPassword);
			// The progress dialog is shown only when the helper reports that the POST was started.
			if(netBehavior.startPost4StringSpecial(Configuration.getProperty("modify_url"), WHAT_MODIFY_USER_INFO, body)) {
				DialogUtils.showProgressDialog(ModifyPasswordAty.this, "正在加载...");
			}
		} 
		else {
			ToastUtil.postShow(this, "请检查网络连接");
		}
	}
	
}
