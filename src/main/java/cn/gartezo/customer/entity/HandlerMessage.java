package cn.gartezo.customer.entity;

import com.mmi.sdk.qplus.api.session.beans.QPlusMessage;
import com.melsanor.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a QPlusMessage with flags for the chat list view.
 */
public class HandlerMessage {
	public QPlusMessage msg;
	// 是否在列表上显示时间
	public boolean isDisplay;
	public boolean isSendSuccess = true;

	/**
	 * Brings mList in step with msgList by index: appends an entry wherever a slot is missing and
	 * replaces one that holds another message instance. A null msgList discards mList and returns a new empty
	 * list.
	 */
	public static List<HandlerMessage> msgList(List<HandlerMessage> mList,
			List<QPlusMessage> msgList) {
		if (msgList == null) {
			mList = new ArrayList<HandlerMessage>();
		} else {
			long target_time = 0;
			int i = -1;
			for (QPlusMessage message : msgList) {
				i++;
				// Compared by reference, so an equal but distinct message object still gets a new
				// entry.
				if (mList.size() < (i + 1) || mList.get(i).msg != message) {// 不存在或者不一样
					HandlerMessage sTime = new HandlerMessage();
					sTime.msg = message;
					// getDate() is in seconds, hence the * 1000L passed to DateUtil.
					if (DateUtil.isYestoday(message.getDate() * 1000L) != 1) {
						sTime.isDisplay = true;
					} else {
						// A time is shown once 300 s (5 minutes) have passed since the last shown
						// time, so 10:00 and 10:04 share one label.
						if (Math.abs(message.getDate() - target_time) >= 300) {
							target_time = message.getDate();
							sTime.isDisplay = true;
						} else {
							sTime.isDisplay = false;
						}
					}
					if (mList.size() < (i + 1)) {
						mList.add(sTime);
					} else {
						mList.set(i, sTime);
					}
				} else {
					// Existing shown entries move the anchor forward so that new entries are
					// measured from them.
					if (mList.get(i).isDisplay) {
						target_time = message.getDate();
					}
				}
			}
		}
		return mList;
	}

}
