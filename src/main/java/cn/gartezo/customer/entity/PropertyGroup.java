/*
 * Groups the dynamic properties of one personal-information section, parsed by Gson from
 * "propertyList". It is Serializable, so the list can travel inside a serialized UserTag.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 个人信息属性
 */
public class PropertyGroup implements Serializable{
	
	private static final long serialVersionUID = -8347452064724282974L;

	@Expose
	@SerializedName("propertyList")
	public List<DynamicProperty> propertyList;

	@Override
	public String toString() {
		// Reflection prints every non-static field on its own line; the list is shown through its
		// own toString.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
}
