/*
 * Reads the app's display label and manifest version name from the package manager, for the
 * current package.
 */
package cn.gartezo.fosun.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtil {

	/** 应用名称 */
	public static String getAppNameStr(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** 版本名称，取不到时为 "" */
	public static String getVersionNameStr(Context context) {
		try {
			// Flags 0 ask for no extra package details, and versionName needs none.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
