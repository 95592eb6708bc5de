/*
 * Represents one member source option, made of an id and a display name, plus a selection state
 * for picking it from a list.
 */
package cn.gartezo.fosun.entity;

public class SourceEntity{

	private String VipSourceID;
	private String VipSourceName;
	/**
	 * False after the no-argument constructor; only the three-argument constructor or
	 * setSelectFlag sets it otherwise.
	 */
	private boolean selectFlag;
	public SourceEntity() {
		super();
	}
	public SourceEntity(String vipSourceID, String vipSourceName,
			boolean selectFlag) {
		super();
		VipSourceID = vipSourceID;
		VipSourceName = vipSourceName;
		this.selectFlag = selectFlag;
	}
	public String getVipSourceID() {
		return VipSourceID;
	}
	public void setVipSourceID(String vipSourceID) {
		VipSourceID = vipSourceID;
	}
	public String getVipSourceName() {
		return VipSourceName;
	}
	public void setVipSourceName(String vipSourceName) {
		VipSourceName = vipSourceName;
	}
	
	/**
	 * Uses the is prefix, the JavaBean form of a getter for a boolean property.
	 */
	public boolean isSelectFlag() {
		return selectFlag;
	}
	public void setSelectFlag(boolean selectFlag) {
		this.selectFlag = selectFlag;
	}
	@Override
	public String toString() {
		return "SourceEntity [VipSourceID=" + VipSourceID + ", VipSourceName="
				+ VipSourceName + ", selectFlag=" + selectFlag + "]";
	}
	
	
	
}
