/*
 * Gson model for a coupon call result, with ResultCode kept as text, the raw data string and one
 * nested CouponDetailEntity.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 接口响应结果
 */
public class CouponJsonEntity
{
	@Expose
	@SerializedName("data")
    public String data;
	
	@Expose
	@SerializedName("exception")
    public String exception;
	
	@Expose
	@SerializedName("ResultCode")
    public String resultCode;
	
	@Expose
	@SerializedName("Message")
    public String message;
	
	@Expose
    @SerializedName("couponDetail")
    public CouponDetailEntity couponDetail;

	@Expose
	@SerializedName("searchCount")
	public int searchCount;

}
