/*
 * Models one member delivery address with getters, setters and a toString, and turns itself into a
 * HashMap keyed by field name through entity2Map. The nested ConsigneeAddressData wraps a list of
 * these entities. The class is Serializable, so an instance can be written out whole with all ten
 * fields.
 */
package cn.gartezo.fosun.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 会员收货地址实体
 * 
 * 
 */
public class ConsigneeAddressEntity implements Serializable {
	
	/**
	 * Serialized instances stay readable after the class changes only while this value stays the
	 * same.
	 */
	private static final long serialVersionUID = 9150563808838252729L;
	private String vipAddressID;
	private String vipid;
	private String linkMan;
	private String linkTel;
	private String cityID;
	private String districtName;
	private String address;
	private String province;
	private String cityName;
	/**
	 * This is a primitive int, so an address whose value was never set reads 0, and entity2Map
	 * always puts a non-null Integer for it.
	 */
	private int isDefault ;
	
	//地址集合
	public static class ConsigneeAddressData{
		/**
		 * Holds the list reference as given; it is null until setItemList is called.
		 */
		private  List<ConsigneeAddressEntity> itemList;

		public List<ConsigneeAddressEntity> getItemList() {
			return itemList;
		}

		public void setItemList(List<ConsigneeAddressEntity> itemList) {
			this.itemList = itemList;
		}
		
	}
	

	public String getVipAddressID() {
		return vipAddressID;
	}

	public void setVipAddressID(String vipAddressID) {
		this.vipAddressID = vipAddressID;
	}

	public String getVipid() {
		return vipid;
	}

	public void setVipid(String vipid) {
		this.vipid = vipid;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		return "ConsigneeAddressEntity [vipAddressID=" + vipAddressID
				+ ", vipid=" + vipid + ", linkMan=" + linkMan + ", linkTel="
				+ linkTel + ", cityID=" + cityID + ", districtName="
				+ districtName + ", address=" + address + ", province="
				+ province + ", cityName=" + cityName + ", isDefault="
				+ isDefault + "]";
	}
	
	/**
	 * Entity2Map
	 * 
	 * @return Map<String,Object>
	 */
	public HashMap<String, Object>	entity2Map(){
		// Builds a new map on each call with one entry per field, using ten keys spelled like the
		// field names. String fields that are null go in as null values, which HashMap accepts,
		// and iteration order follows HashMap rather than the insertion order.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("vipAddressID", this.vipAddressID);
		map.put("vipid", this.vipid);
		map.put("linkMan", this.linkMan);
		map.put("linkTel", this.linkTel);
		map.put("cityID", this.cityID);
		map.put("districtName", this.districtName);
		map.put("address", this.address);
		map.put("isDefault", this.isDefault);
		map.put("province", this.province);
		map.put("cityName", this.cityName);
		return map;
		
	}

}
