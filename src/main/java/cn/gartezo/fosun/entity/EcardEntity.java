/*
 * Describes one card coupon: its identity, code and password, type name, expiry, face value and an
 * int status. It is filled either field by field through setters or all at once through the
 * nine-argument constructor. Count, value and expiry are Strings, so any numeric or date handling
 * falls to the caller.
 */
package cn.gartezo.fosun.entity;

public class EcardEntity {
	/**
	 * 卡券ID
	 */
	private String CouponID ;
	/**
	 * 卡券描述
	 */
	private String CouponDesc	;
	/**
	 * 卡券数量
	 */
	private String CouponCount	;
	/**
	 * 卡券编码
	 */
	private String CouponCode	;
	/**
	 * 卡券密码
	 */
	private String CouponPassword	;
	/**
	 * 卡券类别名
	 */
	private String CouponTypeName	;
	/**
	 * 有效期
	 */
	private String EndDate	;
	/**
	 * 卡券值
	 */
	private String  ParValue;
	/**
	 * 卡券状态
	 */
	private int Status;
	public EcardEntity() {
		super();
	}
	/**
	 * Arguments are stored in declaration order and parValues lands in ParValue; nothing is
	 * checked, so nulls are stored as given.
	 */
	public EcardEntity(String couponID, String couponDesc, String couponCount,
			String couponCode, String couponPassword, String couponTypeName,
			String endDate, String parValues, int status) {
		super();
		CouponID = couponID;
		CouponDesc = couponDesc;
		CouponCount = couponCount;
		CouponCode = couponCode;
		CouponPassword = couponPassword;
		CouponTypeName = couponTypeName;
		EndDate = endDate;
		ParValue = parValues;
		Status = status;
	}
	public String getCouponID() {
		return CouponID;
	}
	public void setCouponID(String couponID) {
		CouponID = couponID;
	}
	public String getCouponDesc() {
		return CouponDesc;
	}
	public void setCouponDesc(String couponDesc) {
		CouponDesc = couponDesc;
	}
	public String getCouponCount() {
		return CouponCount;
	}
	public void setCouponCount(String couponCount) {
		CouponCount = couponCount;
	}
	public String getCouponCode() {
		return CouponCode;
	}
	public void setCouponCode(String couponCode) {
		CouponCode = couponCode;
	}
	public String getCouponPassword() {
		return CouponPassword;
	}
	public void setCouponPassword(String couponPassword) {
		CouponPassword = couponPassword;
	}
	public String getCouponTypeName() {
		return CouponTypeName;
	}
	public void setCouponTypeName(String couponTypeName) {
		CouponTypeName = couponTypeName;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	/**
	 * The accessor pair is named ParValues while the backing field is ParValue, so code that reads
	 * the field directly sees the singular name.
	 */
	public String getParValues() {
		return ParValue;
	}
	public void setParValues(String parValues) {
		ParValue = parValues;
	}
	/**
	 * Status is a primitive int, so an entity built with the no-argument constructor reports 0
	 * until it is set.
	 */
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	@Override
	public String toString() {
		return "EcardEntity [CouponID=" + CouponID + ", CouponDesc="
				+ CouponDesc + ", CouponCount=" + CouponCount + ", CouponCode="
				+ CouponCode + ", CouponPassword=" + CouponPassword
				+ ", CouponTypeName=" + CouponTypeName + ", EndDate=" + EndDate
				+ ", ParValue=" + ParValue + ", Status=" + Status + "]";
	}
	
	
}
