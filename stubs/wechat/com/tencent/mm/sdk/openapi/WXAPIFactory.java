// Stand-in for the WeChat sharing SDK (not served by any Maven registry): makes the API object.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// appId and checkSignature are ignored here, unlike in the SDK.
		return new WXAPI(context);
	}
}
