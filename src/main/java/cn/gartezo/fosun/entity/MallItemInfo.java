/*
 * Represents a mall product as it moves from server JSON into a local shopping cart. The annotated
 * fields take the server keys, while customer, cart id, count, selection, sku and default image
 * are app-side state. Equality looks only at MallItemID, so list operations such as contains or
 * remove treat any two entries for the same product id as matching.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 积客商城商品信息实体
 * 
 */
public class MallItemInfo implements Serializable {

	private String customerId;
	private String customerName;
	
	/**
	 * 商品唯一ID
	 */
	@SerializedName("MallItemID")
	private String MallItemID;

	/**
	 * 商品名称
	 */
	@SerializedName("Name")
	private String Name;

	/**
	 * 优惠价
	 */
	@SerializedName("PreferentialPrice")
	private double PreferentialPrice;

	/**
	 * 市场价
	 */
	@SerializedName("MarketPrice")
	private double MarketPrice;

	/**
	 * 商品图片
	 */
	@SerializedName("ImageUrl")
	private String ImageUrl;
	/**
	 * 商品描述
	 */
	@SerializedName("Description")
	private String Description;
	
	/**
	 * 道具标识id 积客后台商品的唯一id
	 */
	@SerializedName("ClientID")
	private String clientID; 
	
	/**
	 * 门店ID
	 */
	@SerializedName("StoreID")
	private String storeID;
	/**
	 * 本地记录购物车商品信息
	 */
	private String shoppingCarId;
	/**
	 * 商品数量
	 */
	private int count = 1;
	/**
	 * 是否选中
	 */
	private boolean isSelected = false;


	/**
	 * storeName is the only field after the cart-state block that is mapped from the payload, and
	 * it uses the key StoreName.
	 */
	@SerializedName("StoreName")
	private String storeName;
	/**
	 * 商品实体对象的规格属性
	 */
	private Sku sku;
	/**
	 * 商品默认显示的图片
	 */
	private int defaultResId;
	
	public String getCustomerId() {
		return customerId;
	}
	
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}
	
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getMallItemID() {
		return MallItemID;
	}

	public void setMallItemID(String mallItemID) {
		MallItemID = mallItemID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public double getPreferentialPrice() {
		return PreferentialPrice;
	}

	public void setPreferentialPrice(double preferentialPrice) {
		PreferentialPrice = preferentialPrice;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		MarketPrice = marketPrice;
	}

	public String getShoppingCarId() {
		return shoppingCarId;
	}

	public void setShoppingCarId(String shoppingCarId) {
		this.shoppingCarId = shoppingCarId;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Accepts any int; nothing here keeps the count at or above the starting value of one.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getDefaultResId() {
		return defaultResId;
	}

	public void setDefaultResId(int defaultResId) {
		this.defaultResId = defaultResId;
	}

	public String getStoreID() {
		return storeID;
	}

	public void setStoreID(String storeID) {
		this.storeID = storeID;
	}


	public Sku getSku() {
		return sku;
	}

	public void setSku(Sku sku) {
		this.sku = sku;
	}

	/**
	 * Two items are equal when their MallItemID strings are equal, regardless of count, sku, store
	 * or selection state. The argument is cast to MallItemInfo without a type check, and this
	 * item's MallItemID is dereferenced, so callers must pass a MallItemInfo and the id must
	 * already be set.
	 */
	@Override
	public boolean equals(Object o) {
		return this.MallItemID
				.equals(((MallItemInfo) o).getMallItemID());
	}

	/**
	 * Prints the server fields followed by local cart state, with sku shown through its own
	 * toString and null fields shown as the text null.
	 */
	@Override
	public String toString() {
		return "MallItemInfo [MallItemID=" + MallItemID + ", Name=" + Name
				+ ", PreferentialPrice=" + PreferentialPrice + ", MarketPrice="
				+ MarketPrice + ", ImageUrl=" + ImageUrl + ", Description="
				+ Description + ", clientID=" + clientID + ", storeID="
				+ storeID + ", storeName=" + storeName + ", shoppingCarId="
				+ shoppingCarId + ", count=" + count + ", isSelected="
				+ isSelected + ", customerId=" + customerId + ", customerName="
				+ customerName + ", sku=" + sku + ", defaultResId="
				+ defaultResId + "]";
	}

	/**
	 * A static nested wrapper that holds a list of items under the name Items; because it is
	 * static, it can be created without a MallItemInfo instance.
	 */
	public static class MallCollectionDataEntity {
		private List<MallItemInfo> Items;

		public List<MallItemInfo> getItems() {
			return Items;
		}

		public void setItems(List<MallItemInfo> items) {
			Items = items;
		}

	}

}
