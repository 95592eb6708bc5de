/*
 * Serializable Gson model of one coupon's details, mostly text fields, with the face value as a
 * double and the repeat, mix, status and day-difference flags as ints. Dates and the expiry and
 * effect flags stay as the strings sent.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Absent numeric keys leave fields at 0, so a missing Status reads the same as status 0, and a
 * missing diffDay as zero days.
 */
public class CouponDetailEntity implements Serializable
{
	/**
	 * Fixed version ID for Java serialization; it must match when reading back instances written
	 * with this class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	@Expose 
    @SerializedName("DoorID")
	public String doorID;
	  /** 优惠券编号     */
	@Expose 
    @SerializedName("CouponID")
	public String couponID;

	@Expose 
    @SerializedName("CouponCode")
	public String couponCode;
	

    /** 优惠券分类：CAT_CteateCoupon	    */   
	@Expose 
    @SerializedName("CouponTypeID")
	public String couponTypeID;
	
	 /**  优惠券分类名称    */
	@Expose
	@SerializedName("CoupontypeName")
	public String coupontypeName;
	
	
	 /**     面额    */
	@Expose
	@SerializedName("ParValue")
	public double parValue;
	
	
	 /**     优惠券名称   */
	@Expose
	@SerializedName("CouponName")
	public String couponName;
	
	
	 /**      折扣    */
	@Expose
	@SerializedName("Discount")
	public String discount;
	
	
	 /** 开始日期      */
	@Expose
	@SerializedName("BeginDate")
	public String beginDate;
	
	
	 /** 结束日期     */
	@Expose
	@SerializedName("EndDate")
	public String endDate;
	
	
	 /** 创建日期      */
	@Expose
	@SerializedName("CreateTime")
	public String createTime;
	
	
	 /** 创建人         */
	@Expose
	@SerializedName("CreateBy")
	public String createBy;
	
	
	 /** 最后更新日期     */
	@Expose
	@SerializedName("LastUpdateTime")
	public String lastUpdateTime;
	
	
	 /** 最后更新人    */
	@Expose
	@SerializedName("LastUpdateBy")
	public String lastUpdateBy;

	
	 /**   描述    */
	@Expose
	@SerializedName("CouponDesc")
	public String couponDesc;
	
	
	 /**   是否可重复使用, 0：可重复,1:不可重复     	    */
	@Expose
	@SerializedName("IsRepeatable")
	public int isRepeatable;
	
	
	 /**   是否可混合使用, 0：不可,1:可     	    */
	@Expose
	@SerializedName("IsMixable")
	public int isMixable;
	

	 /**  优惠券图片 */
	@Expose
	@SerializedName("ImageUrl")
	public String imageUrl;
	
	 /**  状态：0:未生效,1:已失效,2:已使用,3:已足额使用    */
	@Expose
	@SerializedName("Status")
	public int status;
	
	  /**  App。微信. 通用 */
	@Expose
	@SerializedName("CouponUrl")
	public String couponUrl;
	

	/**  微信地址  ***/
	@Expose
	@SerializedName("WeiXin")
	public String weiXin;
	
	/**  二维码地址  ***/
	@Expose
	@SerializedName("QRUrl")
	public String qRUrl;
	
	/**  过期标志  ***/
	@Expose
	@SerializedName("isexpired")
	public String isexpired;
	
	/**  生效标志  ***/
	@Expose
	@SerializedName("iseffective")
	public String iseffective;
	
	/**  VIP姓名 ***/
	@Expose
	@SerializedName("VipName")
	public String vipName;
	
	/**  距离开始时间还有天数, 正数表示过期天数，负数表示还有天数生效  ***/
	@Expose
	@SerializedName("diffDay")
	public int diffDay;
	
}
