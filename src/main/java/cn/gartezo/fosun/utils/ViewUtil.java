/*
 * Finds a view by id and sets its click listener, visibility or background resource in one call. A
 * missing id makes findViewById return null, and the call then throws.
 */
package cn.gartezo.fosun.utils;

import android.app.Activity;
import android.view.View;

public class ViewUtil {

	public static void setViewOnClickListener(Activity activity, int id, View.OnClickListener listener) {
		activity.findViewById(id).setOnClickListener(listener);
	}

	public static void setViewVisibility(Activity activity, int id, int visibility) {
		activity.findViewById(id).setVisibility(visibility);
	}

	public static void setViewBackgroundResource(View parent, int id, int resId) {
		parent.findViewById(id).setBackgroundResource(resId);
	}
}
