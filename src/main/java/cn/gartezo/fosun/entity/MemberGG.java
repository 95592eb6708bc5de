/*
 * Holds up to five specification name and detail pairs for a product, numbered 1 to 5 and mapped
 * to the JSON keys PropName1 to PropName5 and PropDetailName1 to PropDetailName5. It implements
 * Serializable with a fixed serialVersionUID, so serialized copies stay loadable while the field
 * layout stays compatible.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberGG implements Serializable{

	/**
	 * Fixed at 1L; changing it makes previously serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each PropNameN goes with the PropDetailNameN of the same number, and keys missing from the
	 * payload leave both of that pair null.
	 */
	@SerializedName("PropName1")
	private String PropName1;	//规格名称1
	@SerializedName("PropDetailName1")
	private String PropDetailName1;	//规格明细1
	@SerializedName("PropName2")
	private String PropName2;		//规格名称2
	@SerializedName("PropDetailName2")
	private String PropDetailName2;//规格明细2
	@SerializedName("PropName3")
	private String PropName3;		//规格名称3
	@SerializedName("PropDetailName3")
	private String PropDetailName3;	//规格明细3
	@SerializedName("PropName4")
	private String PropName4;		//规格名称4
	@SerializedName("PropDetailName4")
	private String PropDetailName4;//规格明细4
	@SerializedName("PropName5")
	private String PropName5;		//规格名称5
	@SerializedName("PropDetailName5")
	private String PropDetailName5;	//规格明细5
	/**
	 * Getters and setters come in pairs for each slot with no cross-checks, so a name can be set
	 * without its detail or the other way round.
	 */
	public String getPropName1() {
		return PropName1;
	}
	public void setPropName1(String propName1) {
		PropName1 = propName1;
	}
	public String getPropDetailName1() {
		return PropDetailName1;
	}
	public void setPropDetailName1(String propDetailName1) {
		PropDetailName1 = propDetailName1;
	}
	public String getPropName2() {
		return PropName2;
	}
	public void setPropName2(String propName2) {
		PropName2 = propName2;
	}
	public String getPropDetailName2() {
		return PropDetailName2;
	}
	public void setPropDetailName2(String propDetailName2) {
		PropDetailName2 = propDetailName2;
	}
	public String getPropName3() {
		return PropName3;
	}
	public void setPropName3(String propName3) {
		PropName3 = propName3;
	}
	public String getPropDetailName3() {
		return PropDetailName3;
	}
	public void setPropDetailName3(String propDetailName3) {
		PropDetailName3 = propDetailName3;
	}
	public String getPropName4() {
		return PropName4;
	}
	public void setPropName4(String propName4) {
		PropName4 = propName4;
	}
	public String getPropDetailName4() {
		return PropDetailName4;
	}
	public void setPropDetailName4(String propDetailName4) {
		PropDetailName4 = propDetailName4;
	}
	public String getPropName5() {
		return PropName5;
	}
	public void setPropName5(String propName5) {
		PropName5 = propName5;
	}
	public String getPropDetailName5() {
		return PropDetailName5;
	}
	public void setPropDetailName5(String propDetailName5) {
		PropDetailName5 = propDetailName5;
	}
	/**
	 * Prints the five pairs in order, name before detail, with missing ones shown as null.
	 */
	@Override
	public String toString() {
		return "MemberGG [PropName1=" + PropName1 + ", PropDetailName1="
				+ PropDetailName1 + ", PropName2=" + PropName2
				+ ", PropDetailName2=" + PropDetailName2 + ", PropName3="
				+ PropName3 + ", PropDetailName3=" + PropDetailName3
				+ ", PropName4=" + PropName4 + ", PropDetailName4="
				+ PropDetailName4 + ", PropName5=" + PropName5
				+ ", PropDetailName5=" + PropDetailName5 + "]";
	}
	
	
}
