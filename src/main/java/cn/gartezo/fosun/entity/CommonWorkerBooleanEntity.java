/*
 * Gson envelope with a message, a boolean success flag and two lists, data and topics, that share
 * the element type T.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonWorkerBooleanEntity<T> {
	@Expose
	@SerializedName("msg")
	public String msg;
	@Expose
	@SerializedName("success")
	public boolean success;
	@Expose
	@SerializedName("data")
	public List<T> data;
	@Expose
	@SerializedName("topics")
	public List<T> topics;
}
