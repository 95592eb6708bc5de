/*
 * Builds an AlertDialog and shows it at once, from string resource ids or from plain strings. Both
 * methods must therefore run on the main thread.
 */
package cn.gartezo.fosun.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

	/** 创建并显示确认对话框 */
	public static Dialog createDialog(Context context, int titleId, int messageId, int positiveId,
			DialogInterface.OnClickListener positiveListener, int negativeId,
			DialogInterface.OnClickListener negativeListener) {
		// show() both displays the dialog and returns it, so the caller gets a handle it can
		// dismiss later.
		return new AlertDialog.Builder(context).setTitle(titleId).setMessage(messageId)
				.setPositiveButton(positiveId, positiveListener).setNegativeButton(negativeId, negativeListener).show();
	}

	/** 显示提示框，negativeText 按钮只关闭对话框 */
	public static void showAlert(Context context, String title, String message, boolean cancelable,
			String negativeText, String positiveText, DialogInterface.OnClickListener positiveListener) {
		// With cancelable false, the back key and touches outside do not close the dialog; only a
		// button does.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
				.setNegativeButton(negativeText, null).setPositiveButton(positiveText, positiveListener).show();
	}
}
