/*
 * Serializable record of one trader account: identifiers, type, login details, contact data,
 * cooperation type, owning seller and unit IDs, creation time as text, an image URL and a member
 * count. Fields are public and read or written directly; the class has no accessors.
 */
package cn.gartezo.fama.entry;

import java.io.Serializable;

public class RetailTraderEntry implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable after fields are added; the
	 * new fields then load with their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * SalesType is set by neither constructor and is not printed by toString; only direct
	 * assignment fills it.
	 */
	public String SalesType ;    // 营销方式
	
	public String RetailTraderID;
	public String RetailTraderType;
	public int RetailTraderCode;
	public String RetailTraderName;
	public String RetailTraderLogin;
	public String RetailTraderPass;
	public String RetailTraderMan;
	public String RetailTraderPhone;
	public String RetailTraderAddress;
	public String CooperateType;
	public String SellUserID;
	public String UnitID;
	public String CreateTime;
	public String ImageURL;
	public int VipCount;

	public RetailTraderEntry() {
		super();
	}

	/**
	 * The headImgUrl argument fills ImageURL, and toString prints that field under the label
	 * HeadImgUrl.
	 */
	public RetailTraderEntry(String retailTraderID, String retailTraderType,
			int retailTraderCode, String retailTraderName,
			String retailTraderLogin, String retailTraderPass,
			String retailTraderMan, String retailTraderPhone,
			String retailTraderAddress, String cooperateType,
			String sellUserID, String unitID, String createTime,
			String headImgUrl, int vipCount) {
		super();
		RetailTraderID = retailTraderID;
		RetailTraderType = retailTraderType;
		RetailTraderCode = retailTraderCode;
		RetailTraderName = retailTraderName;
		RetailTraderLogin = retailTraderLogin;
		RetailTraderPass = retailTraderPass;
		RetailTraderMan = retailTraderMan;
		RetailTraderPhone = retailTraderPhone;
		RetailTraderAddress = retailTraderAddress;
		CooperateType = cooperateType;
		SellUserID = sellUserID;
		UnitID = unitID;
		CreateTime = createTime;
		ImageURL = headImgUrl;
		VipCount = vipCount;
	}

	@Override
	public String toString() {
		return "RetailTraderEntry [RetailTraderID=" + RetailTraderID
				+ ", RetailTraderType=" + RetailTraderType
				+ ", RetailTraderCode=" + RetailTraderCode
				+ ", RetailTraderName=" + RetailTraderName
				+ ", RetailTraderLogin=" + RetailTraderLogin
				+ ", RetailTraderPass=" + RetailTraderPass
				+ ", RetailTraderMan=" + RetailTraderMan
				+ ", RetailTraderPhone=" + RetailTraderPhone
				+ ", RetailTraderAddress=" + RetailTraderAddress
				+ ", CooperateType=" + CooperateType + ", SellUserID="
				+ SellUserID + ", UnitID=" + UnitID + ", CreateTime="
				+ CreateTime + ", HeadImgUrl=" + ImageURL + ", VipCount="
				+ VipCount + "]";
	}

}
