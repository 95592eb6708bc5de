/*
 * Holds one page of a member's orders along with order counts per group. Paging values are
 * Strings, and each order is bound from the JSON key Orders into the MemberOrdersInfo list.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberOrderData {
	  @Expose
      @SerializedName("PageIndex")
	 public String PageIndex;// 当前页. 
	  @Expose
      @SerializedName("TotalPageCount")
	 public String TotalPageCount;// 总页数. 
	  @Expose
      @SerializedName("GroupingOrderCounts")
	 public List<GroupingOrderCount> GroupingOrderCounts;// 订单分组统计数组
	  /**
	   * The field name differs from the JSON key: the payload's Orders array fills
	   * MemberOrdersInfo, so renaming the field keeps the binding, but changing the annotation
	   * breaks it.
	   */
	  @Expose
      @SerializedName("Orders")
	 public List<MemberOrdersInfo> MemberOrdersInfo;// 会员订单数据
	@Override
	public String toString() {
		return "MemberOrderData [PageIndex=" + PageIndex + ", TotalPageCount="
				+ TotalPageCount + ", GroupingOrderCounts="
				+ GroupingOrderCounts + ", MemberOrdersInfo="
				+ MemberOrdersInfo + "]";
	}
	
	public String getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}
	public String getTotalPageCount() {
		return TotalPageCount;
	}
	public void setTotalPageCount(String totalPageCount) {
		TotalPageCount = totalPageCount;
	}
	public List<GroupingOrderCount> getGroupingOrderCounts() {
		return GroupingOrderCounts;
	}
	public void setGroupingOrderCounts(List<GroupingOrderCount> groupingOrderCounts) {
		GroupingOrderCounts = groupingOrderCounts;
	}
	public List<MemberOrdersInfo> getMemberOrdersInfo() {
		return MemberOrdersInfo;
	}
	public void setMemberOrdersInfo(List<MemberOrdersInfo> memberOrdersInfo) {
		MemberOrdersInfo = memberOrdersInfo;
	}



	/**
	 * A non-static inner class with getters only; no code here sets its private fields, so they
	 * stay 0 unless reflection-based binding such as Gson fills them.
	 */
	public class GroupingOrderCount{
		  @SerializedName("GroupingType")
	        private int groupingType;
		  @SerializedName("OrderCount")
		    private int orderCount;
		  
		public int getGroupingType() {
			return groupingType;
		}
		public int getOrderCount() {
			return orderCount;
		}		  
	}
}
