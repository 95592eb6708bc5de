/*
 * Bundles a member count, a list of traders and one single trader record, each settable on its own
 * with no link enforced between them.
 */
package cn.gartezo.fama.entry;

import java.util.ArrayList;

public class RetailTraderInfo {

	private int VipCount;
	private ArrayList<RetailTraderEntry> RetailTraderList;
	/**
	 * This field shares the class name; inside the class a bare RetailTraderInfo in an expression
	 * resolves to the field, not the type.
	 */
	private RetailTraderEntry RetailTraderInfo;

	public RetailTraderInfo() {
		super();
	}

	public RetailTraderInfo(int vipCount,
			ArrayList<RetailTraderEntry> retailTraderList,
			RetailTraderEntry retailTraderInfo) {
		super();
		VipCount = vipCount;
		RetailTraderList = retailTraderList;
		RetailTraderInfo = retailTraderInfo;
	}

	public int getVipCount() {
		return VipCount;
	}

	public void setVipCount(int vipCount) {
		VipCount = vipCount;
	}

	public ArrayList<RetailTraderEntry> getRetailTraderList() {
		return RetailTraderList;
	}

	public void setRetailTraderList(
			ArrayList<RetailTraderEntry> retailTraderList) {
		RetailTraderList = retailTraderList;
	}

	public RetailTraderEntry getRetailTraderInfo() {
		return RetailTraderInfo;
	}

	public void setRetailTraderInfo(RetailTraderEntry retailTraderInfo) {
		RetailTraderInfo = retailTraderInfo;
	}

	@Override
	public String toString() {
		// Nested entries print through their own toString, so one call prints every listed trader.
		return "RetailTraderInfo [VipCount=" + VipCount + ", RetailTraderList="
				+ RetailTraderList + ", RetailTraderInfo=" + RetailTraderInfo
				+ "]";
	}

}
