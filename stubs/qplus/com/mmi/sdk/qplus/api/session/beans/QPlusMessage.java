// Stand-in for the QPlus messaging SDK (not served by any Maven registry): a received chat message.
package com.mmi.sdk.qplus.api.session.beans;

public class QPlusMessage {
	/** When the message was sent, in seconds. */
	protected long date;

	public long getDate() {
		return date;
	}
}
