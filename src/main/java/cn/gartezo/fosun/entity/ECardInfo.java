/*
 * Holds one page of card coupons as bound from JSON: paging totals, a rule text and the list of
 * EcardEntity entries, each mapped by @SerializedName to a key spelled like the field.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ECardInfo {

	/**
	 * The page count is kept as a String, so callers must parse it before comparing or doing
	 * arithmetic, and a missing key leaves it null.
	 */
	@Expose
	@SerializedName("TotalPageCount")
	private String TotalPageCount;
	@Expose
	@SerializedName("Total")
	private String Total;
	@Expose
	@SerializedName("Rule")
	private String Rule;
	@Expose
	@SerializedName("CouponList")
	private List<EcardEntity>  CouponList;
	public String getTotalPageCount() {
		return TotalPageCount;
	}
	public void setTotalPageCount(String totalPageCount) {
		TotalPageCount = totalPageCount;
	}
	public String getTotal() {
		return Total;
	}
	public void setTotal(String total) {
		Total = total;
	}
	public String getRule() {
		return Rule;
	}
	public void setRule(String rule) {
		Rule = rule;
	}
	public List<EcardEntity> getCouponList() {
		return CouponList;
	}
	public void setCouponList(List<EcardEntity> couponList) {
		CouponList = couponList;
	}
	@Override
	public String toString() {
		return "ECardInfo [TotalPageCount=" + TotalPageCount + ", Total="
				+ Total + ", Rule=" + Rule + ", CouponList=" + CouponList + "]";
	}
	
}
