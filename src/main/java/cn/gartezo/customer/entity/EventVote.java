/*
 * Gson-mapped vote of an event, with a title, a flag and options. It implements Serializable
 * without a serialVersionUID, so the JVM derives one from the class shape and any field change
 * alters it.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventVote implements Serializable {
	@Expose
	@SerializedName("voteId")
	public String VoteId;

	@Expose
	@SerializedName("voteTitle")
	public String VoteTitle;

	@Expose
	@SerializedName("eventId")
	public String EventId;

	@Expose
	@SerializedName("voteFlag")
	public String VoteFlag;

	@Expose
	@SerializedName("displayIndex")
	public List<EventVoteOption> OptionList;
}
