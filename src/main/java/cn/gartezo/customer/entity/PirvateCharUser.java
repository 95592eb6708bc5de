/*
 * Describes one entry in a chat contact list. Only displayIndex, userName, userImageUrl and userId
 * carry @Expose, so a Gson built to require it skips the rest, which hold list state.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 通讯成员列表 
 */
public class PirvateCharUser {
	@Expose
	@SerializedName("displayIndex")
	public String displayIndex;
	
	public String lastType;
	
	@Expose
	@SerializedName("userName")
	public String userName;
	@Expose
	@SerializedName("userImageUrl")
	public String userImageUrl;
	
	@Expose
	@SerializedName("userId")
	public String userId;
	
	public String company;
	
	/**
	 * Starts false, with NewMsgCount at 0, so a fresh entry shows no unread messages.
	 */
	public boolean ExsistNewMsg = false;
	
	public int NewMsgCount = 0;
	
	public String lastTime;
	public String lastMsg;
	public String lastMsgBy;
}
