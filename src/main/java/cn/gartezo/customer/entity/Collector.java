/*
 * Gson model for a collector record, mapping OrdinaID, VipName and GetVipCount into private fields
 * behind plain getters and setters.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 *  收货员
 */
public class Collector
{
	//ID
	@SerializedName("OrdinaID")
	private int ordinaID;
	
	@SerializedName("VipName")
	private String name;
	
	/**
	 * The count is kept as text as sent.
	 */
	@SerializedName("GetVipCount")
	private String GetVipCount;
	
	public int getOrdinaID()
	{
		return ordinaID;
	}
	
	public void setOrdinaID(int ordinaID)
	{
		this.ordinaID = ordinaID;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getGetVipCount()
	{
		return GetVipCount;
	}
	
	public void setGetVipCount(String getVipCount)
	{
		GetVipCount = getVipCount;
	}

	@Override
	public String toString()
	{
		return "Collector [ordinaID=" + ordinaID + ", name=" + name + ", GetVipCount=" + GetVipCount + "]";
	}
	
}
