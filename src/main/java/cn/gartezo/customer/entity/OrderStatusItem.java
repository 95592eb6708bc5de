/*
 * Holds one order-status node parsed from JSON by Gson. Each field is filled from the key named in
 * its @SerializedName, and the class has no logic.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 订单当前状态
 */
public class OrderStatusItem {
	@Expose
	@SerializedName("nodeId")
	public String nodeId;
	@Expose
	@SerializedName("nodeValue")
	public String nodeValue;
	@Expose
	@SerializedName("sequence")
	public int sequence;
	@Expose
	@SerializedName("previousValue")
	public String previousValue;
	@Expose
	@SerializedName("nextValue")
	public String nextValue;
	@Expose
	@SerializedName("payMethod")
	public String payMethod;
}
