// Stand-in for the WeChat sharing SDK (not served by any Maven registry): the API object; it keeps what it
// was handed instead of passing it to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPI implements IWXAPI {
	/** The last request any API object was handed. */
	public static SendMessageToWX.Req lastReq;

	private final Context context;

	WXAPI(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		// Always true and registers nothing, unlike the SDK, which registers the id with WeChat.
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean sendReq(SendMessageToWX.Req req) {
		lastReq = req;
		return true;
	}
}
