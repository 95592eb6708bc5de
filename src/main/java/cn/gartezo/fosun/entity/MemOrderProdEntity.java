/*
 * Describes one product line of a member order for display: image, name, up to two property name
 * and value pairs, price and count. Price and count are Strings, so any total must be parsed by
 * the caller.
 */
package cn.gartezo.fosun.entity;

public class MemOrderProdEntity {

	private String imgUrl;
	private String itemName;
	
	private String propName1;
	private String propName1Value1;
	
	private String propName2;
	private String propName2Value2;
	
	private String price;//价格
	private String count;//数量
	
	/**
	 * Stores all eight arguments as given, with no null or format checks, so an item with a single
	 * property may leave propName2 and propName2Value2 null.
	 */
	public MemOrderProdEntity(String imgUrl, String itemName, String propName1,
			String propName1Value1, String propName2, String propName2Value2,
			String price, String count) {
		super();
		this.imgUrl = imgUrl;
		this.itemName = itemName;
		this.propName1 = propName1;
		this.propName1Value1 = propName1Value1;
		this.propName2 = propName2;
		this.propName2Value2 = propName2Value2;
		this.price = price;
		this.count = count;
	}
	
	/**
	 * The no-argument form leaves every field null so the setters can fill it.
	 */
	public MemOrderProdEntity(){
		
	}
	
	
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getPropName1() {
		return propName1;
	}

	public void setPropName1(String propName1) {
		this.propName1 = propName1;
	}

	public String getPropName1Value1() {
		return propName1Value1;
	}

	public void setPropName1Value1(String propName1Value1) {
		this.propName1Value1 = propName1Value1;
	}

	public String getPropName2() {
		return propName2;
	}

	public void setPropName2(String propName2) {
		this.propName2 = propName2;
	}

	public String getPropName2Value2() {
		return propName2Value2;
	}

	public void setPropName2Value2(String propName2Value2) {
		this.propName2Value2 = propName2Value2;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Prints all eight fields in declaration order; null ones appear as the text null.
	 */
	@Override
	public String toString() {
		return "MemOrderProdEntity [imgUrl=" + imgUrl + ", itemName="
				+ itemName + ", propName1=" + propName1 + ", propName1Value1="
				+ propName1Value1 + ", propName2=" + propName2
				+ ", propName2Value2=" + propName2Value2 + ", price=" + price
				+ ", count=" + count + "]";
	}

	
	
}
