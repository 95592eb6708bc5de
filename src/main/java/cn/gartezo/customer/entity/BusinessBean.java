/*
 * Serializable Gson model of a business item whose fields bind to generic keys param1 to param16,
 * with list1 holding nested items of the same type.
 */
package cn.gartezo.customer.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BusinessBean implements Serializable
{
	private static final long serialVersionUID = 6754337171228943740L;
	/**
	 * 编号
	 */
	@Expose
	@SerializedName("param1")
	public String ID;
	@Expose
	@SerializedName("param2")
	public String InformationType;
	/**
	 * 标题
	 */
	@Expose
	@SerializedName("param3")
	public String BusinessName;
	@Expose
	@SerializedName("param5")
	public String Reader;
	@Expose
	@SerializedName("param6")
	public String Comment;
	@Expose
	@SerializedName("param7")
	public String LastUpdateTime;
	@Expose
	@SerializedName("param8")
	public String ZipURL;
	/**
	 * 描述
	 */
	@Expose
	@SerializedName("param9")
	public String Summary;
	@Expose
	@SerializedName("param11")
	public String Location;
	@Expose
	@SerializedName("param12")
	public String BusinessType;
	/** 所在区域 */
	@Expose
	@SerializedName("param13")
	public String Area;
	/** 价格 */
	@Expose
	@SerializedName("param14")
	public String Price;
	/** 季度 */
	@Expose
	@SerializedName("param15")
	public String SaleTime;
	/** 首图片 */
	@Expose
	@SerializedName("param16")
	public String ImageUrl;
	
	public boolean ShowTitle;
	
	public String ItemName;
	
	public boolean ShowLine;
	
	/**
	 * 二级列表
	 */
	@Expose
	@SerializedName("list1")
	public List<BusinessBean> list1;
}
