/*
 * The NetBehavior is built when the fragment object is constructed. The setup steps run each time
 * onCreateView inflates the layout, so they repeat whenever the view is recreated.
 */
package com.melsanor.lib.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsanor.lib.ui.behavior.INetBehavior;
import com.melsanor.lib.ui.behavior.NetBehavior;

/**
 * Base of the fragments, with the steps of BaseActivity; initView gets the inflated layout. Replies
 * to netBehavior's requests come to this fragment's handleAction, and only while it is added.
 */
public abstract class BaseFragment extends Fragment {
	protected INetBehavior netBehavior = new NetBehavior(new Handler(Looper.getMainLooper(),
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// Replies that arrive while the fragment is not added are dropped, yet they
					// are still marked as handled.
					if (isAdded()) {
						handleAction(msg);
					}
					return true;
				}
			}));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initWhat();
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View root = inflater.inflate(getLayoutId(), container, false);
		initData();
		initView(root);
		afterViewInit();
		return root;
	}

	protected abstract void initWhat();

	protected abstract int getLayoutId();

	protected abstract int getTitleType();

	protected abstract int getTitleLayout();

	protected abstract void initData();

	protected abstract void initView(View root);

	protected abstract void afterViewInit();

	public abstract void handleAction(Message msg);
}
