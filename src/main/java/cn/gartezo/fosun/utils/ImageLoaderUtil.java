/*
 * Wraps Universal Image Loader display calls. The overloads fill in a null listener and radius 0,
 * and the four-argument method then picks the options. Radius 0 reuses one lazily built default
 * options object. Any other radius is taken as dp, converted to pixels with DensityUtil, and gets
 * fresh rounded-corner options on every call. Both option sets cache in memory and on disk and
 * decode as RGB_565, which uses 2 bytes per pixel.
 */
package cn.gartezo.fosun.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderUtil {
	
private static   DisplayImageOptions mDefaultOptions;
	
	/**带圆角的圆角头像设置*/
	public static DisplayImageOptions getHeadRoundedImageOptions(int cornerRadiusPixels){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		return options;
	}
	
	/**setting default option*/
	public static DisplayImageOptions getDefaultImageOptions(){
		// Built on first use and then returned as the same instance for the life of the process.
		if (mDefaultOptions == null) {
			mDefaultOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();
		}
		return  mDefaultOptions;
	}
	
	/** 使用默认参数*/
	public static void displayImageByUrl(ImageView iv, String url) {
		displayImageByUrl(iv, url, null);
	}
	
	/**使用带有圆角的矫正头像区域*/
	public static void displayImageByUrl(ImageView iv, String url,int radiux){
		displayImageByUrl(iv, url, null,radiux);
	}

	public static void displayImageByUrl(ImageView iv, String url,
			ImageLoadingListener l) {
		displayImageByUrl(iv, url, l,0);
	}
	
	public static void displayImageByUrl(ImageView iv, String url,
			ImageLoadingListener l,int radiux) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(radiux==0){
			imageLoader.displayImage(url, iv, getDefaultImageOptions(), l);
		}else{
			imageLoader.displayImage(url, iv, getHeadRoundedImageOptions(DensityUtil.dip2px(iv.getContext(), radiux)), l);
		}
	}
	
}
