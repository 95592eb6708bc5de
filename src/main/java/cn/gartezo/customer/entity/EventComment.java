/*
 * Gson-mapped comment on an event, with its author, text, display position and two time values,
 * all kept as Strings.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

public class EventComment {
	@Expose
	@SerializedName("commentId")
	public String CommentId;

	@Expose
	@SerializedName("userId")
	public String UserId;

	@Expose
	@SerializedName("userName")
	public String UserName;

	@Expose
	@SerializedName("userImageUrl")
	public String UserImageUrl;

	@Expose
	@SerializedName("content")
	public String Content;

	@Expose
	@SerializedName("displayIndex")
	public String DisplayIndex;

	@Expose
	@SerializedName("timestamp")
	public String Timestamp;

	@Expose
	@SerializedName("createTime")
	public String CreateTime;

	@Override
	public String toString() {
		// The default commons-lang style prints one line: the class name and identity hash,
		// followed by each field as name=value in brackets.
		return ToStringBuilder.reflectionToString(this);
	}
}
