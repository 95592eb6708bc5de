/*
 * One item category node with its image, parent id, an int flag and its child categories as a
 * list, giving a two-level tree.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class GetItemCategoryList {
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
	public String ItemCategoryParentId;

	/**
	 * 是否拥有分类
	 */
	public int IsHave;

	/**
	 * 品分类的下级分类
	 */
	public List<ItemCategoryChildList> ItemCategoryChildList;

}
