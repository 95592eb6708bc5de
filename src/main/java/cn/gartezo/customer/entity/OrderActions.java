/*
 * Wraps the JSON array Actions as a list of action codes, each paired with its display text.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderActions {
	@Expose
	@SerializedName("Actions")
	public List<OrderActionInfo> orderActionList;
	
	/**
	 * Static, so instances are created without any OrderActions instance.
	 */
	public static class OrderActionInfo {
		@Expose
		@SerializedName("ActionCode")
		public String actionCode;
		@Expose
		@SerializedName("Text")
		public String text;
	}
}
