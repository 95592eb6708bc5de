/*
 * Builds an about screen with the version, an update check, feedback and password links, logout
 * and a hidden server environment switcher. Taps on three corner views append "A", "C" or "B" to
 * tempTag, and a "C" tap opens the switch dialog when the buffer reads exactly "ABC". The chosen
 * environment is stored as an int under "switch_plat_tag" in the default SharedPreferences, shown
 * by refreshPlatTag and followed by Configuration.loadProperty. Logout clears stored credentials
 * and sends a remove-bind request. Its reply in handleAction finishes all activities through
 * AppManager and opens LoginActivity.
 */
package cn.gartezo.fosun.ui.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.o2marketing.android.api.upgrade.UpgradeDataEntity;
import cn.o2marketing.android.api.upgrade.UpgradeEntity;
import cn.o2marketing.android.api.upgrade.UpgradeResult;
import cn.o2marketing.android.api.upgrade.UpgradeUiHelper;
import cn.gartezo.customer.ui.LoginActivity;
import cn.gartezo.customer.ui.ModifyPasswordAty;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.AppInfoUtil;
import cn.gartezo.fosun.utils.DialogUtil;
import cn.gartezo.fosun.utils.TextViewUtil;
import cn.gartezo.fosun.utils.URLUtils;

import com.melsanor.lib.global.AppManager;

import java.util.Calendar;

public class ContactUsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Matched only when left top, right bottom and right top are tapped in that order, each within
	 * CLICK_GAP of the previous tap.
	 */
	private static final String FINAL_TAG = "ABC";
	/**
	 * Milliseconds; a pause at least this long between taps starts a new sequence.
	 */
	private static final int CLICK_GAP = 2000;

	private RelativeLayout mIncludeLayLeft, mIncludeLayRight;
	private TextView mIncludeTvTitle;

	private RelativeLayout rlUpdate;
	private RelativeLayout rlFeedBack;
	private RelativeLayout rlModify;

	private Button btnLoginOut;
	private Button btnModify;
	private TextView platTag;
	private static final int WHAT_REMOVE_BIND = 101;
	private RadioGroup switchview;
	/**
	 * The buffer is never cleared on a match or on a wrong tap. For example "AAB" plus "C" gives
	 * "AABC", which fails, and only a pause of CLICK_GAP resets it.
	 */
	private StringBuffer tempTag = new StringBuffer();
	private long clickTime = 0;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact_us;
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

	/**
	 * Wires the header, the two buttons and the version label; it is called from initView.
	 */
	private void initTitleView() {
		mIncludeLayLeft = (RelativeLayout) findViewById(R.id.activity_header_rl_left);
		mIncludeLayLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mIncludeLayRight = (RelativeLayout) findViewById(R.id.activity_header_rl_right);
		mIncludeLayRight.setVisibility(View.INVISIBLE);
		mIncludeTvTitle = (TextView) findViewById(R.id.activity_header_tv_center);
		mIncludeTvTitle.setText("关于");

		btnLoginOut = (Button) findViewById(R.id.about_btn_login_out);
		btnLoginOut.setOnClickListener(this);
		btnModify = (Button) findViewById(R.id.about_btn_modify_password);
		btnModify.setOnClickListener(this);

		TextViewUtil.setText(this, R.id.mVersion,
				new StringBuffer("版本号:").append(
						AppInfoUtil.getVersionNameStr(this)).toString());
	}

	@Override
	protected void initView() {
		initTitleView();
		platTag = (TextView) findViewById(R.id.plat_tag);
		findViewById(R.id.left_top_view).setOnClickListener(this);
		findViewById(R.id.right_top_view).setOnClickListener(this);
		findViewById(R.id.right_bottom_view).setOnClickListener(this);

		rlUpdate = (RelativeLayout) findViewById(R.id.contact_rl_update);
		rlUpdate.setOnClickListener(this);
		rlFeedBack = (RelativeLayout) findViewById(R.id.contact_rl_feedback);
		rlFeedBack.setOnClickListener(this);
		rlModify = (RelativeLayout) findViewById(R.id.contact_rl_modify);
		rlModify.setOnClickListener(this);

		// Must run after platTag is found above, because it writes to that view.
		refreshPlatTag();
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		int what = msg.what;
		// Dismissed for every message, not only WHAT_REMOVE_BIND.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		switch (what) {
		case WHAT_REMOVE_BIND:
			Log.e("myTag", result);
			try {
				// Blocks the calling thread for 100 ms; an interrupt skips finishing and
				// navigation entirely.
				Thread.sleep(100);
				// Every tracked activity is closed first, so the login screen starts on a clean
				// stack, and this one then finishes itself.
				AppManager.getAppManager().finishAllActivity();
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	private void checkAndShow() {
		// Checked only after a "C" tap, so the sequence must end on the right top view.
		if (FINAL_TAG.equals(tempTag.toString())) {
			showDialog();
		}
	}

	private void addTag(String tag) {
		long cu = Calendar.getInstance().getTimeInMillis();
		// The first tap (clickTime 0) always appends. A tap 2500 ms after the previous one resets
		// the buffer to just the new letter; a tap 1500 ms later appends.
		if (clickTime != 0 && cu - clickTime >= CLICK_GAP) {
			tempTag = new StringBuffer();
			clickTime = cu;
			tempTag.append(tag);
		} else {
			clickTime = cu;
			tempTag.append(tag);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_top_view:
			addTag("A");
			break;
		case R.id.right_top_view:
			addTag("C");
			checkAndShow();
			break;
		case R.id.contact_rl_update:
			// Nothing happens when no upgrade constructor is set. Result codes 0 to 99 count as
			// success, and the dialog appears only when isNewVersion is 1; every other outcome is
			// silent.
			if (SessionApp.getInstance_2().getUpgradeConstructor() != null) {
				SessionApp
						.getInstance_2()
						.getUpgradeConstructor()
						.check(new UpgradeResult() {

							@Override
							public void onUpgrade(UpgradeDataEntity upgradeEntity) {
								if (upgradeEntity != null
										&& upgradeEntity.getResultCode() >= 0
										&& upgradeEntity.getResultCode() <= 99) {
									UpgradeEntity upEntity = upgradeEntity
											.getData();
									System.out.println(upEntity + ">>>>>>>>>>>>");
									if (upEntity != null
											&& upEntity.getIsNewVersion() == 1) {
										UpgradeUiHelper.showUpgradeDialog(
												ContactUsActivity.this,
												upEntity);
									}
								}
							}
						});
			}

			break;
		case R.id.contact_rl_feedback:
			Intent intentFeedback = new Intent(ContactUsActivity.this,
					FeedbackActivity.class);
			startActivity(intentFeedback);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.contact_rl_modify:
			Intent intentModify = new Intent(ContactUsActivity.this,
					ModifyPasswordAty.class);
			startActivity(intentModify);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.right_bottom_view:
			addTag("B");
			break;
		case R.id.about_btn_login_out:
			DialogUtil.createDialog(this, R.string.noteTitle,
					R.string.more_signOutNotifyMsg, R.string.sureTitle,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Both handles open the same file (package name, mode 0), so "auto" is
							// written twice. Each put is committed in its own synchronous edit
							// before removeBind runs.
							SharedPreferences sp = getSharedPreferences(
									getPackageName(), 0);
							sp.edit().putString("password", "").commit();
							sp.edit().putString("auto", "0").commit();
							sp.edit().putString("WebLogo", "").commit();
							SharedPreferences oaInfo = getSharedPreferences(
									getPackageName(), 0);
							oaInfo.edit().putString("userId", "").commit();
							oaInfo.edit().putString("pswd", "").commit();
							oaInfo.edit().putString("auto", "0").commit();
							// 退出应用时移除绑定，随后跳转至登录界面
							removeBind();
						}
					}, R.string.cancelTitle, null);
			break;
		case R.id.about_btn_modify_password:
			Intent intent2 = new Intent(ContactUsActivity.this,
					ModifyPasswordAty.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	private void refreshPlatTag() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Defaults to 1 when never set. Case 1 and any value outside 1 to 4 leave platTag as the
		// layout defines it.
		int tag = prefs.getInt("switch_plat_tag", 1);
		switch (tag) {
		case 1:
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

	private void showDialog() {
		LayoutInflater inflaterDl = LayoutInflater.from(this);
		// Inflated with no parent, since the dialog builder attaches the view.
		View view = inflaterDl.inflate(R.layout.switch_plat, null);
		switchview = (RadioGroup) view.findViewById(R.id.switch_radio);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int tag = prefs.getInt("switch_plat_tag", 1);
		// Preselects the radio button that matches the stored environment.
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
		builder.setView(view);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(ContactUsActivity.this);
				SharedPreferences.Editor editor = sp.edit();
				// If no radio button is checked, no value is put and the stored tag stays
				// unchanged, though commit still runs.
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
				}
				editor.commit();
				refreshPlatTag();
				Toast.makeText(ContactUsActivity.this, "切换成功，请退出后重新进入！",
						Toast.LENGTH_SHORT).show();
				// Reloads the properties at once, but the toast still asks the user to leave and
				// re-enter.
				Configuration.loadProperty(ContactUsActivity.this);
			}
		});
		builder.show();
	}

	protected void removeBind() {
		// The full URL comes from URLUtils alone, with no "coupon_url" prefix taken from
		// Configuration.
		String url = URLUtils.removeBindJson();
		Log.e("myTag", "removeBindUrl = " + url);
		if (netBehavior.startGet4String(url, WHAT_REMOVE_BIND)) {
			showLoadingDialog();
		}

	}
}
