/*
 * Top-level form of the same five property slots as DetailOrderEntity.GG. Each slot pairs a
 * PropNameN with a PropDetailNameN, and Gson fills the fields through their @SerializedName keys.
 * Accessors come before the fields, which changes nothing for Gson or Java. Slots absent from the
 * JSON stay null.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.SerializedName;

public class GGEntity {

	public String getPropName1() {
		return propName1;
	}

	public void setPropName1(String propName1) {
		this.propName1 = propName1;
	}

	public String getPropDetailName1() {
		return propDetailName1;
	}

	public void setPropDetailName1(String propDetailName1) {
		this.propDetailName1 = propDetailName1;
	}

	public String getPropName2() {
		return PropName2;
	}

	/**
	 * The parameter differs from the field only in its first letter, so the bare assignment writes
	 * the field. Slot 1 instead uses lower-case fields and this.
	 */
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
	 * Field names mix cases, such as propName1 against PropName2, but the annotations fix every
	 * JSON key, so renaming a field here leaves the JSON format unchanged.
	 */
	@SerializedName("PropName1")
	private String propName1;
	@SerializedName("PropDetailName1")
	private String propDetailName1;

	@SerializedName("PropName2")
	private String PropName2;
	@SerializedName("PropDetailName2")
	private String PropDetailName2;

	@SerializedName("PropName3")
	private String PropName3;
	@SerializedName("PropDetailName3")
	private String PropDetailName3;

	@SerializedName("PropName4")
	private String PropName4;
	@SerializedName("PropDetailName4")
	private String PropDetailName4;

	@SerializedName("PropName5")
	private String PropName5;
	@SerializedName("PropDetailName5")
	private String PropDetailName5;
}
