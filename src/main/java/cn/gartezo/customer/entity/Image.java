/*
 * Holds an image URL and its delete flag, both kept as strings, under the JSON keys imageUrl and
 * IsDelete.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {
	private static final long serialVersionUID = -2796700970771685800L;
	@Expose
	@SerializedName("imageUrl")
	public String ImageUrl;

	@Expose
	@SerializedName("IsDelete")
	public String IsDelete;

}
