/*
 * @Expose marks both fields for a Gson built with excludeFieldsWithoutExposeAnnotation; a plain
 * Gson ignores the annotation.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A logistics company of GetLogisticsCompany.
 */
public class ExpressEntity {
	@Expose
	@SerializedName("LogisticsID")
	private String logisticsID;
	@Expose
	@SerializedName("LogisticsName")
	private String logisticsName;

	public String getLogisticsID() {
		return logisticsID;
	}

	public String getLogisticsName() {
		return logisticsName;
	}
}
