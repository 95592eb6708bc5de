/*
 * A child category node with the same fields as GetItemCategoryList except the nested child list,
 * so the tree stops at this level.
 */
package cn.gartezo.fosun.entity;

public class ItemCategoryChildList {
	/**
	 * 分类编码
	 */
	public String ItemCategoryId;
	/**
	 * 分类名称
	 */
	public String ItemCategoryName;
	/**
	 * 分类图片
	 */
	public String ImageUrl;
	
	/**
	 * 父分类编码
	 */
	public String ItemCategoryParentId ;
	
	/**
	*是否拥有分类
	*/
	public  int IsHave;

}
