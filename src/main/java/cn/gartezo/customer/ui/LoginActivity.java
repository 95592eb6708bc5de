/*
 * Runs the login screen. showUserName fills the customer code, user name and password fields from
 * the package-named preferences and reads an auto-login flag; if all three fields are filled and
 * the flag is "1", initView logs in at once. doLogin posts the credentials with an MD5-hashed
 * password. handleAction receives every network reply, matched by request code; on success it
 * copies the user data into SessionApp static fields and the preferences, starts a push-bind poll,
 * then opens the home screen. Tapping the logo repeatedly opens a dialog that stores a platform
 * tag in the default preferences, and refreshPlatTag labels the screen with it.
 */
package cn.gartezo.customer.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.entity.UserBean;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.tabhome.HomeAty;
import cn.gartezo.fosun.utils.GsonUtils;
import cn.gartezo.fosun.utils.URLUtils;

import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.global.AppManager;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.DialogUtils;
import com.melsanor.lib.util.MD5;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements OnClickListener {
	// ================================ 请求码
	private static int WHAT_LOGIN_GET_USER_INFO;
	/**
	 * Request codes for login and message bind are assigned in initWhat from
	 * baseBehavior.nextWhat(), so they hold usable values only after that call; handleAction tells
	 * replies apart by comparing msg.what against them.
	 */
	private static int WHAT_MESSAGE_BIND;
	/**
	 * Fixed code used by removeBind and matched in the last branch of handleAction, which restarts
	 * this screen.
	 */
	private static final int WHAT_REMOVE_BIND = 110;

	private TextView platTag;
	private EditText customerView;
	private EditText metUserName;
	private EditText metUserPassword;
	private Button mbtForgetPassword;
	private Button mbtLogin;
	private ImageView imgLogo;

	/**
	 * Read from the preference key "auto" in showUserName, defaulting to "0"; only "1" (case
	 * ignored) lets initView log in without a tap.
	 */
	private String autoLogin;
	private String headImg;
	private String customer;
	private String loginName;
	private String password;
	/**
	 * Counts logo taps and is never reset, so from the fifth tap on, every tap opens the platform
	 * switch dialog.
	 */
	private int count = 0;
	private UserBean userBean;
	private String msgStr;
	private boolean isLoginSuccess;
	private boolean needSavePswd;// 该变量为真时，登录成功后开启自动登录，否则关闭
	/**
	 * Created by messageBind; doMessageBind cancels it and sets it to null once a bind request has
	 * been sent.
	 */
	private Timer messageBindTimer;
	private RadioGroup switchview;

	/** preference key */
	private static final String PREFERENCES_KEY_CLIENT = "clientId";
	/**
	 * Keys in the package-named preferences file; handleAction writes them after a successful
	 * login and showUserName reads them back on the next start.
	 */
	private static final String PREFERENCES_KEY_CUSTOMER = "customer_code";
	private static final String PREFERENCES_KEY_USER = "name";
	private static final String PREFERENCES_KEY_PASSWORD = "password";
	private static final String PREFERENCES_KEY_USERID = "userId";
	private static final String PREFERENCES_KEY_CUSTOMERID = "customerId";

	@Override
	protected void initWhat() {
		// Both codes are drawn here and must exist before doLogin or doMessageBind sends a
		// request, since handleAction matches replies by them.
		WHAT_LOGIN_GET_USER_INFO = baseBehavior.nextWhat();
		WHAT_MESSAGE_BIND= baseBehavior.nextWhat();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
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
		// This is the only assignment to the flag, so every successful login stores "auto" as "1".
		needSavePswd = true;
		SessionApp.getInstance_2().baiduPushStart();
	}

	@Override
	protected void initView() {
		platTag = (TextView) findViewById(R.id.plat_tag);
		
		imgLogo = (ImageView) findViewById(R.id.activity_login_iv_loginlogo);
		imgLogo.setOnClickListener(this);
		customerView = (EditText) findViewById(R.id.customer_name);
		metUserName = (EditText) findViewById(R.id.user_name);
		metUserPassword = (EditText) findViewById(R.id.user_password);
		mbtForgetPassword = (Button) findViewById(R.id.activity_login_bt_help);
		mbtForgetPassword.setVisibility(View.GONE);
		mbtLogin = (Button) findViewById(R.id.activity_login_bt_login);
		mbtForgetPassword.setText(Html.fromHtml("<u>"+ getString(R.string.longin_forgetPasswordText)+ "</u>"));
		mbtForgetPassword.setOnClickListener(this);
		mbtLogin.setOnClickListener(this);
		// Must run before the check below, because it fills the fields and sets autoLogin from the
		// stored values.
		showUserName();

		customer = customerView.getText().toString().trim();
		// The user name is lowercased and trimmed, so " Bob " becomes "bob"; doLogin checks this
		// value and the password for emptiness.
		loginName = metUserName.getText().toString().toLowerCase().trim();
		password = metUserPassword.getText().toString().trim();
		// On a first run the stored strings are empty, so this test fails and the user has to tap
		// login by hand.
		if (customer.length()>0 && loginName.length()>0 && password.length()>0 && autoLogin.equalsIgnoreCase("1")) {
			// 自动登录处理
			doLogin();
		}
		
		refreshPlatTag();
	}

	private void showUserName() {
		// Same private file that handleAction writes on success; missing keys fall back to empty
		// strings, and the two ids fall back to "0".
		SharedPreferences userName = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
		String getCustomer = userName.getString(PREFERENCES_KEY_CUSTOMER, "");
		String usernameStr = userName.getString(PREFERENCES_KEY_USER, "");
		String password = userName.getString(PREFERENCES_KEY_PASSWORD, "");
		autoLogin = userName.getString("auto", "0");
		
		customerView.setText(getCustomer);
		metUserName.setText(usernameStr);
		metUserPassword.setText(password);
		SessionApp.userId = userName.getString(PREFERENCES_KEY_USERID, "0");
		SessionApp.customerId = userName.getString(PREFERENCES_KEY_CUSTOMERID, "0");
		SessionApp.loginName = usernameStr;
	}

	@Override
	protected void afterViewInit() {
	}

	/**
	 * 消息绑定
	 */
	private void messageBind() {
		// Runs right away and then every 2000 ms on the timer's own thread until
		// SessionApp.pushChannelId is non-empty; doMessageBind then cancels the timer, so one bind
		// request is sent per timer.
		messageBindTimer = new Timer();
		messageBindTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Log.e("test", "messageBind schedule");
				if (!StringUtils.isEmpty(SessionApp.pushChannelId)) {
					doMessageBind();
				}
			}

		}, 0, 2000);
	}

	/**
	 * 消息绑定
	 */
	private void doMessageBind() {
		// Called from the timer thread; the reply comes back through handleAction under
		// WHAT_MESSAGE_BIND.
		final String url = URLUtils.messageBindUrlJSON();
		Log.e("test", "doMessageBind--->" + url);
		netBehavior.startGet4String(url, WHAT_MESSAGE_BIND);
		messageBindTimer.cancel();
		messageBindTimer = null;
	}
	
	/**
	 * Shows the server's message with a single button that only closes the dialog.
	 */
	private void loginErrorDialog(String errorMsg) {
		new AlertDialog.Builder(this)
			.setTitle(R.string.noteTitle)
			.setMessage(errorMsg)
			.setPositiveButton(R.string.replay, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {}
			}).show();
	}

	@Override
	public void handleAction(Message msg) {
		// Any reply, whatever its code, re-enables the login button and closes the loading dialog
		// opened by doLogin or removeBind.
		mbtLogin.setEnabled(true);
		dismissLoadingDialog();
		final String result = (String) msg.obj;
		if (msg.what == WHAT_LOGIN_GET_USER_INFO) {
			try {
				// Parses the body into a wrapper holding code, message, description and a
				// UserBean; a parse failure or a non-numeric code falls into the catch and counts
				// as a failed login.
				CWFResponseByBean<UserBean> jsonData = GsonUtils.convertBeanFromJson(result,new TypeToken<CWFResponseByBean<UserBean>>() {});
				final int code = Integer.valueOf(jsonData.code);
				switch (code) {
				case 0:
					isLoginSuccess = true;
					userBean = jsonData.bean;
					msgStr = jsonData.description;
					// Status -1 marks a disabled account: after the toast the method returns
					// before the password field is cleared or any session field or preference is
					// written.
					if (userBean.Status == -1) {
						ToastUtil.postShow(this, "该账号已停用");
						return;
					}
					break;
				default: {
					final String message = jsonData.message;
					loginErrorDialog(message);
					isLoginSuccess = false;
				}
					break;
				}
			} catch (Exception e) {
				isLoginSuccess = false;
				ToastUtil.postShow(this,"服务出现异常，请稍后尝试！");
				e.printStackTrace();
			}
			// On failure the typed password is cleared and both buttons are enabled again.
			if (!isLoginSuccess) {
				metUserPassword.setText("");
				mbtLogin.setEnabled(true);
				setButtonStatus(true);
			} else if (isLoginSuccess) {
				// The trimmed password from the field is stored under the password key, and
				// showUserName puts it back on the next start for auto-login.
				final String password = metUserPassword.getText().toString().trim();
				SessionApp.userId = userBean.userId;
				SessionApp.customerId = userBean.customerId;
				SessionApp.CustomerName = userBean.customerName;
				headImg = userBean.HeadImg;
				SharedPreferences userNameSP = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				
				// The role and menu lists replace the session lists only when they are non-empty;
				// otherwise the earlier session values stay.
				if (userBean.roleCodeList != null && userBean.roleCodeList.size() > 0) {
					SessionApp.roleCodeList = userBean.roleCodeList;
				}
				if (userBean.menuCodeList != null && userBean.menuCodeList.size() > 0) {
					SessionApp.menuCodeList = userBean.menuCodeList;
					// Menu codes are saved as "size" plus "menu0" through "menuN-1"; three codes,
					// for example, write size "3" and the keys menu0, menu1 and menu2.
					userNameSP.edit().putString("size",SessionApp.menuCodeList.size() + "").commit();
					for (int i = 0; i < SessionApp.menuCodeList.size(); i++) {
						userNameSP.edit().putString("menu" + i,SessionApp.menuCodeList.get(i).menuCode).commit();
					}
				} else {
					userNameSP.edit().putString("size","0").commit();
				}

				final String customeCode = customerView.getText().toString();
				SessionApp.loginName = metUserName.getText().toString();
				SessionApp.unitId = userBean.unitId;
				userNameSP.edit().putString(PREFERENCES_KEY_CUSTOMER,customeCode).commit();
				userNameSP.edit().putString(PREFERENCES_KEY_USER,SessionApp.loginName).commit();
				userNameSP.edit().putString(PREFERENCES_KEY_PASSWORD, password).commit();
				if (userBean.CustomerBasicCodeList != null && userBean.CustomerBasicCodeList.size() > 1) {
					userNameSP.edit().putString("WebLogo",userBean.CustomerBasicCodeList.get(0).WebLogo).commit();
				}
				userNameSP.edit().putString(PREFERENCES_KEY_CLIENT,SessionApp.clientId).commit();
				userNameSP.edit().putString("userId", SessionApp.userId).commit();
				userNameSP.edit().putString("customerId", SessionApp.customerId).commit();
				userNameSP.edit().putString("unitId", SessionApp.unitId).commit();
				userNameSP.edit().putString("userName", userBean.userName).commit();
				userNameSP.edit().putString("customerName",userBean.customerName).commit();
				userNameSP.edit().putString("UnitName", userBean.unitName).commit();
				SessionApp.userName = userBean.userName;
				// Falls back to the login name when the server sends no display name.
				if(TextUtils.isEmpty(SessionApp.userName)){
					SessionApp.userName = SessionApp.loginName;
				}
				if(needSavePswd){
					userNameSP.edit().putString("auto", "1").commit();;
				} else {
					userNameSP.edit().putString("auto", "0").commit();;
				}
				// The bind timer keeps running after this call; goMainView then opens the home
				// screen and finishes this activity.
				messageBind();
				goMainView();
			} else {
				mbtLogin.setEnabled(true);
				ToastUtil.postShow(this, msgStr);
			}
		} else if (msg.what == WHAT_MESSAGE_BIND) {
			// Only a JSON reply whose "code" string is "200" finishes the activity; an empty body
			// is ignored and malformed JSON is printed and ignored.
			if (!StringUtils.isEmpty(result)) {
				Log.e("test", "message bind--->" + msg.obj);
				try {
					final JSONObject jsonObject = new JSONObject((String) msg.obj);
					final String code = jsonObject.getString("code");
					if(code.equals("200")){
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (msg.what == WHAT_REMOVE_BIND) {
			// Reply to removeBind: after a 100 ms pause it finishes every activity AppManager
			// tracks and starts a new LoginActivity.
			Log.e("myTag", result);
			try {
				Thread.sleep(100);
				AppManager.getAppManager().finishAllActivity();
				Intent intent = new Intent(LoginActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 处理软件更新
	 * 
	 */

	private void updateAppVersion(String version) {
		// The positive button opens SessionApp.updateURL through ACTION_VIEW; the cancel button is
		// added only when IsMandatory is "0", so a mandatory update shows no way to dismiss it.
		AlertDialog.Builder alert = new AlertDialog.Builder(this)
				.setTitle(R.string.noteTitle)
				.setMessage(version)
				.setPositiveButton(R.string.updateSure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent viewIntent = new Intent("android.intent.action.VIEW",
										Uri.parse(SessionApp.updateURL));
								startActivity(viewIntent);
							}
						});

		if ("0".equals(SessionApp.IsMandatory)) {
			alert.setNeutralButton(R.string.updateCancel,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					// Cancel reuses the shared progress dialog if it is already showing by
					// changing its text; otherwise it opens a new loading dialog.
					if (DialogUtils.dialog != null && DialogUtils.dialog.isShowing()) {
						DialogUtils.dialog.setMessage(getString(R.string.progressDialogMessageUpdateDate));
					} else {
						showLoadingDialog();
					}
				}
			});
		}

		alert.show();
	}

	/**
	 * Passes the head image from the login reply as the extra "head", slides the new screen in
	 * from the left and finishes this one, so Back does not return here.
	 */
	private void goMainView() {
		Intent intent = new Intent(LoginActivity.this, HomeAty.class);
		intent.putExtra("head", headImg);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(mbtForgetPassword)) {
			Uri uri = Uri.parse("http://api.example/Mobile/RetrievePasswordList.aspx");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if (v.equals(mbtLogin)) {
			// The fields are read again on each tap, and the button stays disabled until a reply
			// or the empty-field check enables it.
			customer = customerView.getText().toString().trim();
			loginName = metUserName.getText().toString().toLowerCase().trim();
			password = metUserPassword.getText().toString().trim();
			mbtLogin.setEnabled(false);
			doLogin();
		} else if (v.equals(imgLogo)) {
			count++;
			if (count>=5) {
				showDialog();
			}
		}
	}

	private void doLogin() {
		// The customer code is not checked for emptiness; only loginName and password must be
		// non-empty.
		if (CommonUtils.isNetworkAvailable(this)) {
			if (!"".equals(loginName) && !"".equals(password)) {
				hideKeyborad();
				final String customerCode = customerView.getText().toString();
				final String phone = metUserName.getText().toString().trim();
				// The password is MD5-hashed and the hex lowercased in the US locale, so the
				// result does not depend on the device language.
				final String body = URLUtils.loginUrlJSON(phone,MD5.md5(password).toLowerCase(Locale.US),customerCode);
				// The URL comes from Configuration's "login_url"; the loading dialog shows only if
				// the post actually started.
				if (netBehavior.startPost4StringSpecial(Configuration.getProperty("login_url"),WHAT_LOGIN_GET_USER_INFO,body)) {
					showLoadingDialog();
				}
			} else {
				setButtonStatus(true);
				Toast.makeText(this,R.string.EnterUserNamePasswordMsg,Toast.LENGTH_SHORT).show();
			}
		} else {
			ToastUtil.postShow(this, "请检查网络连接");
		}
	}

	/**
	 * 设置按钮状态
	 */
	private void setButtonStatus(boolean flag) {
		// Enables or disables the forgot-password and login buttons together.
		mbtForgetPassword.setEnabled(flag);
		mbtLogin.setEnabled(flag);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls SessionApp.killStage and finishes; the method returns false for every key,
		// including Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SessionApp.killStage();
			LoginActivity.this.finish();
		}
		return false;
	}

	/**
	 * Sends the unbind request under the fixed code 110 and shows the loading dialog only if the
	 * request started.
	 */
	protected void removeBind() {
		String removeBindUrl = URLUtils.removeBindJson();
		Log.e("myTag", "removeBindUrl = " + removeBindUrl);
		boolean isNetCom = netBehavior.startGet4String(removeBindUrl,
				WHAT_REMOVE_BIND);
		if (isNetCom) {
			showLoadingDialog();
		}

	}
	
	private void showDialog() {  
		View v = LayoutInflater.from(this).inflate(R.layout.switch_plat,  
				null);  
		switchview = (RadioGroup) v.findViewById(R.id.switch_radio);
        
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this); 
		// The tag is an int from 1 to 4 in the default preferences, defaulting to 1, and each
		// value checks one radio button; any other stored value leaves none checked.
		final int tag = sp.getInt("switch_plat_tag", 1);  
		switch (tag) {
	        case 1:
	        	switchview.check(R.id.radio0);
	            break;
	        case 2:
	        	switchview.check(R.id.radio1);
	            break;
	        case 3:
	        	switchview.check(R.id.radio2);
	            break;
	        case 4:
	        	switchview.check(R.id.radio3);
	            break;
	    }  
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setTitle("Switch");   
        builder.setView(v);  
        builder.setPositiveButton("确定",    
                new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int which) {  
                    	final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this); 
                        SharedPreferences.Editor editor = sp.edit();   
                        // If no button is checked nothing is written, but the commit, the label
                        // refresh and the configuration reload still run.
                        switch (switchview.getCheckedRadioButtonId()) {  
	                        case R.id.radio0:  
	                            editor.putInt("switch_plat_tag", 1);  
	                            break;  
	                        case R.id.radio1:  
	                            editor.putInt("switch_plat_tag", 2);  
	                            break;  
	                        case R.id.radio2:  
	                            editor.putInt("switch_plat_tag", 3);  
	                            break;  
	                        case R.id.radio3:
	                            editor.putInt("switch_plat_tag", 4);
	                            break;  
	                        default:
	                            break;
                        }
                        editor.commit();  
                        refreshPlatTag();
                        Toast.makeText(LoginActivity.this, "切换成功，请退出后重新进入！", Toast.LENGTH_SHORT).show();
                        // Runs after the commit, so the reload sees the newly stored tag.
                        Configuration.loadProperty(LoginActivity.this);
                    }  
  
                });  
        builder.show();    
    }  
	
	private void refreshPlatTag() {
		
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this); 
		
        final int tag = sp.getInt("switch_plat_tag", 1);  
        // Tag 1 hides the label, and 2, 3 and 4 each show an environment name; any other value
        // leaves the label as it was.
        switch (tag) {
        case 1:
        	platTag.setVisibility(View.GONE);
            break;
        case 2:
        	platTag.setText("Dev 开发环境");
        	platTag.setVisibility(View.VISIBLE);
            break;
        case 3:
        	platTag.setText("Uat  准生产环境");
        	platTag.setVisibility(View.VISIBLE);
            break;
        case 4:
        	platTag.setText("Test 测试环境");
        	platTag.setVisibility(View.VISIBLE);
            break;
        }
	}

}
