/*
 * Splash screen that starts launch analytics, waits about one second on a background task, then
 * finishes itself after opening one of three screens. The choice depends on the saved "first" flag
 * and the saved "password" preference: the welcome screen, the login screen or TradeMarkAty. The
 * base activity calls the layout, data and view hooks. The routing runs in onPostExecute, so it
 * happens on the UI thread after the delay. handleAction reads a reply tagged WHAT_REQUEST__RESULT
 * and can load into the static properties a resource picked by the "switch_plat_tag" preference.
 */
package cn.gartezo.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.preference.PreferenceManager;

import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序启动画面
 */
public class LodingMainActivity extends BaseActivity {
	/* 请求 */
	private static final int WHAT_REQUEST__RESULT = 100;
	/*资源配置文件对象*/
	private static Properties properties;
	/**
	 * Read from the package-named private preferences in initView before the task starts, so
	 * onPostExecute sees a fixed value; false, which is also the default when the key is absent,
	 * routes to the welcome screen.
	 */
	private boolean firstFlag = false;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.loding_main;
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
		// Only warns: the splash delay and routing still run with no connection.
		if (!CommonUtils.isNetworkAvailable(this)) {
			ToastUtil.postShow(this, "请检查网络连接");
		}
	}

	@Override
	protected void initView() {
		try {
			// A checked MtaSDkException is printed and ignored, so the custom launch event below
			// is still sent.
			StatService.startStatService(this, "YOUR_MTA_APP_KEY", "2.0.4");
		} catch (MtaSDkException e1) {
			e1.printStackTrace();
		}

		StatService.trackCustomEvent(this, "onLaunch", "onLaunch");
		// 更新用的参数
		SessionApp.getInstance_2().initUpgradeConstructor();
		
		this.firstFlag = PreferencesUtil.getBoolean(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE),"first",false);
				
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					// This sleep is the whole splash delay; an interrupt is only printed and
					// routing still follows.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Object result) {
				// 判断是否第一次安装
				if (! firstFlag) {
					startActivity(new Intent(LodingMainActivity.this,WelcomeActivity.class));
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				} else {
					// The password LoginActivity stores after a successful login; empty or missing
					// sends the user to LoginActivity, any non-empty value goes straight to
					// TradeMarkAty.
					String password = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("password", "");
					if (StringUtils.isEmpty(password)) {
						startActivity(new Intent(LodingMainActivity.this,LoginActivity.class));
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					} else {
						startActivity(new Intent(LodingMainActivity.this,TradeMarkAty.class));
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}
				}
				// Finishing removes the splash so Back from the next screen does not return here.
				LodingMainActivity.this.finish();
			}
        }.execute();
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
		final String result = (String) msg.obj;
		switch (msg.what) {
		case WHAT_REQUEST__RESULT:
			try {
				JSONObject jo = new JSONObject(result);
				jo.getBoolean("IsSuccess");
			} catch (JSONException e) {
				e.printStackTrace();
				InputStream ins = null;
				final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LodingMainActivity.this); 
				// Tag 1 or any unrecognised value selects config.properties; 2, 3 and 4 pick the
				// dev, test and test2 files, matching the values LoginActivity's switch dialog
				// writes.
				final int tag = sp.getInt("switch_plat_tag", 1);  
				switch (tag) {
			        case 1:
			        	ins = Configuration.class.getClassLoader().getResourceAsStream("config.properties");
			            break;
			        case 2:
			            ins = Configuration.class.getClassLoader().getResourceAsStream("devconfig.properties");
			            break;
			        case 3:
			            ins = Configuration.class.getClassLoader().getResourceAsStream("testconfig.properties");
			            break;
			        case 4:
			            ins = Configuration.class.getClassLoader().getResourceAsStream("test2config.properties");
			            break;
			        default:
			            ins = Configuration.class.getClassLoader().getResourceAsStream("config.properties");
			            break;
			    }  
				// If the resource is absent, the static properties keeps its earlier value, null
				// on first use.
				if (ins != null) {
					properties = new Properties();
					try {
						properties.load(ins);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
