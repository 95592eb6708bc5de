/*
 * Describes one attribute option of a product: the first- and second-level attribute ids and
 * names, the SKU id the pair resolves to, and the introduction and parameter texts for that
 * choice. Each field is bound by Gson to a lower-camel JSON key and all are strings, so a missing
 * key leaves null. The same type fills ProductDetailContent's prop1List and Prop2DataEntry's
 * prop2List.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @description：二级属性实体类
 */

public class PropListEntity {

    /**
     * 属性1的ID
     */
    @SerializedName("prop1DetailId")
    private String prop1DetailId;

    /**
     * 属性1的名称
     */
    @SerializedName("prop1DetailName")
    private String prop1DetailName;

    /**
     * 商品SkuID，选择了两个属性获取一个SkuID
     */
    @SerializedName("skuId")
    private String skuId;
    /**
     * 属性2的ID
     */
    @SerializedName("prop2DetailId")
    private String prop2DetailId;
    /**
     * 属性2的名称,只有此属性被选中，才去获取它的详情介绍
     */
    @SerializedName("prop2DetailName")
    private String prop2DetailName;
    /**
     * 商品介绍
     */
    @SerializedName("itemIntroduce")
    private String itemIntroduce;
    /**
     * 商品参数介绍
     */
    @SerializedName("itemParaIntroduce")
    private String itemParaIntroduce;

    /**
     * Returns the id bound to "skuId"; null if the option was parsed without that key.
     */
    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProp1DetailId() {
        return prop1DetailId;
    }

    public void setProp1DetailId(String prop1DetailId) {
        this.prop1DetailId = prop1DetailId;
    }

    public String getProp1DetailName() {
        return prop1DetailName;
    }

    public void setProp1DetailName(String prop1DetailName) {
        this.prop1DetailName = prop1DetailName;
    }

    public String getProp2DetailId() {
        return prop2DetailId;
    }

    public void setProp2DetailId(String prop2DetailId) {
        this.prop2DetailId = prop2DetailId;
    }

    public String getProp2DetailName() {
        return prop2DetailName;
    }

    public void setProp2DetailName(String prop2DetailName) {
        this.prop2DetailName = prop2DetailName;
    }

    public String getItemIntroduce() {
        return itemIntroduce;
    }

    public void setItemIntroduce(String itemIntroduce) {
        this.itemIntroduce = itemIntroduce;
    }

    public String getItemParaIntroduce() {
        return itemParaIntroduce;
    }

    public void setItemParaIntroduce(String itemParaIntroduce) {
        this.itemParaIntroduce = itemParaIntroduce;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declarations, skuId first; null
        // values appear as the text null.
        return "PropListEntity [skuId=" + skuId + ", prop1DetailId="
                + prop1DetailId + ", prop1DetailName=" + prop1DetailName
                + ", prop2DetailId=" + prop2DetailId + ", prop2DetailName="
                + prop2DetailName + ", itemIntroduce=" + itemIntroduce
                + ", itemParaIntroduce=" + itemParaIntroduce + "]";
    }

}
