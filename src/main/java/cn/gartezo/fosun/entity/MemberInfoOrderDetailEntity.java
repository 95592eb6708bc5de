/*
 * Holds two price and quantity pairs. The constructor sets only the name and the SalesPrice pair,
 * leaving enter_price and enter_qty null and isGB 0.
 */
package cn.gartezo.fosun.entity;

/**
 * One item of an order day. isGB 1 reads SalesPrice and order_qty; other rows read enter_price and
 * enter_qty.
 */
public class MemberInfoOrderDetailEntity {
	private String item_name;
	private String SalesPrice;
	private String order_qty;
	public String enter_price;
	public String enter_qty;
	public int isGB;

	public MemberInfoOrderDetailEntity(String salesPrice, String itemName, String orderQty) {
		this.SalesPrice = salesPrice;
		this.item_name = itemName;
		this.order_qty = orderQty;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getSalesPrice() {
		return SalesPrice;
	}

	public String getOrder_qty() {
		return order_qty;
	}
}
