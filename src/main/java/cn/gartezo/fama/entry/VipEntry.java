/*
 * Record of one member: ID, display name, creation time and head image URL, all kept as strings
 * exactly as given.
 */
package cn.gartezo.fama.entry;

public class VipEntry {

	private String VIPID;
	private String VipName;
	/**
	 * CreateTime is plain text; no date parsing or format check happens here.
	 */
	private String CreateTime;
	private String HeadImgUrl;

	public VipEntry() {
		super();
	}

	/**
	 * Four String parameters in field order: ID, name, creation time, image URL.
	 */
	public VipEntry(String vIPID, String vipName, String createTime,
			String headImgUrl) {
		super();
		VIPID = vIPID;
		VipName = vipName;
		CreateTime = createTime;
		HeadImgUrl = headImgUrl;
	}

	public String getVIPID() {
		return VIPID;
	}

	public void setVIPID(String vIPID) {
		VIPID = vIPID;
	}

	public String getVipName() {
		return VipName;
	}

	public void setVipName(String vipName) {
		VipName = vipName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getHeadImgUrl() {
		return HeadImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		HeadImgUrl = headImgUrl;
	}

	@Override
	public String toString() {
		return "VipEntry [VIPID=" + VIPID + ", VipName=" + VipName
				+ ", CreateTime=" + CreateTime + ", HeadImgUrl=" + HeadImgUrl
				+ "]";
	}

}
