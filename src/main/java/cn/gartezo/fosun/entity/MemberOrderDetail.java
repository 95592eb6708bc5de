/*
 * Holds one line item of a member's order as it is read from JSON. Gson fills the private fields
 * through their @SerializedName keys, and the getters and setters expose those fields with no
 * checks or conversion. Two public string fields, both starting at "0", hold working values beside
 * the mapped data. The class is Serializable, so an item can also pass through Java serialization.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单详情
 */
public class MemberOrderDetail implements Serializable {
    /**
     * Java serialization compares this stamp when reading an object back, and a stored object
     * written under a different value fails to load, so change it only when older serialized forms
     * may be dropped.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The annotation string, not the Java name, is the JSON key, so a field can be renamed in Java
     * as long as keys such as "OrderDetailID" keep their exact case.
     */
    @SerializedName("OrderDetailID")
    private String orderDetailID;
    @SerializedName("ItemID")
    private String itemID;
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("SKUID")
    private String SKUID;
    /**
     * Quantity is numeric, while SalesPrice and ReturnCash below are text, so price arithmetic
     * needs parsing first: "12.50" parsed to 12.5 and multiplied by a Qty of 2 gives 25.0.
     */
    @SerializedName("Qty")
    private int Qty;
    @SerializedName("SalesPrice")
    private String SalesPrice;
    @SerializedName("ImageUrl")
    private String ImageUrl;
    @SerializedName("ReturnCash")
    private String ReturnCash;
    /**
     * Gson builds this as a MemberGG from the nested object under key "GG", and leaves it null
     * when the key is absent.
     */
    @SerializedName("GG")
    private MemberGG gg;
    /**
     * An int read from key "isGB", not a boolean; a JSON object without that key leaves it at 0.
     */
    @SerializedName("isGB")
    private int isGB;

    public int getIsGB() {
        return isGB;
    }

    public void setIsGB(int isGB) {
        this.isGB = isGB;
    }

    //判断申请后数量
    public String EnterQty = "0";
    //申请退换货总金额
    public String SumPrice = "0";

    public String getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderDetailID(String orderDetailID) {
        this.orderDetailID = orderDetailID;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSKUID() {
        return SKUID;
    }

    /**
     * The parameter differs from the field only in letter case, so the bare assignment reaches the
     * field without needing this.
     */
    public void setSKUID(String sKUID) {
        SKUID = sKUID;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getSalesPrice() {
        return SalesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        SalesPrice = salesPrice;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getReturnCash() {
        return ReturnCash;
    }

    public void setReturnCash(String returnCash) {
        ReturnCash = returnCash;
    }

    public MemberGG getGg() {
        return gg;
    }

    public void setGg(MemberGG gg) {
        this.gg = gg;
    }

    /**
     * Prints the mapped fields apart from isGB, and shows gg through that object's own toString.
     */
    @Override
    public String toString() {
        return "MemberOrderDetail [orderDetailID=" + orderDetailID + ", itemID=" + itemID + ", itemName=" + itemName
                + ", SKUID=" + SKUID + ", Qty=" + Qty + ", SalesPrice=" + SalesPrice + ", ImageUrl=" + ImageUrl
                + ", ReturnCash=" + ReturnCash + ", gg=" + gg + "]";
    }


}
