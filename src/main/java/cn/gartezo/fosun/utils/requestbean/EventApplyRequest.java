/*
 * Sign-up parameters for an event: the event id and the list of EventVoteApply entries, both set
 * at construction and serialized by Gson.
 */
package cn.gartezo.fosun.utils.requestbean;

import cn.gartezo.customer.entity.EventVoteApply;

import com.google.gson.annotations.Expose;

import java.util.List;

/** 活动报名的业务参数 */
public class EventApplyRequest {
	@Expose
	public String eventid;
	@Expose
	public List<EventVoteApply> list;

	public EventApplyRequest(String eventid, List<EventVoteApply> list) {
		this.eventid = eventid;
		this.list = list;
	}
}
