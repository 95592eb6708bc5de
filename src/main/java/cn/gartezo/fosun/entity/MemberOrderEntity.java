/*
 * Gson maps the ResultCode, Message and Data keys onto these fields, with Data parsed into
 * MemberOrderData.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of VIP.Order.GetOrders; ResultCode 0 is success.
 */
public class MemberOrderEntity {
	@SerializedName("ResultCode")
	private int resultCode;
	@SerializedName("Message")
	private String message;
	@SerializedName("Data")
	private MemberOrderData data;

	public int getResultCode() {
		return resultCode;
	}

	public String getMessage() {
		return message;
	}

	public MemberOrderData getData() {
		return data;
	}
}
