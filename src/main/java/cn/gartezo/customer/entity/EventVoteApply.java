/*
 * Serializable, Gson-mapped apply entry with an id, title, result and delete flag, all Strings.
 * The fixed serialVersionUID keeps older serialized forms readable after compatible changes.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventVoteApply implements Serializable {
	private static final long serialVersionUID = 1869881000500990207L;
	@Expose
	@SerializedName("applyId")
	public String ApplyId;

	@Expose
	@SerializedName("applyTitle")
	public String ApplyTitle;

	@Expose
	@SerializedName("applyResult")
	public String ApplyResult;

	@Expose
	@SerializedName("isDelete")
	public String IsDelete;
}
