/*
 * Holds one product variant: its identifier, stock and overflow quantities, validity dates, two
 * property strings, two prices, two discount rates and an integral multiplier. Gson's
 * SerializedName binds each private field to a JSON key of the same name, so renaming a field
 * leaves the wire format unchanged. Each field has a plain getter and setter. Equality is decided
 * by the identifier alone.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sku implements Serializable {
	public int getOverQty() {
		return overQty;
	}

	public void setOverQty(int overQty) {
		this.overQty = overQty;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public double getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(double salesPrice) {
		this.salesPrice = salesPrice;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSkuProp1() {
		return skuProp1;
	}

	public void setSkuProp1(String skuProp1) {
		this.skuProp1 = skuProp1;
	}

	public String getSkuProp2() {
		return skuProp2;
	}

	public void setSkuProp2(String skuProp2) {
		this.skuProp2 = skuProp2;
	}

	public double getPridiscountRate() {
		return pridiscountRate;
	}

	public void setPridiscountRate(double pridiscountRate) {
		this.pridiscountRate = pridiscountRate;
	}


	public double getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(double discountRate) {
		this.discountRate = discountRate;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	/**
	 *规格id
	 */
	@SerializedName("skuId")
	private String skuId;
	/**
	 * 库存数量
	 */
	@SerializedName("qty")
	private int qty;

	/**
	 * The date bounds are kept as raw strings; nothing in this class parses them or checks one
	 * against the other.
	 */
	@SerializedName("beginDate")
	private String beginDate;
	
	@SerializedName("endDate")
	private String endDate;
	
	/**
	 * Both property values are stored as free text with no checking.
	 */
	@SerializedName("skuProp1")
	private String skuProp1;
	
	@SerializedName("skuProp2")
	private String skuProp2;  
	
	/**
	 *默认销售价格
	 */
	@SerializedName("price")
	private double price;
	/**
	 *销售价格
	 */
	@SerializedName("salesPrice")
	private double salesPrice;
	/**
	 * 折扣率
	 */
	@SerializedName("pridiscountRate")
	private double pridiscountRate;
	/**
	 * 活动折扣
	 */
	@SerializedName("discountRate")
	private double discountRate;
	/**
	 * 积分倍率
	 */
	@SerializedName("integral")
	private int integral;
	/**
	 * 溢出数量
	 */
	@SerializedName("overQty")
	private int overQty;
	/**
	 * Two variants with the same skuId count as equal even when their prices, quantities or dates
	 * differ, so List contains, indexOf and remove match on the identifier only.
	 */
	@Override
	public boolean equals(Object o) {
		return getSkuId().equals(((Sku)o).getSkuId());
	}
}
