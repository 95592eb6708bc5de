/*
 * Sets a drawable resource on the view found by id under parent. The id must name an ImageView.
 */
package cn.gartezo.fosun.utils;

import android.view.View;
import android.widget.ImageView;

public class ImageViewUtil {

	public static void setImageSrcId(View parent, int id, int resId) {
		((ImageView) parent.findViewById(id)).setImageResource(resId);
	}
}
