/*
 * Serializable summary of one seller: trader count, member count, reward amount and a head image,
 * all held as strings.
 */
package cn.gartezo.fama.entry;

import java.io.Serializable;

public class SelerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Counts and amount are strings, so they keep whatever text was given, such as "12" or
	 * "12.50"; numeric use needs parsing, which throws NumberFormatException on non-numeric text.
	 */
	private String RetailTraderCount;
	private String VipCount;
	private String RewardAmount;
	private String HeadImg;

	public SelerInfo() {
		super();
	}

	public SelerInfo(String retailTraderCount, String vipCount,
			String rewardAmount, String headImg) {
		super();
		RetailTraderCount = retailTraderCount;
		VipCount = vipCount;
		RewardAmount = rewardAmount;
		HeadImg = headImg;
	}

	public String getRetailTraderCount() {
		return RetailTraderCount;
	}

	public void setRetailTraderCount(String retailTraderCount) {
		RetailTraderCount = retailTraderCount;
	}

	public String getVipCount() {
		return VipCount;
	}

	public void setVipCount(String vipCount) {
		VipCount = vipCount;
	}

	public String getRewardAmount() {
		return RewardAmount;
	}

	public void setRewardAmount(String rewardAmount) {
		RewardAmount = rewardAmount;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	/**
	 * Static, so it returns the class constant 1L regardless of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "SelerInfo [RetailTraderCount=" + RetailTraderCount
				+ ", VipCount=" + VipCount + ", RewardAmount=" + RewardAmount
				+ ", HeadImg=" + HeadImg + "]";
	}

}
