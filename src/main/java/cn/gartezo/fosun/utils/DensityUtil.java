/*
 * Pixel helpers based on the context's display metrics.
 */
package cn.gartezo.fosun.utils;

import android.content.Context;

public class DensityUtil {

	/** dp 转 px */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5, so 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕宽度（px） */
	public static int getWidthInPx(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
