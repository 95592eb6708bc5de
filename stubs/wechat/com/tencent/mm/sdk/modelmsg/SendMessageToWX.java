// Stand-in for the WeChat sharing SDK (not served by any Maven registry): the "send a message" request.
package com.tencent.mm.sdk.modelmsg;

public final class SendMessageToWX {

	public static class Req {
		/** To a chat. */
		public static final int WXSceneSession = 0;
		/** To the moments timeline. */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene = WXSceneSession;
	}
}
