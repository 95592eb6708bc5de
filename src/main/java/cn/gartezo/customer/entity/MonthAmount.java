/*
 * Holds one month's figures, keyed by YearID and MonthID, as private fields behind plain getters
 * and setters.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.SerializedName;

public class MonthAmount {
	@SerializedName("YearID")
	private int yearID;
	
	@SerializedName("MonthID")
	private int monthID;
	
	/**
	 * float keeps about seven significant digits, so large sums round; for example, 16777217 is
	 * stored as 16777216.
	 */
	@SerializedName("GetVipAmount")
	private float collectAmount;
	
	@SerializedName("OrderAmount")
	private float orderAmount;
	
	@SerializedName("TotalAmount")
	private float totalAmount;
	
	/**
	 * The JSON key RetailAmount fills fenxiaoAmount.
	 */
	@SerializedName("RetailAmount")
	private float fenxiaoAmount;
	//已注册会员数量（个）
	@SerializedName("RegAmount")
	private  float  RegAmount;
	
	public int getYearID() {
		return yearID;
	}

	public void setYearID(int yearID) {
		this.yearID = yearID;
	}

	public int getMonthID() {
		return monthID;
	}

	public void setMonthID(int monthID) {
		this.monthID = monthID;
	}

	public float getCollectAmount() {
		return collectAmount;
	}

	public void setCollectAmount(float collectAmount) {
		this.collectAmount = collectAmount;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(float orderAmount) {
		this.orderAmount = orderAmount;
	}

	public float getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(float totalAmount) {
		this.totalAmount = totalAmount;
	}

	public float getFenxiaoAmount() {
		return fenxiaoAmount;
	}

	public void setFenxiaoAmount(float fenxiaoAmount) {
		this.fenxiaoAmount = fenxiaoAmount;
	}

	public float getRegAmount() {
		return RegAmount;
	}

	public void setRegAmount(float regAmount) {
		RegAmount = regAmount;
	}
}
