/*
 * Gson fills both fields by their literal key names, order_date and DetailList; a missing key
 * leaves the field null.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

/**
 * One order day of a member (Data.OrderList in GetMemberInfo) with the goods bought that day.
 */
public class ItemCategoryEntity {
	private String order_date;
	private List<MemberInfoOrderDetailEntity> DetailList;

	public String getOrder_date() {
		return order_date;
	}

	public List<MemberInfoOrderDetailEntity> getDetailList() {
		return DetailList;
	}
}
