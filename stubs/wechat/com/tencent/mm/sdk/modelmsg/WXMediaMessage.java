// Stand-in for the WeChat sharing SDK (not served by any Maven registry): a message and its content object.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** The content of a message: text, web page, app data or image. */
	public interface IMediaObject {
	}
}
