/*
 * Extends the library base activity with helpers the app's screens share. mDialog holds the single
 * loading dialog between showLoadingDialog and dismissLoadingDialog, and a JSON parse failure
 * closes it and shows a toast. Opening and closing screens use fixed slide animations.
 */
package cn.gartezo.fosun.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import cn.gartezo.customer.ui.R;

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
		// resumeShow runs after the superclass's onResume, so a subclass can refresh its content
		// on every return.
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

	/** A spinner over the screen; a screen inside a tab shows it on the tab host. */
	public void showLoadingDialog() {
		// A dialog that is still showing is kept, so repeated calls do not stack spinners.
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = new Dialog(getParent() != null ? getParent() : this, R.style.loading_dialog);
			// A tap outside closes the spinner. mDialog still points to it, but isShowing is then
			// false, so the next call builds a new one.
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setContentView(new ProgressBar(mDialog.getContext()));
			mDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			// Cleared so that a later show builds a fresh dialog.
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
		// 0 leaves the screen underneath unanimated while this one slides out to the right.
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
		// Locale.US fixes the decimal point as a dot on any device; for example, 3.456 gives
		// "3.46".
		return String.format(Locale.US, "%.2f", amount);
	}

	/** The string resId with its %1$s replaced by value. */
	protected String stringReplace(int resId, Object value) {
		// Plain text replacement, so every occurrence of that literal placeholder is swapped; for
		// example, "Total %1$s" with 3 gives "Total 3".
		return getString(resId).replace("%1$s", String.valueOf(value));
	}
}
