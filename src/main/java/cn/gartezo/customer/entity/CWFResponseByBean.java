/*
 * Gson model for a response carrying one object, which arrives under Data into bean or under
 * content; ResultCode is read as text into code, and code into codeReal.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 返回的数据只有一个bean
 */
public class CWFResponseByBean<E>
{
	@Expose
	@SerializedName("ResultCode")
	public String code;

	@SerializedName("code")
	public String codeReal;
	
	@Expose
	@SerializedName("description")
	public String description;

	@Expose
	@SerializedName("timestamp")
	public String timestamp;

	@Expose
	@SerializedName("Message")
	public String message;

	@Expose
	@SerializedName("Data")
	public E bean;

	@Expose
	@SerializedName("IsSuccess")
	public boolean isSuccess;

	@SerializedName("content")
	public E content;

}
