/*
 * Same msg, success, data and topics envelope as CommonWorkerBooleanEntity, except that success is
 * read as an int rather than a boolean.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonWorkerEntity<T> {
	@Expose
	@SerializedName("msg")
	public String msg;
	@Expose
	@SerializedName("success")
	public int success;
	@Expose
	@SerializedName("data")
	public List<T> data;
	@Expose
	@SerializedName("topics")
	public List<T> topics;
}
