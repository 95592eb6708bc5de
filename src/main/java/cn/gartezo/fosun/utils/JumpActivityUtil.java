/*
 * Turns a target URL into an activity launch. "aldlinks" URLs are split into type, page and
 * params, and only product/detail opens the product detail screen. "detail:" URLs open nothing,
 * and any other URL opens the web view with that URL and an empty title.
 */
package cn.gartezo.fosun.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.ui.product.ProductWebViewActivity;
import cn.gartezo.fosun.ui.product.ProductdetailActivity;

public class JumpActivityUtil {

	static private String targetPage;// 跳转的目标页面
	static private String targetDetailParams;// 跳转的详情参数
	
	public static void jump(Activity mactivity, String targetUrl) {
		Intent detailsIntent = new Intent();
		Class<?> c = null;
		try {
			if (targetUrl.startsWith("aldlinks")) {
				int BEGIN = targetUrl.indexOf("://") + 3;
				int END = targetUrl.indexOf("/", BEGIN);
				String targetType = targetUrl.substring(BEGIN, END);

				BEGIN = targetUrl.indexOf("/", END + 1);
				if (BEGIN > 0) {
					targetPage = targetUrl.substring(END + 1, BEGIN);
				} else {
					targetPage = targetUrl.substring(END + 1);
				}

				if (BEGIN == -1 || BEGIN + 1 >= targetUrl.length()) {
					targetDetailParams = "";
				} else {
					targetDetailParams = targetUrl.substring(BEGIN + 1);
				}
				if ("detail".equals(targetPage)
						&& ("product".equals(targetType))) {
					c = ProductdetailActivity.class;
					detailsIntent.putExtra("style", "product");
				} 
			} else if(targetUrl.startsWith("detail:")) {
				// 不跳转
			}else{
				c = ProductWebViewActivity.class;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null) {
			detailsIntent.setClass(mactivity, c);
			// targetDetailParams is static and written only on the aldlinks path, so other URLs
			// send the value left by the last parse (null before any parse).
			detailsIntent.putExtra("targetContent", targetDetailParams);
			if(c == ProductWebViewActivity.class){ // 如果是跳转到web页面
				Bundle bundle = new Bundle();
				bundle.putString("url", targetUrl);
				bundle.putString("title", "");
				detailsIntent.putExtras(bundle);
			}
			mactivity.startActivity(detailsIntent);
			mactivity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}
	

}
