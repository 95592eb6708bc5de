/*
 * Holds the three flat lists of provinces, cities and districts that feed a three-level address
 * picker. The lists carry no links to one another here, and each getter returns the stored list
 * itself, which is null until its setter is called.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

/**
 * 
 * Description: 三级联动地址列表 Entity
 * 
 * 
 */
public class AddressListData {

	/**
	 * 省列表
	 */
	private List<ProvinceInfo> Provinces;

	/**
	 * 市列表
	 */
	private List<CityInfo> Cities;

	/**
	 * 区列表
	 */
	private List<DistrictInfo> Districts;

	public List<ProvinceInfo> getProvinces() {
		return Provinces;
	}

	public void setProvinces(List<ProvinceInfo> provinces) {
		Provinces = provinces;
	}

	public List<CityInfo> getCities() {
		return Cities;
	}

	public void setCities(List<CityInfo> cities) {
		Cities = cities;
	}

	public List<DistrictInfo> getDistricts() {
		return Districts;
	}

	public void setDistricts(List<DistrictInfo> districts) {
		Districts = districts;
	}

}
