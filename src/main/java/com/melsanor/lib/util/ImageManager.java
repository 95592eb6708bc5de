/*
 * Loads a URL into an ImageView through the shared ImageLoader. Each call copies the defaults from
 * ImageLoaderUtil, then uses defaultResId while loading, for an empty URL and on failure. The
 * caller's image therefore takes the place of whatever the defaults set.
 */
package com.melsanor.lib.util;

import android.content.Context;
import android.widget.ImageView;

import cn.gartezo.fosun.utils.ImageLoaderUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 网络图片显示；加载中、地址为空和失败时显示默认图 */
public class ImageManager {

	public static ImageManager from(Context context) {
		return new ImageManager();
	}

	public void displayImage(ImageView iv, String url, int defaultResId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cloneFrom(ImageLoaderUtil.getDefaultImageOptions()).showStubImage(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).build();
		ImageLoader.getInstance().displayImage(url, iv, options);
	}
}
