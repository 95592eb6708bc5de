/*
 * Wraps one list of BankEntry objects behind a getter and setter; the list reference is stored as
 * passed, so the caller and this holder share it.
 */
package cn.gartezo.fama.entry;

import java.util.ArrayList;

public class BankListEntry {

	private ArrayList<BankEntry> BankList;

	public BankListEntry() {
		super();
	}

	public BankListEntry(ArrayList<BankEntry> bankList) {
		super();
		BankList = bankList;
	}

	public ArrayList<BankEntry> getBankList() {
		return BankList;
	}

	public void setBankList(ArrayList<BankEntry> bankList) {
		BankList = bankList;
	}

	@Override
	public String toString() {
		return "BankListEntry [BankList=" + BankList + "]";
	}

}
