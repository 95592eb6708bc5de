/*
 * Bundles one user's profile as returned by Gson: identity flags plus a list of PropertyGroup
 * sections, each holding its own property list. toString prints everything by reflection, one
 * field per line.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class UserTag implements Serializable{
	private static final long serialVersionUID = -6592500536467073591L;
	@Expose
	@SerializedName("userID")
	public String userID;
	@Expose
	@SerializedName("isFriend")
	public String isFriend;
	@Expose
	@SerializedName("isActivation")
	public int isActivation;
	/** 个人信息主模块实体 */
	@Expose
	@SerializedName("propertyGroup")
	public List<PropertyGroup> propertyGroup;
	
	public UserBean userBean;
	

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
