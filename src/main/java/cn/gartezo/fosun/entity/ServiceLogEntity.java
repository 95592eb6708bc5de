/*
 * Carries one service-log record as nine text fields plus a boolean flag. Each field is public and
 * also has a getter and setter that read and write the same storage, so direct field access and
 * the accessors are interchangeable.
 */
package cn.gartezo.fosun.entity;

public class ServiceLogEntity {

	public  String ServicesLogID;
	public  String ServicesTime;
	public  String ServicesMode;
	public  String UnitName;
	public  String UserName;
	public  String Content;
	public  String VipID;
	public  String VipName;
	public  String HeadImgUrl;
	/**
	 * Starts as true under both constructors. Neither constructor sets it, it has no accessor, and
	 * toString leaves it out.
	 */
	public boolean flag = true;
	public ServiceLogEntity() {
		super();
	}
	/**
	 * Arguments are assigned in field declaration order. Because all nine are String, swapping two
	 * still compiles and silently stores the values in the wrong fields.
	 */
	public ServiceLogEntity(String servicesLogID, String servicesTime,
			String servicesMode, String unitName, String userName,
			String content, String vipID, String vipName, String headImgUrl) {
		super();
		ServicesLogID = servicesLogID;
		ServicesTime = servicesTime;
		ServicesMode = servicesMode;
		UnitName = unitName;
		UserName = userName;
		Content = content;
		VipID = vipID;
		VipName = vipName;
		HeadImgUrl = headImgUrl;
	}
	public String getServicesLogID() {
		return ServicesLogID;
	}
	public void setServicesLogID(String servicesLogID) {
		ServicesLogID = servicesLogID;
	}
	public String getServicesTime() {
		return ServicesTime;
	}
	public void setServicesTime(String servicesTime) {
		ServicesTime = servicesTime;
	}
	public String getServicesMode() {
		return ServicesMode;
	}
	public void setServicesMode(String servicesMode) {
		ServicesMode = servicesMode;
	}
	public String getUnitName() {
		return UnitName;
	}
	public void setUnitName(String unitName) {
		UnitName = unitName;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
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
	public String getHeadImgUrl() {
		return HeadImgUrl;
	}
	public void setHeadImgUrl(String headImgUrl) {
		HeadImgUrl = headImgUrl;
	}
	@Override
	public String toString() {
		// A null field prints as the text null instead of throwing.
		return "ServiceLogEntity [ServicesLogID=" + ServicesLogID
				+ ", ServicesTime=" + ServicesTime + ", ServicesMode="
				+ ServicesMode + ", UnitName=" + UnitName + ", UserName="
				+ UserName + ", Content=" + Content + ", VipID=" + VipID
				+ ", VipName=" + VipName + ", HeadImgUrl=" + HeadImgUrl + "]";
	}
	
}
