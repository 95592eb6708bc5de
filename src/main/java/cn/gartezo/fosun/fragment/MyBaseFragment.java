/*
 * Gives fragments empty defaults for the base fragment hooks, plus a shared loading indicator.
 * showLoadingDialog builds a small centered dialog holding a spinning image and keeps it in
 * mDialog. dismissLoadingDialog closes that dialog and clears the field, so the next show builds a
 * fresh one.
 */
package cn.gartezo.fosun.fragment;

import android.app.Dialog;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.utils.DensityUtil;

import com.melsanor.lib.ui.BaseFragment;

public class MyBaseFragment extends BaseFragment {
	/**
	 * Holds the current loading dialog, or null once dismissLoadingDialog has closed it.
	 */
	public Dialog mDialog;
	@Override
	protected int getLayoutId() {
		return 0;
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
	public void handleAction(Message msg) {
		
	}

	@Override
	protected void initWhat() {
		
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView(View view) {

	}

	@Override
	protected void afterViewInit() {
		
	}
	public void showLoadingDialog() {
		// While a dialog is already showing, no new one is created, so repeated calls do not stack
		// dialogs; a dialog the user cancelled is no longer showing and gets replaced.
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = new Dialog(getActivity(), R.style.loading_dialog);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(true);
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(R.drawable.loading5);
			// 100 dp converted to pixels sets both the image and the dialog window to the same
			// square.
			int size = DensityUtil.dip2px(getActivity(), 100);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			imageView.setLayoutParams(params);
			mDialog.setContentView(imageView);
			RotateAnimation animation = generateRotateAnimation();
			imageView.startAnimation(animation);
			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.width = size;
			lp.height = size;
			dialogWindow.setAttributes(lp);
			mDialog.show();
		}
	}
	private RotateAnimation generateRotateAnimation() {
		// 旋转动画
		RotateAnimation animation = new RotateAnimation(0.f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration((long) 1000);
		animation.setInterpolator(new LinearInterpolator());
		// -1 repeats forever, so the image turns one full circle per second until the dialog goes
		// away.
		animation.setRepeatCount(-1);
		return animation;
	}
	public void dismissLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			// Clearing the field lets the next showLoadingDialog build a new dialog.
			mDialog = null;
		}
	}
}
