/*
 * Models one order header read from JSON, together with all of its lines. Gson maps each annotated
 * key to a private field, and turns the OrderDetails array into a list of MemberOrderDetail items.
 * Besides the JSON data, the public flagReceive field is a local boolean that is set and read
 * either directly or through its accessors. Every getter and setter only stores or returns a
 * value; nothing is validated or computed, and toString dumps each instance field, including the
 * nested details.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class MemberOrdersInfo implements Serializable {
    /**
     * Java serialization checks this stamp against that of a stored object, so a changed value
     * makes previously serialized orders unreadable.
     */
    private static final long serialVersionUID = 1L;
    //用于确定是否接收
    public boolean flagReceive;
    /**
     * The key is "OrderID" while the field is ordersID, and "OrderNO" feeds ordersNo; match the
     * JSON against the key strings, not against the field names.
     */
    @SerializedName("OrderID")
    private String ordersID;
    @SerializedName("OrderNO")
    private String ordersNo;
    @SerializedName("DeliveryTypeID")
    private String deliveryTypeID;
    @SerializedName("OrderDate")
    private String orderDate;
    @SerializedName("OrderStatusDesc")
    private String orderStatusDesc;
    /**
     * Both the raw status code and its display text are kept as strings, and this class holds no
     * mapping from one to the other.
     */
    @SerializedName("OrderStatus")
    private String orderStatus;
    /**
     * Totals arrive as text, unlike the int Qty on each MemberOrderDetail, so parse them before
     * comparing: Integer.parseInt on "5" gives 5.
     */
    @SerializedName("TotalQty")
    private String totalQty;
    @SerializedName("TotalAmount")
    private String totalAmounts;
    /**
     * Gson creates one MemberOrderDetail per array element; the field stays null rather than empty
     * when the key is missing, so check it before iterating.
     */
    @SerializedName("OrderDetails")
    private List<MemberOrderDetail> orderDetails;
    @SerializedName("PaymentTypeCode")
    private String paymentTypeCode;
    @SerializedName("ReturnCash")
    private String returnCash;
    /**
     * Both flags are stored as numbers rather than booleans; a missing key leaves each at 0.
     */
    @SerializedName("IsPayed")
    private int IsPayed;/*是否支付*/
    @SerializedName("IsIncludeGB")
    private int IsIncludeGB;/*是否有团购商品*/

    /**
     * The field is also public, so direct access and these accessors read and write the same
     * value.
     */
    public boolean isFlagReceive() {
        return flagReceive;
    }

    public void setFlagReceive(boolean flagReceive) {
        this.flagReceive = flagReceive;
    }

    public int getIsPayed() {
        return IsPayed;
    }

    public void setIsPayed(int isPayed) {
        IsPayed = isPayed;
    }

    public int getIsIncludeGB() {
        return IsIncludeGB;
    }

    public void setIsIncludeGB(int isIncludeGB) {
        IsIncludeGB = isIncludeGB;
    }

    public String getOrdersID() {
        return ordersID;
    }

    public void setOrdersID(String ordersID) {
        this.ordersID = ordersID;
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public String getDeliveryTypeID() {
        return deliveryTypeID;
    }

    public void setDeliveryTypeID(String deliveryTypeID) {
        this.deliveryTypeID = deliveryTypeID;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(String totalQty) {
        this.totalQty = totalQty;
    }

    public String getTotalAmounts() {
        return totalAmounts;
    }

    public void setTotalAmounts(String totalAmounts) {
        this.totalAmounts = totalAmounts;
    }

    public List<MemberOrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<MemberOrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public String getReturnCash() {
        return returnCash;
    }

    public void setReturnCash(String returnCash) {
        this.returnCash = returnCash;
    }

    /**
     * Nested details print through MemberOrderDetail.toString, so a single call logs the whole
     * order and its lines.
     */
    @Override
    public String toString() {
        return "MemberOrdersInfo [flagReceive=" + flagReceive + ", ordersID=" + ordersID + ", ordersNo=" + ordersNo
                + ", deliveryTypeID=" + deliveryTypeID + ", orderDate=" + orderDate + ", orderStatusDesc="
                + orderStatusDesc + ", orderStatus=" + orderStatus + ", totalQty=" + totalQty + ", totalAmounts="
                + totalAmounts + ", orderDetails=" + orderDetails + ", paymentTypeCode=" + paymentTypeCode
                + ", returnCash=" + returnCash + ", IsPayed=" + IsPayed + ", IsIncludeGB=" + IsIncludeGB + "]";
    }


}
