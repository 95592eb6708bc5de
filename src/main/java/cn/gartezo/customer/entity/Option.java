/*
 * Holds one lookup ID and value pair as Gson maps it.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class Option implements Serializable {
	private static final long serialVersionUID = 4335243340997514450L;
	@Expose
	@SerializedName("optionLookupID")
	public String optionLookupID;
	@Expose
	@SerializedName("optionValue")
	public String optionValue;
	
	@Override
	public String toString() {
		// MULTI_LINE_STYLE prints the class name and each field on its own line.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
