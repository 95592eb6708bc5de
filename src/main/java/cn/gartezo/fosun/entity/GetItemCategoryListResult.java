/*
 * Wraps the top-level category list under the field name GetItemCategoryList.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class GetItemCategoryListResult {
	public List<GetItemCategoryList> GetItemCategoryList;
}
