/*
 * code is kept as a String, so callers compare it with "200" as text. content is parsed as
 * whatever type T the caller supplies to Gson.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the wap gateway: {code, description, content}. Success is code "200".
 */
public class WapResultEntity<T> {
	@SerializedName("code")
	private String resultCode;
	@SerializedName("description")
	private String description;
	@SerializedName("content")
	private T t;

	public String getResultCode() {
		return resultCode;
	}

	public String getDescription() {
		return description;
	}

	public T getT() {
		return t;
	}
}
