package cn.gartezo.fosun.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.utils.DensityUtil;

import com.melsanor.lib.util.ToastUtil;

import java.util.Locale;

/**
 * Base of the app's screens: the loading dialog, closing a screen, opening one with extras, and
 * amount and text helpers.
 */
public abstract class BaseActivity extends com.melsanor.lib.ui.BaseActivity {
	public Dialog mDialog;

	@Override
	protected void onResume() {
		super.onResume();
		resumeShow();
	}

	/** Called each time the screen comes to the front. */
	protected void resumeShow() {
	}

	@Override
	public void handleJsonParseException() {
		dismissLoadingDialog();
		ToastUtil.postShow(this, "服务出现异常，请稍后尝试！");
	}

	/** The spinner of MyBaseFragment; a screen inside a tab shows it on the tab host. */
	public void showLoadingDialog() {
		if (mDialog == null || !mDialog.isShowing()) {
			Context context = getParent() != null ? getParent() : this;
			mDialog = new Dialog(context, R.style.loading_dialog);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(true);
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(R.drawable.loading5);
			int size = DensityUtil.dip2px(context, 100);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			mDialog.setContentView(imageView);
			RotateAnimation animation = new RotateAnimation(0.f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(1000);
			animation.setInterpolator(new LinearInterpolator());
			animation.setRepeatCount(-1);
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

	public void dismissLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/** A message with one button that closes it. */
	protected void showOneButtonDialog(String title, String message, String buttonText) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(buttonText, null).show();
	}

	/** Closes the screen (the title bars' back button; v may be null). */
	public void terminate(View v) {
		finish();
		overridePendingTransition(0, R.anim.out_from_right);
	}

	protected void hideKeyborad() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					focus.getWindowToken(), 0);
		}
	}

	/** Opens cls with the bundle's entries as the intent's extras. */
	protected void jumpActivityWithBundle(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** An amount with two decimals, e.g. 55 gives "55.00". */
	protected String standaredAmount(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	/** The string resId with its %1$s replaced by value. */
	protected String stringReplace(int resId, Object value) {
		return getString(resId).replace("%1$s", String.valueOf(value));
	}
}
