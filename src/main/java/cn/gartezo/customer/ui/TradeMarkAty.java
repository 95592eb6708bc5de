/*
 * Splash screen that logs in automatically with the customer code, name and password saved in the
 * package-named preferences, showing the saved "WebLogo" image meanwhile. initData starts push,
 * reads the saved values and sends the login POST, and the reply arrives in handleAction by
 * request code. A successful reply is parsed into a UserBean. Its ids, names and menu codes fill
 * SessionApp and are written back to preferences; then a push-bind timer starts and HomeAty opens.
 * An account marked disabled, a failed reply or a parse error sends the user to LoginActivity.
 */
package cn.gartezo.customer.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.entity.UserBean;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.tabhome.HomeAty;
import cn.gartezo.fosun.utils.GsonUtils;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.URLUtils;

import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.MD5;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeMarkAty extends BaseActivity{
	private static final int WHAT_MESSAGE_BIND = 102; //消息推送绑定
	private final static int WHAT_LOGIN_GET_USER_INFO = 101;//登陆
	
	/**
	 * Preference keys shared with ModifyPasswordAty, which reads "name" and clears "password".
	 */
	private final static String PREFERENCES_KEY_CLIENT = "clientId";
	private final static String PREFERENCES_KEY_USERID = "userId";
	private final static String PREFERENCES_KEY_CUSTOMERID = "customerId";
	private final static String PREFERENCES_KEY_USER = "name";
	private final static String PREFERENCES_KEY_PASSWORD = "password";
	private final static String PREFERENCES_KEY_CUSTOMER = "customer_code";
	
	private String username,password,getCustomer;
	/**
	 * Set while parsing the login reply; only when true are the session and preference values
	 * saved.
	 */
	private boolean isLoginSuccess;
	private String msgStr;
	private UserBean userBean;
	private String headImg; //图像
	private SharedPreferences userNameSp;
	// 百度推送
	private Timer messageBindTimer;
	
	private ImageView tradeView;
	

	@Override
	protected int getLayoutId() {
		return R.layout.aty_trade_mark;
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
		// Push starts before login so a channel id may be available by the time the bind timer
		// polls.
		SessionApp.getInstance_2().baiduPushStart();
		//取sharedPreference用户名密码
		userNameSp=getSharedPreferences(getPackageName(), 0);
		getCustomer=userNameSp.getString(PREFERENCES_KEY_CUSTOMER, "");
		username=userNameSp.getString(PREFERENCES_KEY_USER, "");
		password=userNameSp.getString(PREFERENCES_KEY_PASSWORD, "");
		doLogin();
	}

	@Override
	protected void initView() {
		tradeView=(ImageView) findViewById(R.id.trade_mark_img);
		
		Log.i("test", "***********"+userNameSp.getString("WebLogo", ""));
				
		// The logo URL comes from a previous successful login, so on first launch an empty URL is
		// passed.
		ImageLoaderUtil.displayImageByUrl(tradeView, userNameSp.getString("WebLogo", ""));
	}

	@Override
	protected void afterViewInit() {
		
	}

	@Override
	public void handleAction(Message msg) {
		this.dismissLoadingDialog();
		String result = (String) msg.obj;
		// An empty reply shows a toast and closes the splash without opening the login screen.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络请求异常");
			finish();
			return;
		} else {
			switch (msg.what) {
			case WHAT_LOGIN_GET_USER_INFO:
				// 用户登录
				try {
					CWFResponseByBean<UserBean> jsonData = (CWFResponseByBean<UserBean>) GsonUtils
							.convertBeanFromJson(
									result,
									new TypeToken<CWFResponseByBean<UserBean>>() {
									});
					// The code arrives as a string; a non-numeric value throws here and is handled
					// by the catch below, which returns to login.
					int code = Integer.valueOf(jsonData.code);
					if (code==0) {
						isLoginSuccess = true;
						userBean = jsonData.bean;
						msgStr = jsonData.description;
						// Status -1 marks a disabled account; the break leaves the switch, so the
						// session-saving block below is skipped even though isLoginSuccess is
						// true.
						if (userBean.Status == -1) {
							ToastUtil.postShow(this, "该账号已停用");
							Intent intent = new Intent(this, LoginActivity.class);
							startActivity(intent);
							finish();
							break;
						}
					} else {
						String message = jsonData.message;
						isLoginSuccess = false;
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
						finish();
					}
				} catch (Exception e) {
					isLoginSuccess = false;
					ToastUtil.postShow(this, "服务出现异常，请稍后尝试！");
					e.printStackTrace();
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					finish();
				}

				if (isLoginSuccess) {// 获取正常
					if (isLoginSuccess) {	
						SessionApp.userId = userBean.userId;
						SessionApp.customerId = userBean.customerId;
						SessionApp.CustomerName = userBean.customerName;
						headImg = userBean.HeadImg;
						// Role codes replace the session list only when the reply has at least
						// one.
						if (userBean.roleCodeList != null
								&& userBean.roleCodeList.size() > 0) {
							SessionApp.roleCodeList = userBean.roleCodeList;
						}
						// 保存菜单列表
						if (userBean.menuCodeList != null
								&& userBean.menuCodeList.size() > 0) {
							SessionApp.menuCodeList = userBean.menuCodeList;
							// Menus are saved as a count plus indexed keys; e.g. 3 menus give size
							// "3" and menu0 to menu2, so readers should use size to know how many
							// keys are valid.
							userNameSp
									.edit()
									.putString("size",
											SessionApp.menuCodeList.size() + "")
									.commit();
							for (int i = 0; i < SessionApp.menuCodeList.size(); i++) {
								userNameSp
										.edit()
										.putString("menu" + i,
												SessionApp.menuCodeList.get(i).menuCode)
										.commit();
							}
						} else {
							// With no menus the count is reset to "0" so older indexed entries are
							// not counted.
							userNameSp.edit().putString("size", "0").commit();
						}
						SessionApp.unitId = userBean.unitId;
						Log.i("test", "|"+(userBean.CustomerBasicCodeList == null ? 0 : userBean.CustomerBasicCodeList.size())+"|");
						// Only the first basic-code entry's logo is saved; initView shows it on
						// the next launch.
						if(userBean.CustomerBasicCodeList != null && userBean.CustomerBasicCodeList.size() > 0){
							userNameSp.edit().putString("WebLogo", userBean.CustomerBasicCodeList.get(0).WebLogo).commit();
							Log.i("test", "<"+userBean.CustomerBasicCodeList.get(0).WebLogo+">");
						}

						// Each value is committed separately, so each write is persisted before
						// the next begins.
						userNameSp.edit()
								.putString(PREFERENCES_KEY_CLIENT, SessionApp.clientId)
								.commit();
						userNameSp.edit()
								.putString(PREFERENCES_KEY_USERID, SessionApp.userId)
								.commit();
						userNameSp.edit()
								.putString(PREFERENCES_KEY_CUSTOMERID, SessionApp.customerId)
								.commit();
						userNameSp.edit()
								.putString("unitId", SessionApp.unitId)
								.commit();
						userNameSp.edit()
								.putString("userName", userBean.userName).commit();
						userNameSp.edit()
								.putString("customerName", userBean.customerName)
								.commit();
						userNameSp.edit()
								.putString("UnitName", userBean.unitName).commit();
						SessionApp.userName = userBean.userName;
						// Falls back to the login name when the server gives no user name.
						if (TextUtils.isEmpty(SessionApp.userName)) {
							SessionApp.userName = SessionApp.loginName;
						}
					
						// The bind timer keeps running on its own thread after goMainView finishes
						// this activity.
						messageBind();
						goMainView();
					} else {
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
						finish();
						ToastUtil.postShow(this, msgStr);
					}

				}
				break;
			case WHAT_MESSAGE_BIND:// 推送绑定
				Log.e("test", "message bind--->" + msg.obj);
				try {
					JSONObject object = new JSONObject((String) msg.obj);
					String code = object.getString("code");
					// Only a code of "200" finishes the activity; other codes and parse errors
					// leave it as it is.
					if (code.equals("200")) {
						finish();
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

	/*=======================================
	 * 描述：执行登陆操作
	 =======================================*/
	private void doLogin() {
		if (CommonUtils.isNetworkAvailable(this)) {
			// The saved password is sent as a lowercase MD5 hash, with lowercasing fixed to
			// Locale.US so it does not depend on the device locale.
			String body=URLUtils.loginUrlJSON(username, MD5.md5(password).toLowerCase(Locale.US), getCustomer);
			if (netBehavior.startPost4StringSpecial(Configuration.getProperty("login_url"), WHAT_LOGIN_GET_USER_INFO, body)) {
				showLoadingDialog();
			}
		} else {
			ToastUtil.postShow(this, "请检查网络连接");
		}
	}
	
	/**
	 * 描述：进入首页
	 */
	private void goMainView() {
		Intent intent=new Intent(TradeMarkAty.this, HomeAty.class);
		// The avatar from the login reply is passed to HomeAty under the extra "head".
		intent.putExtra("head", headImg);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		finish();	
	}
	
	/*=======================================
	 * 描述：百度推送绑定，2s一次
	 =======================================*/
	private void messageBind() {
		messageBindTimer = new Timer();
		// Runs on the timer's background thread right away and then every 2000 ms until the timer
		// is cancelled.
		messageBindTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Log.e("test", "messageBind schedule");
				// Polls until the push service has set a channel id; until then each tick does
				// nothing.
				if (!StringUtils.isEmpty(SessionApp.pushChannelId)) {
					doMessageBind();
				}
			}
		}, 0, 2 * 1000);
	}
	
	/**
	 * Sends the bind request once; its reply returns to handleAction as WHAT_MESSAGE_BIND.
	 */
	private void doMessageBind() {
		String url = URLUtils.messageBindUrlJSON();
		Log.e("test", "doMessageBind--->" + url);
		netBehavior.startGet4String(url, WHAT_MESSAGE_BIND);
		// Cancelling from inside its own task is allowed and stops further ticks, so the bind
		// request goes out only once.
		messageBindTimer.cancel();
		messageBindTimer = null;
	}
}
