/*
 * Describes one item line of an order as it comes from a source system, with its ids, name, image,
 * quantity, price, remark and four SKU property strings. Gson maps the Source* and other annotated
 * keys to the private fields, and every getter and setter simply reads or writes one field.
 * OrdersInfoEntity holds a list of these under its OrderDetails key.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrdersDetailInfo implements Serializable {
    @SerializedName("SourceSKUID")
    private String sourceSKUID;
    @SerializedName("SourceItemID")
    private String sourceItemID;
    @SerializedName("SourceItemName")
    private String sourceItemName;
    @SerializedName("SourceItemImageUrl")
    private String sourceItemImageUrl;
    /**
     * Quantity is an int and price a double, unlike the text amounts on MemberOrderDetail. When
     * their keys are missing, they stay at 0 and 0.0.
     */
    @SerializedName("Quantity")
    private int quantity;
    @SerializedName("Price")
    private double price;
    @SerializedName("Remark")
    private String remark;
    /**
     * Four numbered property slots, each an independent string filled from the keys SourceSKUProp1
     * to SourceSKUProp4; nothing here ties a slot to a particular attribute.
     */
    @SerializedName("SourceSKUProp1")
    private String sourceSKUProp1;
    @SerializedName("SourceSKUProp2")
    private String sourceSKUProp2;
    @SerializedName("SourceSKUProp3")
    private String sourceSKUProp3;
    @SerializedName("SourceSKUProp4")
    private String sourceSKUProp4;

    public String getSourceSKUID() {
        return sourceSKUID;
    }

    public void setSourceSKUID(String sourceSKUID) {
        this.sourceSKUID = sourceSKUID;
    }

    public String getSourceItemID() {
        return sourceItemID;
    }

    public void setSourceItemID(String sourceItemID) {
        this.sourceItemID = sourceItemID;
    }

    public String getSourceItemName() {
        return sourceItemName;
    }

    public void setSourceItemName(String sourceItemName) {
        this.sourceItemName = sourceItemName;
    }

    public String getSourceItemImageUrl() {
        return sourceItemImageUrl;
    }

    public void setSourceItemImageUrl(String sourceItemImageUrl) {
        this.sourceItemImageUrl = sourceItemImageUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSourceSKUProp1() {
        return sourceSKUProp1;
    }

    public void setSourceSKUProp1(String sourceSKUProp1) {
        this.sourceSKUProp1 = sourceSKUProp1;
    }

    public String getSourceSKUProp2() {
        return sourceSKUProp2;
    }

    public void setSourceSKUProp2(String sourceSKUProp2) {
        this.sourceSKUProp2 = sourceSKUProp2;
    }

    public String getSourceSKUProp3() {
        return sourceSKUProp3;
    }

    public void setSourceSKUProp3(String sourceSKUProp3) {
        this.sourceSKUProp3 = sourceSKUProp3;
    }

    public String getSourceSKUProp4() {
        return sourceSKUProp4;
    }

    public void setSourceSKUProp4(String sourceSKUProp4) {
        this.sourceSKUProp4 = sourceSKUProp4;
    }

    /**
     * Lists each field in declaration order. Because OrdersInfoEntity.toString prints its detail
     * list, these strings show up there as well.
     */
    @Override
    public String toString() {
        return "OrdersDetailInfo [sourceSKUID=" + sourceSKUID + ", sourceItemID=" + sourceItemID + ", sourceItemName="
                + sourceItemName + ", sourceItemImageUrl=" + sourceItemImageUrl + ", quantity=" + quantity + ", price="
                + price + ", remark=" + remark + ", sourceSKUProp1=" + sourceSKUProp1 + ", sourceSKUProp2="
                + sourceSKUProp2 + ", sourceSKUProp3=" + sourceSKUProp3 + ", sourceSKUProp4=" + sourceSKUProp4 + "]";
    }


}
