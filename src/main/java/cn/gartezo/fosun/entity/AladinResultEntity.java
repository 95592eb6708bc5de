/*
 * Gson fills both codes, the message and a Data payload of type T. A key missing from the reply
 * leaves its code at 0, which never equals 200.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply carrying both ResultCode and code as numbers; callers test one of them against 200.
 */
public class AladinResultEntity<T> {
	@SerializedName("ResultCode")
	private int resultCode;
	@SerializedName("code")
	private int code;
	@SerializedName("Message")
	private String message;
	@SerializedName("Data")
	private T t;

	public int getResultCode() {
		return resultCode;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getT() {
		return t;
	}
}
