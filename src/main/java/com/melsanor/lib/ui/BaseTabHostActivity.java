/*
 * Follows the same create and destroy sequence as BaseActivity, including AppManager registration,
 * but is based on TabActivity and creates no behaviors or message handler.
 */
package com.melsanor.lib.ui;

import android.app.TabActivity;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;

import com.melsanor.lib.global.AppManager;

/**
 * Base of a screen of tabs, with the steps of BaseActivity; its layout holds the TabHost.
 */
public abstract class BaseTabHostActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		initWhat();
		if (getTitleType() == 0) {
			// Must come before setContentView to take effect, so the title type is read first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(getLayoutId());
		initData();
		initView();
		afterViewInit();
	}

	@Override
	protected void onDestroy() {
		// Drops this screen from AppManager's list before the superclass destroy.
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	protected abstract void initWhat();

	protected abstract int getLayoutId();

	protected abstract int getTitleType();

	protected abstract int getTitleLayout();

	protected abstract void initData();

	protected abstract void initView();

	protected abstract void afterViewInit();

	public abstract void handleAction(Message msg);

	public abstract void handleJsonParseException();
}
