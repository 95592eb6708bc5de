/*
 * Hosts the three-tab home screen and runs an upgrade check when it starts. initData stores the
 * "head" intent extra in the static headImgString and asks the session's upgrade checker for a
 * result. initView builds each tab through addTab, which links an inflated indicator view to its
 * tab by the target class name. Back presses go through onKeyDown and exitBy2Click, which share
 * the static isExit flag, so a second press within two seconds finishes every activity.
 */
package cn.gartezo.fosun.ui.tabhome;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import cn.o2marketing.android.api.upgrade.UpgradeDataEntity;
import cn.o2marketing.android.api.upgrade.UpgradeEntity;
import cn.o2marketing.android.api.upgrade.UpgradeResult;
import cn.o2marketing.android.api.upgrade.UpgradeUiHelper;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.user.MyAccountActivity;
import cn.gartezo.fosun.utils.DataUtil;

import com.melsanor.lib.global.AppManager;
import com.melsanor.lib.ui.BaseTabHostActivity;
import com.melsanor.lib.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class HomeAty extends BaseTabHostActivity {
	private TabHost mTabHost;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_home;
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	public static String headImgString;

	@Override
	protected void initData() {
		// Public and static, so it can be read without an instance of this activity; it is null
		// when the starting intent has no "head" extra.
		headImgString = getIntent().getStringExtra("head");

		// With no upgrade checker in the session, no check runs and no dialog can appear.
		if (SessionApp.getInstance_2().getUpgradeConstructor() != null) {
			SessionApp.getInstance_2().getUpgradeConstructor().check(new UpgradeResult() {
						@Override
						public void onUpgrade(UpgradeDataEntity upgradeEntity) {
							if (upgradeEntity != null) {
								// A dialog appears only when the result code is between 0 and 99
								// inclusive, data is present and isNewVersion equals 1; any other
								// reply is dropped without notice.
								if ((upgradeEntity.getResultCode()) >= 0
										&& (upgradeEntity.getResultCode()) <= 99) {
									UpgradeEntity upEntity = upgradeEntity
											.getData();
									System.out.println(upEntity + ">>>>>>>>>>>>");
									if (upEntity != null) {
										if (upEntity.getIsNewVersion() == 1) {
											UpgradeUiHelper.showUpgradeDialog(
													HomeAty.this, upEntity);
										}
									}
								}
							}
						}
					});

		}

	}

	@Override
	protected void initView() {
		// mTabHost must be set before any addTab call, because addTab uses it.
		mTabHost = getTabHost();
		addTab(R.layout.tab_item1, TabHomeActivity4.class);
		addTab(R.layout.tab_item2, TabSchoolAty.class);
		addTab(R.layout.tab_item3, MyAccountActivity .class);
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {

	}

	private void addTab(int layoutId, Class cls) {
		View view = LayoutInflater.from(this).inflate(layoutId, null);
		// The view tag and the tab spec tag are both the class name, so the click listener can
		// switch tabs by reading the tag back from the clicked view.
		view.setTag(cls.getName());
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(cls.getName())
				.setIndicator(view);
		tabSpec.setContent(new Intent(HomeAty.this, cls));
		mTabHost.addTab(tabSpec);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mTabHost.setCurrentTabByTag(DataUtil.getString(arg0.getTag(),
						""));
			}
		});
	}

	/**
	 * Read by the key handler and written by the timer thread; it stays true only for the two
	 * seconds after a first back press.
	 */
	private static Boolean isExit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isExit) {
				AppManager.getAppManager().finishAllActivity();
				// Only a back press made while the flag is set reaches super.onKeyDown, after
				// every activity has been finished.
				return super.onKeyDown(keyCode, event);
			} else {
				exitBy2Click();
			}
			// Every key, back or not, returns false here without reaching the superclass.
			return false;
		}
		return false;
	}

	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			ToastUtil.postShow(HomeAty.this, "再按一次退出程序");
			Timer tExit = new Timer();
			// Timer runs the task on its own background thread 2000 ms later and clears the flag,
			// so a press after that starts a new two-second window.
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		}
	}

	@Override
	public void handleJsonParseException() {

	}
}
