/*
 * Public-field record of one product line, with a selection flag.
 */
package cn.gartezo.fama.entry;

public class ProductEntity {
		public String ItemId;

		public String ItemName;

		public String imageUrl;

		/**
		 * Commission is text and starts as "0", not null.
		 */
		public String Commission = "0";

		public double SharePrice;

		public int SalesQty;

		public double SalesPrice;

		// 0未选中，1选中,默认0
		public int IsCheck;

}
