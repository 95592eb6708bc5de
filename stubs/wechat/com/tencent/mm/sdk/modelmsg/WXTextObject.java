// Stand-in for the WeChat sharing SDK (not served by any Maven registry): content of a text message.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
