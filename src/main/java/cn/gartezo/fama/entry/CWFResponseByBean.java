/*
 * Generic Gson envelope for a server reply: status fields plus a payload of type E.
 */
package cn.gartezo.fama.entry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 网络请求结果
 */
public class CWFResponseByBean<E> {

	@Expose
	@SerializedName("IsSuccess")
	public boolean isSuccess;

	@Expose
	@SerializedName("Message")
	public String message;

	@Expose
	@SerializedName("description")
	public String description;

	@Expose
	@SerializedName("ResultCode")
	public String resultCode;

	@Expose
	@SerializedName("timestamp")
	public String timestamp;

	/**
	 * E is erased at runtime, so Gson needs the full generic type, e.g. via TypeToken, to build an
	 * E here.
	 */
	@Expose
	@SerializedName("Data")
	public E bean;

}
