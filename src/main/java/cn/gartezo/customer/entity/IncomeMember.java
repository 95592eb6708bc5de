/*
 * Gson fills the display name and the float amount from the annotated keys. A key missing from the
 * reply leaves its field null or 0.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One row of Data.UserAccountList in GetVipAccount: a member and the income earned from it.
 */
public class IncomeMember {
	@SerializedName("VipName")
	private String name;

	@SerializedName("GetVipAmount")
	private float amount;

	public String getName() {
		return name;
	}

	public float getAmount() {
		return amount;
	}
}
