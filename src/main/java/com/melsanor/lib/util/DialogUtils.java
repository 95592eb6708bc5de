/*
 * Shows dialogs on a given Context: one progress dialog held in the static dialog field, and an
 * alert with a custom view. Showing a progress dialog first dismisses the one in the field, so at
 * most one is held. cancelProgressDialog works when none is showing and always clears the field.
 */
package com.melsanor.lib.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogUtils {
	/** 当前的进度对话框，没有时为 null */
	public static ProgressDialog dialog;

	public static void showProgressDialog(Context context, String msg) {
		showProgressDialog(context, msg, true);
	}

	/** 显示进度对话框（先关闭上一个） */
	public static void showProgressDialog(Context context, String msg, boolean cancelable) {
		cancelProgressDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public static void cancelProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	/**
	 * 显示带自定义内容的对话框
	 * 
	 * @param negativeText 取消按钮文字，为 null 时没有取消按钮
	 */
	public static AlertDialog showDialog(Context context, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText, String title, View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(view)
				.setPositiveButton(positiveText, positiveListener);
		if (negativeText != null) {
			// A null listener still closes the dialog, because AlertDialog buttons dismiss it
			// after a click.
			builder.setNegativeButton(negativeText, null);
		}
		return builder.show();
	}
}
