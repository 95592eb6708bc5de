/*
 * Holds a product web logo value read from the JSON key WebLogo.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**商品LOGO
 */
public class TradeRemarkIconEntity {
	@SerializedName("WebLogo")
	@Expose
	public String WebLogo;
}
