/*
 * The alternate names let Gson read either key spelling into the same two fields, so one class
 * serves both replies.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A city: "cityId"/"cityName" from getCityByProvince, "CityId"/"CityName" from
 * getRecentlyUsedStore.
 */
public class CityInfo {
	@SerializedName(value = "cityId", alternate = "CityId")
	private String cityId;
	@SerializedName(value = "cityName", alternate = "CityName")
	private String cityName;

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}
}
