/*
 * Shares to WeChat in the background: each call starts its own thread to download an image from
 * bitmapUrl and decode it. The image is passed to WeixinUtils either as a thumbnail beside a web
 * link or as the image itself. Any failure, including a decode that yields a null bitmap, ends in
 * a printed stack trace, and nothing is reported back to the caller.
 */
package cn.gartezo.fama.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melsanor.lib.ui.IWXActivity;
import com.melsanor.lib.weixin.WeixinUtils;

import java.net.URL;

public class ShareUtil {

	public static void weixinShare(final IWXActivity activity,final String title, final String desc, final String url, final String bitmapUrl){

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL picUrl = new URL(bitmapUrl);
					Bitmap bmp = BitmapFactory.decodeStream(picUrl.openStream());
					// 缩放为宽100像素的缩略图
					float pro = (float) (100.0/bmp.getWidth());
					// The height keeps the aspect ratio: a 400x300 image gives a ratio of 0.25 and
					// a 100x75 thumbnail.
					Bitmap bitmap = Bitmap.createScaledBitmap(bmp, 100,  (int)(bmp.getHeight()*pro), true);
					WeixinUtils.sendWebToWeixin(activity, title, desc, url, bitmap);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	public static void weixinShareTu(final IWXActivity activity,final String bitmapUrl){

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL picUrl = new URL(bitmapUrl);
					Bitmap bmp = BitmapFactory.decodeStream(picUrl.openStream());
					// The full decoded bitmap is sent unscaled, unlike the link share above.
					WeixinUtils.sendImg(activity, bmp);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
}
