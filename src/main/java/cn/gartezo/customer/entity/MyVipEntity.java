/*
 * Holds one member's details from JSON, with every value, times included, kept as an unparsed
 * string. Public fields sit behind getters and setters that act on the same storage.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 会员信息
 * 
 */
public class MyVipEntity {
	@Expose
	@SerializedName("VipID")
	public String VipID;
	@Expose
	@SerializedName("VipName")
	public String VipName;
	@Expose
	@SerializedName("VipPhoto")
	public String VipPhoto;
	@Expose
	@SerializedName("Phone")
	public String Phone;
	@Expose
	@SerializedName("Status")
	public String Status;
	@Expose
	@SerializedName("CreateTime")
	public String CreateTime;
	/**
	 * This field has no getter or setter, so it is read and written only as a public field, and
	 * toString leaves it out.
	 */
	@Expose
	@SerializedName("RegistrationTime")
	public String RegistrationTime;
	@Expose
	@SerializedName("SetOffTime")
	public String SetOffTime;

	/**
	 * Returns the public field itself, so a change through the field shows here too.
	 */
	public String getVipID() {
		return VipID;
	}

	public void setVipID(String vipID) {
		VipID = vipID;
	}

	public String getVipName() {
		return VipName;
	}

	public void setVipName(String vipName) {
		VipName = vipName;
	}

	public String getVipPhoto() {
		return VipPhoto;
	}

	public void setVipPhoto(String vipPhoto) {
		VipPhoto = vipPhoto;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getSetOffTime() {
		return SetOffTime;
	}

	public void setSetOffTime(String setOffTime) {
		SetOffTime = setOffTime;
	}

	@Override
	public String toString() {
		// Fields are read directly, so an unset one prints as null; RegistrationTime is not
		// included.
		return "MyVipEntity [VipID=" + VipID + ", VipName=" + VipName + ", VipPhoto=" + VipPhoto + ", Phone=" + Phone + ", Status=" + Status + ", CreateTime=" + CreateTime + ", SetOffTime="
				+ SetOffTime + "]";
	}

}
