// Stand-in for the WeChat sharing SDK (not served by any Maven registry): the API the app shares through.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Whether the WeChat app (package com.tencent.mm) is installed. */
	boolean isWXAppInstalled();

	/** Hands the request to WeChat. */
	boolean sendReq(SendMessageToWX.Req req);
}
