// Stand-in for the WeChat sharing SDK (not served by any Maven registry): content of app data.
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
