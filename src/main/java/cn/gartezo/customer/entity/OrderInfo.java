/*
 * Maps one order, as Gson reads it, into header fields covering buyer, payment, money, status,
 * delivery and pickup, plus a nested list of line items that each carry their own image list. The
 * nested types are static so Gson can build them without an outer instance. Money uses double,
 * counts and points use int, and dates and times stay strings as received.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderInfo {
	@Expose
	@SerializedName("OpenId")
	public String openId;
	@Expose
	@SerializedName("OrderID")
	public String orderId;
	@Expose
	@SerializedName("OrderCode")
	public String orderCode;
	@Expose
	@SerializedName("VipId")
	public String vipId;
	/**
	 * The JSON key VipRealName fills vipName.
	 */
	@Expose
	@SerializedName("VipRealName")
	public String vipName;
	@Expose
	@SerializedName("VipCode")
	public String vipCode;
	/**
	 * The level arrives both as a number here and as text in vipLevelDesc.
	 */
	@Expose
	@SerializedName("VipLevel")
	public int vipLevel;
	@Expose
	@SerializedName("VipLevelDesc")
	public String vipLevelDesc;
	@Expose
	@SerializedName("VipIntegral")
	public int vipIntegral;
	@Expose
	@SerializedName("OrderDate")
	public String orderDate;
	@Expose
	@SerializedName("TotalQty")
	public int totalQty;
	/**
	 * double is binary, so decimal sums can drift; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	@Expose
	@SerializedName("TotalAmount")
	public double totalAmount;
	@Expose
	@SerializedName("IsPayment")
	public String isPayment;
	@Expose
	@SerializedName("PaymentTime")
	public String paymentTime;
	@Expose
	@SerializedName("PaymentTypeName")
	public String PaymentTypeName;
	@Expose
	@SerializedName("OrderIntegral")
	public int orderIntegral;
	@Expose
	@SerializedName("ReturnAmount")
	public double ReturnAmount;
	@Expose
	@SerializedName("DeliveryAmount")
	public double DeliveryAmount;
	@Expose
	@SerializedName("UseIntegralToAmount")
	public double UseIntegralToAmount;
	@Expose
	@SerializedName("CouponAmount")
	public double CouponAmount;
	/**
	 * This key is snake_case, unlike the other keys in this class, and must match the JSON
	 * exactly.
	 */
	@Expose
	@SerializedName("discount_rate")
	public double discount_rate;
	@Expose
	@SerializedName("VipEndAmount")
	public double VipEndAmount;
	@Expose
	@SerializedName("ActualDecimal")
	public double actualDecimal;
	/**
	 * Status is kept as the raw string, with its display text separate in statusDesc.
	 */
	@Expose
	@SerializedName("Status")
	public String status;
	@Expose
	@SerializedName("StatusDesc")
	public String statusDesc;
	/**
	 * long, so it holds any integer timestamp the JSON sends without overflow.
	 */
	@Expose
	@SerializedName("Timestamp")
	public long timestamp;
	@Expose
	@SerializedName("Remark")
	public String remark;
	@Expose
	@SerializedName("CouponsPrompt")
	public String couponsPrompt;
	@Expose
	@SerializedName("UserName")
	public String username;
	@Expose
	@SerializedName("ReceiverName")
	public String receiverName;
	@Expose
	@SerializedName("CreateTime")
	public String createTime;
	@Expose
	@SerializedName("DeliveryName")
	public String deliveryName;
	@Expose
	@SerializedName("CarrierName")
	public String carrierName;
	/**
	 * The key string ends with a space, so only a JSON name with that same trailing space fills
	 * this field.
	 */
	@Expose
	@SerializedName("DeliveryRemark ")
	public String deliveryRemark;
	@Expose
	@SerializedName("DeliveryTime")
	public String deliveryTime;
	@Expose
	@SerializedName("ReceiptTime")
	public String receiptTime;
	@Expose
	@SerializedName("DeliveryAddress")
	public String deliveryAddress;
	@Expose
	@SerializedName("Consignee")
	public String consignee;
	@Expose
	@SerializedName("Mobile")
	public String mobile;
	@Expose
	@SerializedName("Postcode")
	public String postcode;
	@Expose
	@SerializedName("Email")
	public String email;
	@Expose
	@SerializedName("ClinchTime")
	public String clinchTime;
	@Expose
	@SerializedName("DeliveryID")
	public String deliveryID;
	@Expose
	@SerializedName("StoreID")
	public String storeID;
	@Expose
	@SerializedName("StoreName")
	public String storeName;
	@Expose
	@SerializedName("PickupBeginDateTime")
	public String pickupBeginDateTime;
	/**
	 * The JSON key PickupEndDateTime fills this field.
	 */
	@Expose
	@SerializedName("PickupEndDateTime")
	public String pickupendDateTime;
	@Expose
	@SerializedName("ReserveTime")
	public String reserveTime;
	@Expose
	@SerializedName("StoreAddress")
	public String storeAddress;
	@Expose
	@SerializedName("Phone")
	public String phone;
	/**
	 * The JSON key OrderDetailInfo fills this list, which stays null when the key is absent.
	 */
	@Expose
	@SerializedName("OrderDetailInfo")
	public List<OrderDetailInfo> OrderDetailList;

	/**
	 * Static, so Gson or other code can create it without an OrderInfo instance.
	 */
	public static class OrderDetailInfo {
		@Expose
		@SerializedName("SkuID")
		public String skuID;
		@Expose
		@SerializedName("ItemID")
		public String itemID;
		@Expose
		@SerializedName("ItemName")
		public String itemName;
		@Expose
		@SerializedName("Field9")
		public String Field9;
		@Expose
		@SerializedName("ItemCategoryName")
		public String itemCategoryName;
		@Expose
		@SerializedName("StdPrice")
		public double stdPrice;
		@Expose
		@SerializedName("SalesPrice")
		public double salesPrice;
		/**
		 * Quantity here is a double, while the header's totalQty is an int.
		 */
		@Expose
		@SerializedName("Qty")
		public double qty;
		@Expose
		@SerializedName("DiscountRate")
		public double discountRate;
		@Expose
		@SerializedName("GG")
		public GGEntity gG;
		@Expose
		@SerializedName("BeginDate")
		public String beginDate;
		@Expose
		@SerializedName("EndDate")
		public String endDate;
		@Expose
		@SerializedName("DayCount")
		public int dayCount;
		/**
		 * The JSON key ImageInfo fills this list, which stays null when the key is absent.
		 */
		@Expose
		@SerializedName("ImageInfo")
		public List<OrderDetailImage> orderDetailImageList;
	}

	/**
	 * Unlike OrderDetailItem, which holds its image ID as an int, this type keeps it as a string.
	 */
	public static class OrderDetailImage {
		@Expose
		@SerializedName("ImageID")
		public String imageId;
		@Expose
		@SerializedName("ImageUrl")
		public String imageUrl;
	}

}
