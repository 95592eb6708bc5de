/*
 * Carries one order summary parsed from JSON by Gson. The payload keys start with a capital
 * ("OrderID", "TotalAmount") while most fields do not, so renaming is safe only if the
 * @SerializedName value stays unchanged.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrdersInfo {
	@Expose
	@SerializedName("OrderID")
	public String orderID;
	/** 订单号 */
	@Expose
	@SerializedName("OrderNO")
	public String orderNO;
	/** 零售商名称 */
	@Expose
	@SerializedName("RetailTraderName")
	public String RetailTraderName;
	/** 业务员 */
	@Expose
	@SerializedName("ServiceMan")
	public String ServiceMan;
	/** VIP客户*/
	@Expose
	@SerializedName("VipName")
	public String vipName;
	/** 订单日期 */
	@Expose
	@SerializedName("OrderDate")
	public String orderDate;
	/** 订单状态类型 */
	@Expose
	@SerializedName("OrderStatus")
	public int orderStatus;
	/** 订单状态描述 */
	@Expose
	@SerializedName("OrderStatusDesc")
	public String orderStatusDesc;
	/** 配送方式 */
	@Expose
	@SerializedName("DeliveryTypeID")
	public String deliveryTypeID;
	/** 总货款 */
	@Expose
	@SerializedName("TotalAmount")
	public double totalAmount;
	/** 代收信息 */
	@Expose
	@SerializedName("CollectIncome")
	public String CollectIncome;
	/** 数量 */
	@Expose
	@SerializedName("TotalQty")
	public double totalQty;
}
