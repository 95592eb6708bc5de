/*
 * Holds a list of MemberTrendEntry points by reference, so later edits the caller makes to that
 * list show up here.
 */
package cn.gartezo.fama.entry;

import java.util.ArrayList;

public class MemberTrendInfo {

	private ArrayList<MemberTrendEntry> VipRiseList;

	public MemberTrendInfo() {
		super();
	}

	public MemberTrendInfo(ArrayList<MemberTrendEntry> vipRiseList) {
		super();
		VipRiseList = vipRiseList;
	}

	public ArrayList<MemberTrendEntry> getVipRiseList() {
		return VipRiseList;
	}

	public void setVipRiseList(ArrayList<MemberTrendEntry> vipRiseList) {
		VipRiseList = vipRiseList;
	}

	@Override
	public String toString() {
		// ArrayList.toString calls each entry's toString, and null is printed if no list was set.
		return "MemberTrendInfo [VipRiseList=" + VipRiseList + "]";
	}

}
