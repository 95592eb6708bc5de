/*
 * province has no annotation, so Gson reads it from the key of the same name. The city fields
 * accept either spelling through their alternate names.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A province. getProvince reads "province" (getProvince list); getRecentlyUsedStore sends
 * "CityId"/"CityName" instead.
 */
public class ProvinceInfo {
	private String province;
	@SerializedName(value = "cityId", alternate = "CityId")
	private String cityId;
	@SerializedName(value = "cityName", alternate = "CityName")
	private String cityName;

	public String getProvince() {
		return province;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}
}
