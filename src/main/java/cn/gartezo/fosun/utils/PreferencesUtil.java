/*
 * Most methods go through sp, which opens the package-named private file again on each call. get
 * returns any stored type as it is, the typed getters supply defaults, and each put writes one key
 * and commits at once.
 */
package cn.gartezo.fosun.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写偏好设置。未给文件名的方法都用以包名命名的文件（LoginActivity 写入的那个）。
 */
public class PreferencesUtil {

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/** 存储的值，不存在时为 null */
	public static Object get(Context context, String fileName, String key) {
		// getAll returns the value in whatever type it was written, such as String or Integer, so
		// callers must check the type before casting.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll().get(key);
	}

	public static Object get(Context context, String key) {
		return get(context, context.getPackageName(), key);
	}

	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public static String getString(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static int getInt(Context context, String key) {
		return sp(context).getInt(key, 0);
	}

	public static void put(Context context, String key, String value) {
		// commit writes to disk before it returns, so the call blocks; its success result is
		// ignored.
		sp(context).edit().putString(key, value).commit();
	}

	public static void put(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	/**
	 * Takes the preferences object itself, so it can read any file, not only the one putBoolean
	 * writes.
	 */
	public static boolean getBoolean(SharedPreferences sp, String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}
}
