/*
 * Holds one scrolling header entry and orders entries by the number in SortOrder.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melsanor.lib.util.DataConversion;

/**
 * 头部滚动数据
 * 
 */
public class MarqueeBean implements Comparable<MarqueeBean> {
	@Expose
	@SerializedName("param1")
	public String ImageID;
	@Expose
	@SerializedName("param2")
	public String ImageURL;
	@Expose
	@SerializedName("param3")
	public String Title;
	@Expose
	@SerializedName("param4")
	public String SortOrder;
	@Expose
	@SerializedName("param5")
	public String Target;
	@Expose
	@SerializedName("param6")
	public String IsDelete;

	@Override
	public int compareTo(MarqueeBean another) {
		// Sorts by parsed number with 0 given as the fallback. For example, "3" against "10" gives
		// 3 - 10 = -7, so "3" comes first, whereas a string compare would put "10" first.
		return DataConversion.parseInt(this.SortOrder, 0) - DataConversion.parseInt(another.SortOrder, 0);
	}

}
