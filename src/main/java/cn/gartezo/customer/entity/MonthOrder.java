/*
 * Holds one month's order count and order money, keyed by YearID and MonthID, as private fields
 * behind getters and setters.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.SerializedName;

public class MonthOrder {
	@SerializedName("YearID")
	private int yearID;
	
	@SerializedName("MonthID")
	private int monthID;
	
	@SerializedName("OrderCount")
	private int orderCount;
	
	/**
	 * The count is an int, while the money values are float and round beyond about seven
	 * significant digits.
	 */
	@SerializedName("OrderAmount")
	private float orderAmount;
	
	@SerializedName("OrderMonthIncome")
	private  float orderMonthIncome;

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

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(float orderAmount) {
		this.orderAmount = orderAmount;
	}

	public float getOrderMonthIncome() {
		return orderMonthIncome;
	}

	public void setOrderMonthIncome(float orderMonthIncome) {
		this.orderMonthIncome = orderMonthIncome;
	}
}
