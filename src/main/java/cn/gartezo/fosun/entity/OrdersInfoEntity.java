/*
 * Models a full order as exchanged in JSON. It holds ids for the member, source client, order and
 * store, the delivery choices, consignee contact data, a breakdown of amounts, a paid flag, and a
 * list of OrdersDetailInfo lines under OrderDetails. Gson matches each @SerializedName key to its
 * private field. Every accessor only stores or returns a value, so no amount is computed or
 * checked here. An instance read from JSON arrives filled from the keys that are present; missing
 * ones are left null, 0, 0.0 or false.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrdersInfoEntity implements Serializable {
    /**
     * OrdersID and the Source* ids below are separate fields with separate keys, so setting one
     * never fills another.
     */
    @SerializedName("OrdersID")
    private String ordersID;
    @SerializedName("MemberID")
    private String memberID;
    @SerializedName("SourceClientID")
    private String sourceClientID;
    @SerializedName("SourceOrdersID")
    private String sourceOrdersID;
    @SerializedName("SourceOrdersNO")
    private String sourceOrdersNO;
    /**
     * Dates are plain strings. Their format is whatever the sender supplies, and nothing here
     * parses or validates them.
     */
    @SerializedName("SourceOrderDate")
    private String sourceOrderDate;
    @SerializedName("SourceStoreID")
    private String sourceStoreID;
    /**
     * Both delivery fields are stored as given, with no check against a set of allowed values.
     */
    @SerializedName("DeliverType")
    private String deliverType;
    @SerializedName("DeliverTimeType")
    private String deliverTimeType;
    @SerializedName("Remark")
    private String remark;
    @SerializedName("Status")
    private String status;
    /**
     * Recipient name, phone and address are separate strings, each written under its own
     * Consignee* key.
     */
    @SerializedName("ConsigneeName")
    private String consigneeName;
    @SerializedName("ConsigneePhoneNO")
    private String consigneePhoneNO;
    @SerializedName("ConsigneeAddress")
    private String consigneeAddress;
    /**
     * The amounts from here down are independent doubles, and the class never derives one from
     * another, so code that changes one must update any total that depends on it itself.
     */
    @SerializedName("OrderTotalAmount")
    private double orderTotalAmount;
    /**
     * The item count is kept apart from the detail list, so it is not recomputed when lines are
     * added or removed.
     */
    @SerializedName("OrderItemTotalCount")
    private int orderItemTotalCount;
    /**
     * The key string must match the JSON letter for letter as written here; only the Java names
     * can change without affecting the mapping.
     */
    @SerializedName("OrderItemTotalAmont")
    private double orderItemTotalAmont;// 所有商品总计
    @SerializedName("Shipment")
    private double shipment;
    @SerializedName("ActivityOffer")
    private double activityOffer;
    @SerializedName("VoucherOffer")
    private double voucherOffer;
    @SerializedName("OrderFactAmount")
    private double orderFactAmount;
    /**
     * Starts false, so an order built in code counts as unpaid until setIsPaid(true) is called or
     * the JSON carries "IsPaid": true.
     */
    @SerializedName("IsPaid")
    private boolean IsPaid = false;

    /**
     * Named isIsPaid because the field itself is IsPaid; bean introspection derives the property
     * name isPaid from it.
     */
    public boolean isIsPaid() {
        return IsPaid;
    }

    public void setIsPaid(boolean isPaid) {
        IsPaid = isPaid;
    }

    /**
     * The annotation binds to the field on the next line even though it sits after the paid
     * accessors. Key OrderDetails fills ordersInfo, and the field stays null when the key is
     * absent.
     */
    @SerializedName("OrderDetails")
    private List<OrdersDetailInfo> ordersInfo;

    public String getSourceClientID() {
        return sourceClientID;
    }

    public void setSourceClientID(String sourceClientID) {
        this.sourceClientID = sourceClientID;
    }

    public String getSourceOrderDate() {
        return sourceOrderDate;
    }

    public void setSourceOrderDate(String sourceOrderDate) {
        this.sourceOrderDate = sourceOrderDate;
    }

    public String getOrdersID() {
        return ordersID;
    }

    public void setOrdersID(String ordersID) {
        this.ordersID = ordersID;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getSourceOrdersID() {
        return sourceOrdersID;
    }

    public void setSourceOrdersID(String sourceOrdersID) {
        this.sourceOrdersID = sourceOrdersID;
    }

    public String getSourceStoreID() {
        return sourceStoreID;
    }

    public void setSourceStoreID(String sourceStoreID) {
        this.sourceStoreID = sourceStoreID;
    }

    public String getSourceOrdersNO() {
        return sourceOrdersNO;
    }

    public void setSourceOrdersNO(String sourceOrdersNO) {
        this.sourceOrdersNO = sourceOrdersNO;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public String getDeliverTimeType() {
        return deliverTimeType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDeliverTimeType(String deliverTimeType) {
        this.deliverTimeType = deliverTimeType;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhoneNO() {
        return consigneePhoneNO;
    }

    public void setConsigneePhoneNO(String consigneePhoneNO) {
        this.consigneePhoneNO = consigneePhoneNO;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public double getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(double orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public int getOrderItemTotalCount() {
        return orderItemTotalCount;
    }

    public void setOrderItemTotalCount(int orderItemTotalCount) {
        this.orderItemTotalCount = orderItemTotalCount;
    }

    public double getOrderItemTotalAmont() {
        return orderItemTotalAmont;
    }

    public void setOrderItemTotalAmont(double orderItemTotalAmont) {
        this.orderItemTotalAmont = orderItemTotalAmont;
    }

    public double getShipment() {
        return shipment;
    }

    public void setShipment(double shipment) {
        this.shipment = shipment;
    }

    public double getActivityOffer() {
        return activityOffer;
    }

    public void setActivityOffer(double activityOffer) {
        this.activityOffer = activityOffer;
    }

    public double getVoucherOffer() {
        return voucherOffer;
    }

    public void setVoucherOffer(double voucherOffer) {
        this.voucherOffer = voucherOffer;
    }

    public double getOrderFactAmount() {
        return orderFactAmount;
    }

    public void setOrderFactAmount(double orderFactAmount) {
        this.orderFactAmount = orderFactAmount;
    }

    /**
     * Returns the stored list itself, so changes made through it appear in this order and in any
     * JSON written from it later.
     */
    public List<OrdersDetailInfo> getOrdersInfo() {
        return ordersInfo;
    }

    public void setOrdersInfo(List<OrdersDetailInfo> ordersInfo) {
        this.ordersInfo = ordersInfo;
    }

    /**
     * The printed label is OrdersInfo rather than the class name, so search logs for that prefix.
     * Detail lines print through OrdersDetailInfo.toString.
     */
    @Override
    public String toString() {
        return "OrdersInfo [ordersID=" + ordersID + ", memberID=" + memberID + ", sourceClientID=" + sourceClientID
                + ", sourceOrdersID=" + sourceOrdersID + ", sourceOrdersNO=" + sourceOrdersNO + ", sourceOrderDate="
                + sourceOrderDate + ", sourceStoreID=" + sourceStoreID + ", deliverType=" + deliverType
                + ", deliverTimeType=" + deliverTimeType + ", remark=" + remark + ", status=" + status
                + ", consigneeName=" + consigneeName + ", consigneePhoneNO=" + consigneePhoneNO + ", consigneeAddress="
                + consigneeAddress + ", orderTotalAmount=" + orderTotalAmount + ", orderItemTotalCount="
                + orderItemTotalCount + ", orderItemTotalAmont=" + orderItemTotalAmont + ", shipment=" + shipment
                + ", activityOffer=" + activityOffer + ", voucherOffer=" + voucherOffer + ", orderFactAmount="
                + orderFactAmount + ", ordersInfo=" + ordersInfo + ", IsPaid=" + IsPaid + "]";
    }

}
