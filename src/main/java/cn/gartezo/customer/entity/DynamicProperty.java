/*
 * Holds one dynamic property for Gson: a control type, a property name, its value and an optional
 * list of options, with a multi-line reflective toString.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DynamicProperty implements Serializable {

	private static final long serialVersionUID = -5995330348320842120L;
	
	@Expose
	@SerializedName("controlType")
	public String controlType;

	@Expose
	@SerializedName("propertyName")
	public String propertyName;

	@Expose
	@SerializedName("propertyValue")
	public String propertyValue;

	@Expose
	@SerializedName("optionList")
	public List<Option> optionList;

	@Override
	public String toString() {
		// Reflection prints every field on its own line, and optionList appears through each
		// element's own toString.
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.MULTI_LINE_STYLE);
	}
}
