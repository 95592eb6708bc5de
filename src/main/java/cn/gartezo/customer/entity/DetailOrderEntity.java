/*
 * Describes the JSON reply for one order's details so Gson can turn it into nested objects. The
 * outer class carries a result code, a message and a success flag, and holds Data. Data holds the
 * order under the key OrderListInfo. The order carries header, customer, store, delivery and
 * payment fields plus a list of line items. Each line item carries prices, quantity, dates, images
 * and a GG block of up to five property slots. No class here holds logic: Gson fills the fields,
 * and the accessors only read or replace them, so nothing here checks totals against lines.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailOrderEntity {

	/**
	 * Primitive, so a reply without ResultCode leaves it at 0 rather than null, and a missing code
	 * cannot be told apart from a code of 0.
	 */
	private int ResultCode;
	private String Message;
	/**
	 * Stays false when the key is absent or the object is built by hand, so an empty reply reads
	 * as not successful.
	 */
	private boolean IsSuccess;
	/**
	 * Null when the reply has no Data key or the key holds null; check it before calling getInfo.
	 */
	private DetailOrderInfo Data;

	public int getResultCode() {
		return ResultCode;
	}

	public void setResultCode(int ResultCode) {
		this.ResultCode = ResultCode;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	/**
	 * The getter is named isIsSuccess because the field itself begins with Is; Gson reads and
	 * writes the field, not this method.
	 */
	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean IsSuccess) {
		this.IsSuccess = IsSuccess;
	}

	public DetailOrderInfo getData() {
		return Data;
	}

	public void setData(DetailOrderInfo Data) {
		this.Data = Data;
	}

	/**
	 * Extra layer between Data and the order. The JSON nests the order under OrderListInfo, and
	 * the annotation maps that key to info, so the Java name can change but the key string cannot.
	 */
	public static class DetailOrderInfo {

		@SerializedName("OrderListInfo")
		private DetailOrder info;

		/**
		 * Null if Data has no OrderListInfo key.
		 */
		public DetailOrder getInfo() {
			return info;
		}

		public void setInfo(DetailOrder info) {
			this.info = info;
		}
	}

	public static class DetailOrder {

		private String OrderID;
		private String OrderCode;
		private String OrderDate;
		/**
		 * A float, so fractional quantities are kept; it is not compared with the sum of line
		 * quantities anywhere in this class.
		 */
		private float TotalQty;
		private float TotalAmount;
		private String Remark;
		private float ActualDecimal;
		private String Status;
		private String StatusDesc;
		private String ClinchTime;
		private String CarrierName;
		private String ReceiptTime;
		private float ReceivePoints;
		private float OrderIntegral;
		private float UseIntegralToAmount;
		private float CouponAmount;
		private float VipEndAmount;
		/**
		 * Kept as the raw int the server sends; this class maps none of its values to meanings.
		 */
		private int IsPayment;
		private String ReceiverName;
		private String Email;
		private String Postcode;
		private String PaymentTime;
		private String DeliveryID;
		private String DeliveryRemark;
		private String DeliveryAddress;
		private String DeliveryTime;
		private String DeliveryName;
		private String StoreID;
		private String StoreName;
		private String StoreAddress;
		private String StoreTel;
		private int VipLevel;
		private String VipCode;
		private String VipLevelDesc;
		private String VipID;
		private String OpenID;
		private String UserName;
		private String Phone;
		private String VipRealName;
		private String Mobile;
		private String CouponsPrompt;
		private int VipIntegral;
		private float DeliveryAmount;
		private String PaymentTypeCode;
		private String PaymentTypeName;
		/**
		 * Separate from the String fields Status and StatusDesc. All three are filled from their
		 * own keys, and nothing here keeps them in agreement.
		 */
		private int OrderStatus;

		/**
		 * Line items, filled from the key OrderDetailInfo. The field is null if the key is absent
		 * and an empty list if the server sends an empty array.
		 */
		private List<DeatilSubOrder> OrderDetailInfo;

		public String getOrderID() {
			return OrderID;
		}

		public void setOrderID(String OrderID) {
			this.OrderID = OrderID;
		}

		public String getOrderCode() {
			return OrderCode;
		}

		public void setOrderCode(String OrderCode) {
			this.OrderCode = OrderCode;
		}

		public String getOrderDate() {
			return OrderDate;
		}

		public void setOrderDate(String OrderDate) {
			this.OrderDate = OrderDate;
		}

		public float getTotalQty() {
			return TotalQty;
		}

		public void setTotalQty(float TotalQty) {
			this.TotalQty = TotalQty;
		}

		public float getTotalAmount() {
			return TotalAmount;
		}

		public void setTotalAmount(float TotalAmount) {
			this.TotalAmount = TotalAmount;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String Remark) {
			this.Remark = Remark;
		}

		public float getActualDecimal() {
			return ActualDecimal;
		}

		public void setActualDecimal(float ActualDecimal) {
			this.ActualDecimal = ActualDecimal;
		}

		public String getStatus() {
			return Status;
		}

		public void setStatus(String Status) {
			this.Status = Status;
		}

		public String getStatusDesc() {
			return StatusDesc;
		}

		public void setStatusDesc(String StatusDesc) {
			this.StatusDesc = StatusDesc;
		}

		public String getClinchTime() {
			return ClinchTime;
		}

		public void setClinchTime(String ClinchTime) {
			this.ClinchTime = ClinchTime;
		}

		public String getCarrierName() {
			return CarrierName;
		}

		public void setCarrierName(String CarrierName) {
			this.CarrierName = CarrierName;
		}

		public String getReceiptTime() {
			return ReceiptTime;
		}

		public void setReceiptTime(String ReceiptTime) {
			this.ReceiptTime = ReceiptTime;
		}

		/**
		 * Returns the list Gson built, not a copy, so a caller's changes are seen by every other
		 * holder of this order.
		 */
		public List<DeatilSubOrder> getOrderDetailInfo() {
			return OrderDetailInfo;
		}

		/**
		 * Stores the given reference as it is, so later changes to that list show through
		 * getOrderDetailInfo.
		 */
		public void setOrderDetailInfo(List<DeatilSubOrder> OrderDetailInfo) {
			this.OrderDetailInfo = OrderDetailInfo;
		}

		public String getStoreID() {
			return StoreID;
		}

		public void setStoreID(String StoreID) {
			this.StoreID = StoreID;
		}

		public float getReceivePoints() {
			return ReceivePoints;
		}

		public void setReceivePoints(float ReceivePoints) {
			this.ReceivePoints = ReceivePoints;
		}

		public float getOrderIntegral() {
			return OrderIntegral;
		}

		public void setOrderIntegral(float OrderIntegral) {
			this.OrderIntegral = OrderIntegral;
		}

		public float getUseIntegralToAmount() {
			return UseIntegralToAmount;
		}

		public void setUseIntegralToAmount(float UseIntegralToAmount) {
			this.UseIntegralToAmount = UseIntegralToAmount;
		}

		public float getCouponAmount() {
			return CouponAmount;
		}

		public void setCouponAmount(float CouponAmount) {
			this.CouponAmount = CouponAmount;
		}

		public float getVipEndAmount() {
			return VipEndAmount;
		}

		public void setVipEndAmount(float VipEndAmount) {
			this.VipEndAmount = VipEndAmount;
		}

		public int getIsPayment() {
			return IsPayment;
		}

		public void setIsPayment(int IsPayment) {
			this.IsPayment = IsPayment;
		}

		public String getReceiverName() {
			return ReceiverName;
		}

		public void setReceiverName(String ReceiverName) {
			this.ReceiverName = ReceiverName;
		}

		public String getEmail() {
			return Email;
		}

		public void setEmail(String Email) {
			this.Email = Email;
		}

		public String getPostcode() {
			return Postcode;
		}

		public void setPostcode(String Postcode) {
			this.Postcode = Postcode;
		}

		public String getPaymentTime() {
			return PaymentTime;
		}

		public void setPaymentTime(String PaymentTime) {
			this.PaymentTime = PaymentTime;
		}

		public String getMobile() {
			return Mobile;
		}

		/**
		 * The parameter differs from the field only in case, so the bare assignment still writes
		 * the field. A parameter named Mobile would shadow the field and assign to itself.
		 */
		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public String getDeliveryID() {
			return DeliveryID;
		}

		public void setDeliveryID(String DeliveryID) {
			this.DeliveryID = DeliveryID;
		}

		public String getDeliveryRemark() {
			return DeliveryRemark;
		}

		public void setDeliveryRemark(String DeliveryRemark) {
			this.DeliveryRemark = DeliveryRemark;
		}

		public String getDeliveryAddress() {
			return DeliveryAddress;
		}

		public void setDeliveryAddress(String DeliveryAddress) {
			this.DeliveryAddress = DeliveryAddress;
		}

		public String getDeliveryTime() {
			return DeliveryTime;
		}

		public void setDeliveryTime(String DeliveryTime) {
			this.DeliveryTime = DeliveryTime;
		}

		public String getDeliveryName() {
			return DeliveryName;
		}

		public void setDeliveryName(String DeliveryName) {
			this.DeliveryName = DeliveryName;
		}

		public String getStoreName() {
			return StoreName;
		}

		public void setStoreName(String StoreName) {
			this.StoreName = StoreName;
		}

		public String getStoreAddress() {
			return StoreAddress;
		}

		public void setStoreAddress(String StoreAddress) {
			this.StoreAddress = StoreAddress;
		}

		public String getStoreTel() {
			return StoreTel;
		}

		public void setStoreTel(String StoreTel) {
			this.StoreTel = StoreTel;
		}

		public int getVipLevel() {
			return VipLevel;
		}

		public void setVipLevel(int VipLevel) {
			this.VipLevel = VipLevel;
		}

		public String getVipCode() {
			return VipCode;
		}

		public void setVipCode(String VipCode) {
			this.VipCode = VipCode;
		}

		public String getVipLevelDesc() {
			return VipLevelDesc;
		}

		public void setVipLevelDesc(String VipLevelDesc) {
			this.VipLevelDesc = VipLevelDesc;
		}

		public String getVipID() {
			return VipID;
		}

		public void setVipID(String VipID) {
			this.VipID = VipID;
		}

		public String getOpenID() {
			return OpenID;
		}

		public void setOpenID(String OpenID) {
			this.OpenID = OpenID;
		}

		public String getUserName() {
			return UserName;
		}

		public void setUserName(String UserName) {
			this.UserName = UserName;
		}

		public String getPhone() {
			return Phone;
		}

		public void setPhone(String Phone) {
			this.Phone = Phone;
		}

		public String getVipRealName() {
			return VipRealName;
		}

		public void setVipRealName(String VipRealName) {
			this.VipRealName = VipRealName;
		}

		public int getVipIntegral() {
			return VipIntegral;
		}

		public void setVipIntegral(int VipIntegral) {
			this.VipIntegral = VipIntegral;
		}

		public String getCouponsPrompt() {
			return CouponsPrompt;
		}

		public void setCouponsPrompt(String CouponsPrompt) {
			this.CouponsPrompt = CouponsPrompt;
		}

		public String getPaymentTypeCode() {
			return PaymentTypeCode;
		}

		/**
		 * As in setMobile, the lower-case parameter name is what lets the bare assignment reach
		 * the field.
		 */
		public void setPaymentTypeCode(String paymentTypeCode) {
			PaymentTypeCode = paymentTypeCode;
		}

		public String getPaymentTypeName() {
			return PaymentTypeName;
		}

		public void setPaymentTypeName(String paymentTypeName) {
			PaymentTypeName = paymentTypeName;
		}

		public float getDeliveryAmount() {
			return DeliveryAmount;
		}

		public void setDeliveryAmount(float deliveryAmount) {
			DeliveryAmount = deliveryAmount;
		}

		public int getOrderStatus() {
			return OrderStatus;
		}

		public void setOrderStatus(int orderStatus) {
			OrderStatus = orderStatus;
		}

	}

	public static class DeatilSubOrder {

		@SerializedName("ItemID")
		private String itemId;
		@SerializedName("ItemName")
		private String itemName;
		/**
		 * Both prices are taken as sent. DiscountRate comes from its own key and is not derived
		 * from these two here.
		 */
		@SerializedName("SalesPrice")
		private float salesPrice;
		@SerializedName("StdPrice")
		private float stdPrice;
		@SerializedName("DiscountRate")
		private float discountRate;
		@SerializedName("Qty")
		private float qty;
		@SerializedName("ItemCategoryName")
		private String itemCategoryName;
		/**
		 * Filled from the ImageInfo array; null if the key is missing.
		 */
		@SerializedName("ImageInfo")
		private List<ImageInfo> imageInfos;
		/**
		 * Nested object under the key GG; null when the line sends none.
		 */
		@SerializedName("GG")
		private GG gg;
		@SerializedName("BeginDate")
		private String beginDate;
		@SerializedName("EndDate")
		private String endDate;
		/**
		 * Read from DayCount, not computed from beginDate and endDate, which stay raw strings.
		 */
		@SerializedName("DayCount")
		private int dayCount;
		@SerializedName("SkuID")
		private String skuId;

		public String getSkuId() {
			return skuId;
		}

		public void setSkuId(String skuId) {
			this.skuId = skuId;
		}

		public String getItemId() {
			return itemId;
		}

		public void setItemId(String itemId) {
			this.itemId = itemId;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public float getSalesPrice() {
			return salesPrice;
		}

		public void setSalesPrice(float salesPrice) {
			this.salesPrice = salesPrice;
		}

		public float getStdPrice() {
			return stdPrice;
		}

		public void setStdPrice(float stdPrice) {
			this.stdPrice = stdPrice;
		}

		public float getDiscountRate() {
			return discountRate;
		}

		public void setDiscountRate(float discountRate) {
			this.discountRate = discountRate;
		}

		public float getQty() {
			return qty;
		}

		public void setQty(float qty) {
			this.qty = qty;
		}

		public String getItemCategoryName() {
			return itemCategoryName;
		}

		public void setItemCategoryName(String itemCategoryName) {
			this.itemCategoryName = itemCategoryName;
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

		public int getDayCount() {
			return dayCount;
		}

		public void setDayCount(int dayCount) {
			this.dayCount = dayCount;
		}

		public GG getGg() {
			return gg;
		}

		public void setGg(GG gg) {
			this.gg = gg;
		}

		public List<ImageInfo> getImageInfos() {
			return imageInfos;
		}

		public void setImageInfos(List<ImageInfo> imageInfos) {
			this.imageInfos = imageInfos;
		}
	}

	/**
	 * One image of a line item; imageUrl and imageId stay null if their keys are absent.
	 */
	public static class ImageInfo {

		@SerializedName("ImageUrl")
		private String imageUrl;
		@SerializedName("ImageID")
		private String imageId;

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getImageId() {
			return imageId;
		}

		public void setImageId(String imageId) {
			this.imageId = imageId;
		}

	}

	/**
	 * Five slots, each pairing a PropNameN key with a PropDetailNameN key. Gson fills only the
	 * keys that are present, so unused slots stay null and callers must skip them. It declares the
	 * same keys as GGEntity but is a separate type, so one cannot be passed where the other is
	 * expected.
	 */
	public static class GG {

		/**
		 * PropDetailName1 : 规格1明细名 PropName2 : 规格2 PropDetailName2 : 规格2明细名
		 * PropName3 : 规格3 PropDetailName3 : 规格3明细名 PropName4 : 规格4
		 * PropDetailName4 : 规格4明细名 PropName5 : 规格5 ,PropDetailName5 : 规格5明细名
		 * PropName1 : 规格1
		 */

		@SerializedName("PropDetailName1")
		private String detailName1;
		@SerializedName("PropName1")
		private String name1;

		@SerializedName("PropDetailName2")
		private String detailName2;
		@SerializedName("PropName2")
		private String name2;

		@SerializedName("PropDetailName3")
		private String detailName3;
		@SerializedName("PropName3")
		private String name3;

		@SerializedName("PropDetailName4")
		private String detailName4;
		@SerializedName("PropName4")
		private String name4;

		@SerializedName("PropDetailName5")
		private String detailName5;
		@SerializedName("PropName5")
		private String name5;

		public String getName1() {
			return name1;
		}

		public void setName1(String name1) {
			this.name1 = name1;
		}

		public String getDetailName1() {
			return detailName1;
		}

		public void setDetailName1(String detailName1) {
			this.detailName1 = detailName1;
		}

		public String getName2() {
			return name2;
		}

		public void setName2(String name2) {
			this.name2 = name2;
		}

		public String getDetailName2() {
			return detailName2;
		}

		public void setDetailName2(String detailName2) {
			this.detailName2 = detailName2;
		}

		public String getName3() {
			return name3;
		}

		public void setName3(String name3) {
			this.name3 = name3;
		}

		public String getDetailName3() {
			return detailName3;
		}

		public void setDetailName3(String detailName3) {
			this.detailName3 = detailName3;
		}

		public String getName4() {
			return name4;
		}

		public void setName4(String name4) {
			this.name4 = name4;
		}

		public String getDetailName4() {
			return detailName4;
		}

		public void setDetailName4(String detailName4) {
			this.detailName4 = detailName4;
		}

		public String getName5() {
			return name5;
		}

		public void setName5(String name5) {
			this.name5 = name5;
		}

		public String getDetailName5() {
			return detailName5;
		}

		public void setDetailName5(String detailName5) {
			this.detailName5 = detailName5;
		}

	}
}
