/*
 * Holds one chat group as Gson maps it from JSON, keeping counts, permission values and text
 * exactly as the strings or lists the JSON carries. Alongside the mapped fields sit unannotated
 * ones for unread and last-message state, which no JSON key fills.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class GroupBean {
	@Expose
	@SerializedName("groupId")
	public String GroupId;
	@Expose
	@SerializedName("groupName")
	public String GroupName;
	@Expose
	@SerializedName("groupType")
	public String GroupType;
	/**
	 * JSON key userCount lands in MemberCount, and userStatus lands in MemberStatus, so renaming a
	 * Java field leaves its wire name unchanged.
	 */
	@Expose
	@SerializedName("userCount")
	public String MemberCount;
	@Expose
	@SerializedName("userStatus")
	public String MemberStatus;
	@Expose
	@SerializedName("groupImage")
	public String GroupImage;
	@Expose
	@SerializedName("otherAvatar")
	public List<OtherAvatar> otherAvatar;
	@Expose
	@SerializedName("groupDescription")
	public String GroupDesc;
	@Expose
	@SerializedName("groupPhone")
	public String GroupPhone;
	@Expose
	@SerializedName("groupEmail")
	public String GroupEmail;
	@Expose
	@SerializedName("groupWebsite")
	public String GroupWebsite;
	@Expose
	@SerializedName("displayIndex")
	public String DisplayIndex;
	@Expose
	@SerializedName("canInvite")
	public String CanInvite;
	@Expose
	@SerializedName("canQuit")
	public String CanQuit;
	@Expose
	@SerializedName("canDelete")
	public String CanDelete;
	@Expose
	@SerializedName("canViewLog")
	public String CanViewLog;
	@Expose
	@SerializedName("canChat")
	public String CanChat;
	@Expose
	@SerializedName("auditNeededLevel")
	public String CanNeedAudit;
	@Expose
	@SerializedName("invitationPublicLevel")
	public String invitationPublicLevel;

	public boolean ExsistNewMsg = false;
	public int NewMsgCount = 0;
	/** 最后一条聊天记录显示 */
	public String lastMsg;
	public String lastTime;
	public String lastMsgBy;

	/**
	 * Not static, so an OtherAvatar built in Java needs an enclosing GroupBean instance.
	 */
	public class OtherAvatar {
		@Expose
		@SerializedName("userID")
		public int userID;
		@Expose
		@SerializedName("headerImage")
		public String headerImage;
		@Expose
		@SerializedName("userName")
		public String userName;
	}

	@Override
	public String toString() {
		// Reflection prints every field, the unexposed ones included, in
		// ClassName@hash[name=value,...] form.
		return ToStringBuilder.reflectionToString(this);
	}
}
