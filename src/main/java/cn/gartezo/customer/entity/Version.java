/*
 * Holds the update link Gson reads from the "updateUrl" key.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Version {
	@Expose
	@SerializedName("updateUrl")
	public String updateUrl;
}
