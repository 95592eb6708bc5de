/*
 * Gson-mapped record of one user who applied to an event, with lowerCamel JSON keys mapped onto
 * capitalised public fields. Unlike EventBean, it is not Serializable.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventApplyUser {
	@Expose
	@SerializedName("eventId")
	public String EventId;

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
	@SerializedName("displayIndex")
	public String DisplayIndex;
}
