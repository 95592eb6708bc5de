/*
 * Wraps a list of VipBankEntry cards behind a getter and setter; the list is held by reference,
 * not copied.
 */
package cn.gartezo.fama.entry;

import java.util.ArrayList;

public class VipBankListEntry {

	private ArrayList<VipBankEntry> VipBankList;

	public VipBankListEntry() {
		super();
	}

	public VipBankListEntry(ArrayList<VipBankEntry> vipBankList) {
		super();
		VipBankList = vipBankList;
	}

	public ArrayList<VipBankEntry> getVipBankList() {
		return VipBankList;
	}

	public void setVipBankList(ArrayList<VipBankEntry> vipBankList) {
		VipBankList = vipBankList;
	}

	@Override
	public String toString() {
		// Prints null when unset.
		return "VipBankListEntry [VipBankList=" + VipBankList + "]";
	}

}
