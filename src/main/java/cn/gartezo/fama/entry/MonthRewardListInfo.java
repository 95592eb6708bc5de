/*
 * Wraps a list of MonthRewardEntity rows; nothing here sorts or checks them, so month order and
 * gaps are whatever the list holds.
 */
package cn.gartezo.fama.entry;

import java.util.ArrayList;

public class MonthRewardListInfo {
	private ArrayList<MonthRewardEntity> MonthRewardList;

	public MonthRewardListInfo() {
		super();
	}

	public MonthRewardListInfo(ArrayList<MonthRewardEntity> monthRewardList) {
		super();
		MonthRewardList = monthRewardList;
	}

	public ArrayList<MonthRewardEntity> getMonthRewardList() {
		return MonthRewardList;
	}

	public void setMonthRewardList(ArrayList<MonthRewardEntity> monthRewardList) {
		MonthRewardList = monthRewardList;
	}

	@Override
	public String toString() {
		// Prints null when no list was set.
		return "MonthRewardListInfo [MonthRewardList=" + MonthRewardList + "]";
	}

}
