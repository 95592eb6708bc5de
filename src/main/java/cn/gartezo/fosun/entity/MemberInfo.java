/*
 * Holds a member's profile and account summary: identity and contact, status, avatar, stored-value
 * balance, points earned and used, open order and coupon counts, benefit list, activation flag,
 * level name and return amount. It has plain accessors only and computes no derived values such as
 * remaining points.
 */
package cn.gartezo.fosun.entity;

import java.io.Serializable;
import java.util.Arrays;

public class MemberInfo implements Serializable{
	
/**
 * The explicit serialVersionUID pins the serialized form; adding fields keeps older copies
 * loadable, but changing a field's type makes them fail.
 */
private static final long serialVersionUID = -4661816350867734419L;
	
	private String VipID; //会员Viewid
	private String VipName;
	private String	VipNo;		//会员号码
	private String	Mobile;		//手机号码
	private String	Name;			//姓名
	private int		Status;		//会员状态
	private String ImageUrl; //会员图像
	/**
	 * Balance and ReturnAmount are doubles, so money values carry binary floating-point rounding;
	 * for example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double	Balance;		//储值卡余额
	private int	Integration;	//积分
	private	int IntegrationUsed;	//使用积分
	private	int UnfinishedOrdersCount;	//未完成订单数
	private	int CouponsCount;					//优惠券数量
	private	String VipRealName; //会员姓名
	/**
	 * MemberBenefits is a raw array that the getter and setter pass by reference, so a caller who
	 * edits the returned array changes this object's contents.
	 */
	private	String[] MemberBenefits;	//会员特权
	private	boolean IsActivate; //会员特权是否激活
	private	String VipLevelName; //会籍级别名称
	private double ReturnAmount; 	//退货金额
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
	public String getVipRealName() {
		return VipRealName;
	}
	public void setVipRealName(String vipRealName) {
		VipRealName = vipRealName;
	}
	public String getVipNo() {
		return VipNo;
	}

	public void setVipNo(String vipNo) {
		VipNo = vipNo;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public double getBalance() {
		return Balance;
	}

	public void setBalance(double balance) {
		Balance = balance;
	}

	public int getIntegration() {
		return Integration;
	}

	public void setIntegration(int integration) {
		Integration = integration;
	}

	public int getIntegrationUsed() {
		return IntegrationUsed;
	}

	public void setIntegrationUsed(int integrationUsed) {
		IntegrationUsed = integrationUsed;
	}

	public int getUnfinishedOrdersCount() {
		return UnfinishedOrdersCount;
	}

	public void setUnfinishedOrdersCount(int unfinishedOrdersCount) {
		UnfinishedOrdersCount = unfinishedOrdersCount;
	}

	public int getCouponsCount() {
		return CouponsCount;
	}

	public void setCouponsCount(int couponsCount) {
		CouponsCount = couponsCount;
	}
	public String[] getMemberBenefits() {
		return MemberBenefits;
	}
	public void setMemberBenefits(String[] memberBenefits) {
		MemberBenefits = memberBenefits;
	}
	public boolean isIsActivate() {
		return IsActivate;
	}
	public void setIsActivate(boolean isActivate) {
		IsActivate = isActivate;
	}
	public String getVipLevelName() {
		return VipLevelName;
	}
	public void setVipLevelName(String vipLevelName) {
		VipLevelName = vipLevelName;
	}
	public double getReturnAmount() {
		return ReturnAmount;
	}
	public void setReturnAmount(double returnAmount) {
		ReturnAmount = returnAmount;
	}
	/**
	 * Prints the fields through IsActivate, with MemberBenefits shown element by element by
	 * Arrays.toString (a null array prints as null). VipRealName, VipLevelName and ReturnAmount
	 * are not included.
	 */
	@Override
	public String toString() {
		return "MemberInfo [VipID=" + VipID + ", VipName=" + VipName
				+ ", VipNo=" + VipNo + ", Mobile=" + Mobile + ", Name=" + Name
				+ ", Status=" + Status + ", ImageUrl=" + ImageUrl
				+ ", Balance=" + Balance + ", Integration=" + Integration
				+ ", IntegrationUsed=" + IntegrationUsed
				+ ", UnfinishedOrdersCount=" + UnfinishedOrdersCount
				+ ", CouponsCount=" + CouponsCount + ", MemberBenefits="
				+ Arrays.toString(MemberBenefits) + ", IsActivate="
				+ IsActivate + "]";
	}
	

	
}
