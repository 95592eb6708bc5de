/*
 * Registers each screen with AppManager for its lifetime and builds the three behaviors before any
 * subclass step runs, so initWhat and the steps after it can use them. The NetBehavior gets a
 * handler on the main looper whose callback passes every message to handleAction.
 */
package com.melsanor.lib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.melsanor.lib.global.AppManager;
import com.melsanor.lib.ui.behavior.BaseBehavior;
import com.melsanor.lib.ui.behavior.INetBehavior;
import com.melsanor.lib.ui.behavior.MMBehavior;
import com.melsanor.lib.ui.behavior.NetBehavior;

/**
 * Base of the screens. onCreate runs the steps a screen fills in, in this order: initWhat,
 * setContentView(getLayoutId()), initData, initView, afterViewInit. Replies to netBehavior's
 * requests come to handleAction on the main thread.
 */
public abstract class BaseActivity extends FragmentActivity implements IWXActivity {
	protected INetBehavior netBehavior;
	protected BaseBehavior baseBehavior;
	protected MMBehavior mmBehavior;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// Returning true marks the message as handled, so the Handler's own handleMessage is never
		// called.
		netBehavior = new NetBehavior(new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				handleAction(msg);
				return true;
			}
		}));
		baseBehavior = new BaseBehavior();
		mmBehavior = new MMBehavior(this);
		initWhat();
		// Title type 0: the layout draws its own title bar.
		if (getTitleType() == 0) {
			// requestWindowFeature has to come before setContentView, which is why the title type
			// is checked first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(getLayoutId());
		initData();
		initView();
		afterViewInit();
	}

	@Override
	protected void onDestroy() {
		// Leaves AppManager's list, so finishAllActivity no longer reaches this screen.
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/** Takes the what codes of the screen's requests, e.g. from baseBehavior.nextWhat(). */
	protected abstract void initWhat();

	protected abstract int getLayoutId();

	protected abstract int getTitleType();

	protected abstract int getTitleLayout();

	protected abstract void initData();

	protected abstract void initView();

	protected abstract void afterViewInit();

	/** A reply: msg.what is the request's code, msg.obj its body (String, "" on failure). */
	public abstract void handleAction(Message msg);

	public abstract void handleJsonParseException();
}
