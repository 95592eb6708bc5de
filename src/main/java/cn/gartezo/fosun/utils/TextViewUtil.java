/*
 * Finds a TextView by id under an activity or a view, sets its text and returns the view for
 * further changes.
 */
package cn.gartezo.fosun.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

public class TextViewUtil {

	public static TextView setText(Activity activity, int viewId, String text) {
		TextView tv = (TextView) activity.findViewById(viewId);
		tv.setText(text);
		return tv;
	}

	public static TextView setText(View parent, int viewId, String text) {
		TextView tv = (TextView) parent.findViewById(viewId);
		tv.setText(text);
		return tv;
	}

	public static TextView setText(Activity activity, int viewId, int resId) {
		TextView tv = (TextView) activity.findViewById(viewId);
		// An int here is a string resource id, so passing a number meant to be shown looks up a
		// resource instead.
		tv.setText(resId);
		return tv;
	}

	/** 文字加删除线 */
	public static void setTextCenterLine(TextView tv) {
		tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
