// Stand-in for the WeChat sharing SDK (not served by any Maven registry): content of a web page link.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
