/*
 * Groups a list of ProductEntity items under one RetailTraderID string.
 */
package cn.gartezo.fama.entry;

import java.util.List;

public class ProductList {

		public String RetailTraderID;

		public List<ProductEntity> ItemList;

   }
