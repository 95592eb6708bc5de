/*
 * Models the product-detail response: an outer envelope of status code, raw data string,
 * description, exception text and search count, with the product itself as a ProductDetailContent
 * under "content". ProductDetailContent gathers scalar product facts plus nested BrandInfo,
 * NearbyStoreEntity, SkuInfo and StoreInfo objects and lists of SalesUser, ImageInfo,
 * PropListEntity and Sku items; the nested types declared here are static, so Gson can build them
 * without an enclosing instance. The outer fields carry no @SerializedName, so their JSON keys are
 * the field names themselves, while nested fields are bound by annotation and several keys differ
 * in case or spelling from the Java names. Nothing here validates or derives values; missing keys
 * leave references null and numbers at zero.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailEntity {


    /**
     * Bound to the "code" key by field name; stays 0 when the key is missing.
     */
    private int code;
    /**
     * Read by Gson as a string, so the "data" value must be a JSON string, number or boolean; an
     * object or array under that key makes parsing fail.
     */
    private String data;
    private String description;
    private String exception;
    /**
     * Plain count from "searchCount"; 0 when the key is missing.
     */
    private int searchCount;
    /**
     * The product body is read straight from a top-level "content" key; ProductDetailData below
     * declares the same key, so either type can receive an object whose content holds a product.
     */
    private ProductDetailContent content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(int searchCount) {
        this.searchCount = searchCount;
    }

    /**
     * Null when the response has no "content" key, so callers must check before reading any
     * product field.
     */
    public ProductDetailContent getContent() {
        return content;
    }

    public void setContent(ProductDetailContent content) {
        this.content = content;
    }

    /**
     * Wraps only a content field with a getter and no setter, so its value can come only from
     * reflective deserialization.
     */
    public static class ProductDetailData{
        @SerializedName("content")
        private ProductDetailContent content;

        public ProductDetailContent getContent() {
            return content;
        }

    }



    /**
     * Gson keys are case-sensitive and several here differ from the field names (GG, Forpoints,
     * RoomImg, NearbyStore, deadlineTime), so a field can be renamed freely but changing an
     * annotation string changes which key is read.
     */
    public static class ProductDetailContent {
        //商品名称
        @SerializedName("itemName")
        private String itemName;
        //商品id
        @SerializedName("itemId")
        private String itemId;
        //活动ID
        @SerializedName("eventId")
        private String eventId;
        //是否被收藏
        @SerializedName("isKeep")
        private int isKeep;
        //已销售处多少份
        @SerializedName("salesQty")
        private int salesQty;

        //库存数量
        @SerializedName("overQty")
        private int overQty;
        //积分兑换的商品价格
        @SerializedName("integralExchange")
        private String integralExchange;



        //销售方式（当且仅当eventId非空时有效；00为普通销售，01积分兑换，'02'礼券，'03'商品券）
        @SerializedName("pTypeId")
        private String  pTypeId;
         //品牌详情
        @SerializedName("brandInfo")
        private BrandInfo  brandInfo;
        //推荐人数
        @SerializedName("salesPersonCount")
        private int salesPersonCount;
        /**
         * The key is spelled exactly as the field, "downloadPersionCount"; changing the spelling
         * in the annotation would stop this count from being filled and leave it at 0.
         */
        @SerializedName("downloadPersionCount")
        private int downloadPersionCount;
        /**
         * buyType and buyTypeDesc are separate keys read as strings; nothing here keeps the
         * description in step with the type.
         */
        @SerializedName("buyType")
        private String  buyType;
        @SerializedName("buyTypeDesc")
        private String  buyTypeDesc;
        /**
         * pTypeCode is read from its own key, apart from pTypeId above; no code in this class
         * links the two.
         */
        @SerializedName("pTypeCode")
        private String  pTypeCode;
        //商品分类ID
        @SerializedName("itemCategoryId")
        private String itemCategoryId;
        //商品分类名称
        @SerializedName("itemCategorName")
        private String itemCategorName;
        //商品属性
        @SerializedName("itemTypeDesc")
        private String itemTypeDesc;
        //商品风格
        @SerializedName("itemSortDesc")
        private String itemSortDesc;
        //商品备注信息
        @SerializedName("remark")
        private String remark;
        //商品规格
        @SerializedName("GG")
        private String gg;
        //结束时间
        @SerializedName("endTime")
        private String endTime;
        //使用规则
        @SerializedName("useInfo")
        private String  useInfo;
        //上柜门店信息
        @SerializedName("NearbyStore")
        private NearbyStoreEntity nearbyStore;

        //商品的标签
        @SerializedName("offersTips")
        private String  offersTips;
        //0-未放入购物车  1-已放入购物车
        @SerializedName("isShoppingCart")
        private   int isShoppingCart;
        //销售人数
        @SerializedName("salesCount")
        private int salesCount;
        //属性1名称
        @SerializedName("prop1Name")
        private   String prop1Name;
        //属性2名称
        @SerializedName("prop2Name")
        private   String prop2Name;
        //是否有属性2
        @SerializedName("isProp2")
        private   String isProp2;
        //剩余多少份
        @SerializedName("qty")
        private   int qty;
        //是否可兑换
        @SerializedName("isExchange")
        private   String isExchange;
        //商品列表返回的参数为Forpoints
        @SerializedName("Forpoints")
        private   String forpoints;
        /**
         * Read from the capitalized key "RoomImg", unlike most keys in this class, which start
         * lower case.
         */
        @SerializedName("RoomImg")
        private   String roomImg;
        //商品介绍
        @SerializedName("itemIntroduce")
        private   String itemIntroduce;
        //商品参数介绍
        @SerializedName("itemParaIntroduce")
        private   String itemParaIntroduce;
        //推荐用户列表
        @SerializedName("salesUserList")
        private List<SalesUser> salesUserList;
        //SKU信息
        @SerializedName("skuInfo")
        private SkuInfo  skuInfo;
        //用户信息
        @SerializedName("userInfo")
        private String  userInfo;
        //门店信息
        @SerializedName("storeInfo")
        private StoreInfo storeInfo;
        //促销结束日期
        @SerializedName("deadlineTime")
        private String deadLineTime;
        //联系电话
        @SerializedName("tel")
        private String  tel;
        //商品折扣
        @SerializedName("discountRate")
        private double  discountRate;
        //商品详情关联属性图片列表
        @SerializedName("prop1List")
        private List<PropListEntity> prop1List;

        //优惠券链接
        @SerializedName("couponURL")
        private String  couponURL;


        //商品详情图片列表
        @SerializedName("imageList")
        private List<ImageInfo> imageList;


        ////////////////商品详情////////////////
        //属性列表
        @SerializedName("skuList")
        private ArrayList<Sku> skuList;

        //套餐超过购买次数提示信息
        @SerializedName("overCount")
        private int overCount;

        /**
         * overQty, eventId, itemId and itemName have getters but no setters, so once parsed they
         * are not changed by any method of this class.
         */
        public int getOverQty() {
            return overQty;
        }

        /**
         * The pTypeId sale codes apply only when this id is non-empty, so check it before
         * branching on getpTypeId(); with a null or empty id the sale type has no defined meaning.
         */
        public String getEventId() {
            return eventId;
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        /**
         * Returns the raw sale code string; the codes 00 to 03 are compared as text, so "00" and
         * "0" are different values and leading zeros matter.
         */
        public String getpTypeId() {
            return pTypeId;
        }

        public void setpTypeId(String pTypeId) {
            this.pTypeId = pTypeId;
        }

        public String getpTypeCode() {
            return pTypeCode;
        }

        public void setpTypeCode(String pTypeCode) {
            this.pTypeCode = pTypeCode;
        }

        public String getBuyType() {
            return buyType;
        }

        public void setBuyType(String buyType) {
            this.buyType = buyType;
        }

        public String getBuyTypeDesc() {
            return buyTypeDesc;
        }

        public void setBuyTypeDesc(String buyTypeDesc) {
            this.buyTypeDesc = buyTypeDesc;
        }

        public int getSalesPersonCount() {
            return salesPersonCount;
        }

        public void setSalesPersonCount(int salesPersonCount) {
            this.salesPersonCount = salesPersonCount;
        }

        public int getDownloadPersionCount() {
            return downloadPersionCount;
        }

        public void setDownloadPersionCount(int downloadPersionCount) {
            this.downloadPersionCount = downloadPersionCount;
        }

        /**
         * Read as an int from "overCount"; 0 when missing, which cannot be told apart from a real
         * zero.
         */
        public int getOverCount() {
            return overCount;
        }

        public void setOverCount(int overCount) {
            this.overCount = overCount;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(String userInfo) {
            this.userInfo = userInfo;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getUseInfo() {
            return useInfo;
        }

        /**
         * Returns the value from the upper-case "GG" key.
         */
        public String getGg() {
            return gg;
        }


        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCouponURL() {
            return couponURL;
        }

        public void setCouponURL(String couponURL) {
            this.couponURL = couponURL;
        }

        public String getOffersTips() {
            return offersTips;
        }

        public void setOffersTips(String offersTips) {
            this.offersTips = offersTips;
        }

        /**
         * isKeep is an int flag; a missing key gives 0.
         */
        public int getIsKeep() {
            return isKeep;
        }

        public void setIsKeep(int isKeep) {
            this.isKeep = isKeep;
        }

        /**
         * A missing key gives 0, the not-in-cart value of the 0/1 flag.
         */
        public int getIsShoppingCart() {
            return isShoppingCart;
        }

        public void setIsShoppingCart(int isShoppingCart) {
            this.isShoppingCart = isShoppingCart;
        }

        public String getProp1Name() {
            return prop1Name;
        }

        public void setProp1Name(String prop1Name) {
            this.prop1Name = prop1Name;
        }

        public String getProp2Name() {
            return prop2Name;
        }

        public void setProp2Name(String prop2Name) {
            this.prop2Name = prop2Name;
        }

        /**
         * isProp2 is a String, so test it by string comparison, not as a boolean; null means the
         * key was missing.
         */
        public String getIsProp2() {
            return isProp2;
        }

        public void setIsProp2(String isProp2) {
            this.isProp2 = isProp2;
        }

        public String getItemCategoryId() {
            return itemCategoryId;
        }

        public void setItemCategoryId(String itemCategoryId) {
            this.itemCategoryId = itemCategoryId;
        }

        public String getItemCategorName() {
            return itemCategorName;
        }

        public void setItemCategorName(String itemCategorName) {
            this.itemCategorName = itemCategorName;
        }

        public String getItemTypeDesc() {
            return itemTypeDesc;
        }

        public void setItemTypeDesc(String itemTypeDesc) {
            this.itemTypeDesc = itemTypeDesc;
        }

        public String getItemSortDesc() {
            return itemSortDesc;
        }

        public void setItemSortDesc(String itemSortDesc) {
            this.itemSortDesc = itemSortDesc;
        }

        public int getSalesQty() {
            return salesQty;
        }

        public void setSalesQty(int salesQty) {
            this.salesQty = salesQty;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Null when the response omits "imageList", so guard before iterating; an empty JSON array
         * yields an empty list instead.
         */
        public List<ImageInfo> getImageList() {
            return imageList;
        }

        public void setImageList(List<ImageInfo> imageList) {
            this.imageList = imageList;
        }

        /**
         * Declared as ArrayList rather than List, so Gson creates an ArrayList here and the setter
         * accepts only that type.
         */
        public ArrayList<Sku> getSkuList() {
            return skuList;
        }

        public void setSkuList(ArrayList<Sku> skuList) {
            this.skuList = skuList;
        }

        public List<SalesUser> getSalesUserList() {
            return salesUserList;
        }

        public void setSalesUserList(List<SalesUser> salesUserList) {
            this.salesUserList = salesUserList;
        }

        public BrandInfo getBrandInfo() {
            return brandInfo;
        }

        public void setBrandInfo(BrandInfo brandInfo) {
            this.brandInfo = brandInfo;
        }

        public SkuInfo getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(SkuInfo skuInfo) {
            this.skuInfo = skuInfo;
        }

        public StoreInfo getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfo storeInfo) {
            this.storeInfo = storeInfo;
        }

        /**
         * Returns the first-level attribute options parsed from "prop1List" as PropListEntity
         * items; null when the key is missing.
         */
        public List<PropListEntity> getProp1List() {
            return prop1List;
        }

        public void setProp1List(List<PropListEntity> prop1List) {
            this.prop1List = prop1List;
        }

        /**
         * Value of the capitalized "Forpoints" key, held as a String.
         */
        public String getForpoints() {
            return forpoints;
        }

        public void setForpoints(String forpoints) {
            this.forpoints = forpoints;
        }

        public String getRoomImg() {
            return roomImg;
        }

        public void setRoomImg(String roomImg) {
            this.roomImg = roomImg;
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

        public void setUseInfo(String useInfo) {
            this.useInfo = useInfo;
        }

        /**
         * Sets the store read from "NearbyStore"; its getter, getNearbyStore, sits at the end of
         * the class.
         */
        public void setNearbyStore(NearbyStoreEntity nearbyStore) {
            this.nearbyStore = nearbyStore;
        }

        public void setGg(String gg) {
            this.gg = gg;
        }

        public int getSalesCount() {
            return salesCount;
        }

        public void setSalesCount(int salesCount) {
            this.salesCount = salesCount;
        }

        /**
         * The JSON key is "deadlineTime" with a lower-case l; only the Java names use deadLine.
         */
        public String getDeadLineTime() {
            return deadLineTime;
        }

        public void setDeadLineTime(String deadLineTime) {
            this.deadLineTime = deadLineTime;
        }

        /**
         * The points price is kept as a String, so any arithmetic on it needs an explicit parse
         * first.
         */
        public String getIntegralExchange() {
            return integralExchange;
        }

        public void setIntegralExchange(String integralExchange) {
            this.integralExchange = integralExchange;
        }

        public String getIsExchange() {
            return isExchange;
        }

        public void setIsExchange(String isExchange) {
            this.isExchange = isExchange;
        }

        /**
         * Parsed as a double; a missing key leaves 0.0, the same as an explicit rate of 0.
         */
        public double getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(double discountRate) {
            this.discountRate = discountRate;
        }

        public NearbyStoreEntity getNearbyStore() {
            return nearbyStore;
        }
    }


    /**
     * Brand id, logo URL, name and English name, each bound to a lower-camel key with a getter and
     * setter.
     */
    public static class BrandInfo{
        @SerializedName("brandId")
        private String brandId;
        @SerializedName("brandLogoURL")
        private String brandLogoURL;
        @SerializedName("brandName")
        private String brandName;
        @SerializedName("brandEngName")
        private String brandEngName;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandLogoURL() {
            return brandLogoURL;
        }

        public void setBrandLogoURL(String brandLogoURL) {
            this.brandLogoURL = brandLogoURL;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandEngName() {
            return brandEngName;
        }

        public void setBrandEngName(String brandEngName) {
            this.brandEngName = brandEngName;
        }
    }

    /**
     * One entry of "imageList": an image id and its URL, both strings.
     */
    public static class ImageInfo{
        @SerializedName("imageId")
        private String imageId;
        @SerializedName("imageURL")
        private String imageURL;

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }
    }

    /**
     * Only getters, so the user id and image URL come solely from deserialization.
     */
    public static class SalesUser{
        @SerializedName("userId")
        private  String userId;
        @SerializedName("imageURL")
        private  String imageURL;

        public String getUserId() {
            return userId;
        }

        public String getImageURL() {
            return imageURL;
        }
    }


    /**
     * Keys here are capitalized (StoreId, StoreName, Address, Tel, Distance) except "imageURL",
     * and there are no setters, so values come only from parsing.
     */
    public static class NearbyStoreEntity{
        //门店ID
        @SerializedName("StoreId")
        private String storeId;
        //门店名称
        @SerializedName("StoreName")
        private String  storeName;
        //门店图片
        @SerializedName("imageURL")
        private String  imageURL;
        //门店地址
        @SerializedName("Address")
        private String  address;
        //门店电话
        @SerializedName("Tel")
        private String  tel;
        /**
         * Read as a double with no unit stated in this class; 0.0 when the key is missing.
         */
        @SerializedName("Distance")
        private double  distance;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public double getDistance() {
            return distance;
        }
    }



    /**
     * Holds a SKU id and two attribute detail ids, under the same key names PropListEntity uses
     * for skuId, prop1DetailId and prop2DetailId.
     */
    public static class SkuInfo{
        @SerializedName("skuId")
        private String skuId;
        @SerializedName("prop1DetailId")
        private String prop1DetailId;
        @SerializedName("prop2DetailId")
        private String prop2DetailId;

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

        public String getProp2DetailId() {
            return prop2DetailId;
        }

        public void setProp2DetailId(String prop2DetailId) {
            this.prop2DetailId = prop2DetailId;
        }
    }

    /**
     * Unlike NearbyStoreEntity, these keys are lower camel case (storeId, storeName, address), so
     * the two store types do not read each other's id, name or address keys.
     */
    public static class StoreInfo{
        @SerializedName("storeId")
        private String storeId;
        @SerializedName("storeName")
        private String storeName;
        @SerializedName("address")
        private String address;
        @SerializedName("imageURL")
        private String imageURL;
        /**
         * Integer count from "storeCount"; 0 when the key is missing.
         */
        @SerializedName("storeCount")
        private int storeCount;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public int getStoreCount() {
            return storeCount;
        }

        public void setStoreCount(int storeCount) {
            this.storeCount = storeCount;
        }
    }
}
