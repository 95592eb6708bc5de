/*
 * The alternate names let Gson read either capitalisation into the same two fields, so one class
 * serves both the district and the store replies.
 */
package cn.gartezo.fosun.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A district: "districtID"/"name" from getDistrictsByDistricID, "DistrictID"/"Name" from
 * getRecentlyUsedStore.
 */
public class DistrictInfo {
	@SerializedName(value = "districtID", alternate = "DistrictID")
	private String districtID;
	@SerializedName(value = "name", alternate = "Name")
	private String name;

	public String getDistrictID() {
		return districtID;
	}

	public String getName() {
		return name;
	}
}
