/*
 * Keeps a fixed table of order status codes and their labels, and builds from it a list sorted by
 * code and a lookup from label back to code. Each call rebuilds the table, so neither method
 * shares state with the other.
 */
package cn.gartezo.customer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class OrderStatusBean {
	/** 状态值 */
	public int status;
	/** 状态显示值 */
	public String statusValue;
	/** 是否选择 */
	public boolean isChecked;

	/**
	 * 订单默认状态
	 */
	public static HashMap<Integer, String> getStausMap() {
		// A new map is built on every call, so callers may change it without affecting later
		// calls.
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		// Code 0 is the smallest key, so its entry always sorts first in getStatusList.
		map.put(0, "全部");
		map.put(100, "未审核");
		map.put(200, "已审核");

		map.put(300, "未付款");
		map.put(400, "已付款");
		map.put(410, "备货中");
		map.put(500, "未发货");
		map.put(510, "未提货");
		map.put(600, "已发货");
		map.put(610, "已提货");
		map.put(700, "已完成");

		map.put(800, "已取消");
		map.put(900, "审核不通过");
		return map;
	}

	public static ArrayList<OrderStatusBean> getStatusList() {
		ArrayList<OrderStatusBean> mList = new ArrayList<OrderStatusBean>();
		HashMap<Integer, String> getStatusMap = getStausMap();
		// HashMap iteration follows hash order rather than code order, which is why the list is
		// sorted afterwards.
		for (Map.Entry<Integer, String> entry : getStatusMap.entrySet()) {
			OrderStatusBean bean = new OrderStatusBean();
			bean.status = entry.getKey();
			bean.statusValue = entry.getValue();
			mList.add(bean);
		}
		Collections.sort(mList, new Comparator<OrderStatusBean>() {
			@Override
			public int compare(OrderStatusBean o1, OrderStatusBean o2) {
				// An explicit three-way compare returns 1, -1 or 0 and never relies on subtracting
				// codes.
				return o1.status > o2.status ? 1 : o1.status < o2.status ? -1 : 0;
			}
		});
		return mList;
	}

	/**
	 * Reverse lookup by label text. For example, "已提货" gives 610, while an unmatched label gives
	 * the default 100; a null value throws NullPointerException at equals.
	 */
	public static int getOrderStatusByValue(String value) {
		int status = 100;
		HashMap<Integer, String> getStatusMap = getStausMap();
		for (Map.Entry<Integer, String> entry : getStatusMap.entrySet()) {
			if (value.equals(entry.getValue())) {
				status = entry.getKey();
				break;
			}
		}
		return status;
	}

}
