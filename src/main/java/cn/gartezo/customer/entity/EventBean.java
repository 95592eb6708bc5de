/*
 * Gson-mapped event record with title, type, description, address, start and end times each under
 * two keys, apply status and count, a link, a delete flag, and lists of images and applies. Every
 * scalar value, including counts and flags, arrives as a String, so callers must parse it
 * themselves. The @Expose marks matter only when Gson is built to require them.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventBean implements Serializable {
	private static final long serialVersionUID = 3910654890234047951L;

	@Expose
	@SerializedName("eventId")
	public String EventId;

	@Expose
	@SerializedName("eventTitle")
	public String EventTitle;

	@Expose
	@SerializedName("eventsType")
	public String eventsType;

	@Expose
	@SerializedName("displayIndex")
	public String DisplayIndex;

	@Expose
	@SerializedName("eventDescription")
	public String EventDescription;

	@Expose
	@SerializedName("eventAddress")
	public String EventAddress;

	@Expose
	@SerializedName("startTime")
	public String StartTime;

	@Expose
	@SerializedName("startTimeStr")
	public String StartTimeStr;

	@Expose
	@SerializedName("endTime")
	public String EndTime;

	@Expose
	@SerializedName("endTimeStr")
	public String EndTimeStr;

	/**
	 * Read from applyStatus; this is separate from status below, which is filled from param4.
	 */
	@Expose
	@SerializedName("applyStatus")
	public String applyStatus;

	@Expose
	@SerializedName("applyCount")
	public String ApplyCount;

	@Expose
	@SerializedName("eventUrl")
	public String eventUrl;

	@Expose
	@SerializedName("isDelete")
	public String isDelete;

	@Expose
	@SerializedName("imageList")
	public List<Image> ImageList;

	@Expose
	@SerializedName("applyList")
	public List<EventVoteApply> ApplyList;

	// param1-param5：通用参数字段，映射到以下具体字段
	@Expose
	@SerializedName("param5")
	public String ZipURL;

	@Expose
	@SerializedName("param4")
	public String status;

	@Expose
	@SerializedName("param3")
	public String Participants;

	@Expose
	@SerializedName("param2")
	public String Objectives;

	/**
	 * Renaming these Java fields keeps the param keys, because only the annotation strings tie
	 * them to the JSON.
	 */
	@Expose
	@SerializedName("param1")
	public String Topics;
}
