/*
 * Pairs a list of withdrawal records with an int total page count.
 */
package cn.gartezo.fama.entry;

import java.util.ArrayList;

public class WithDralLogListEntry {

	/**
	 * TotalPageCount and the list are set separately; nothing ties the count to the list's size,
	 * and it stays 0 if never set.
	 */
	private int TotalPageCount;
	private ArrayList<WithDralLogEntity> WithdrawDepositList;

	public WithDralLogListEntry() {
		super();
	}

	public WithDralLogListEntry(int totalPageCount,
			ArrayList<WithDralLogEntity> withdrawDepositList) {
		super();
		TotalPageCount = totalPageCount;
		WithdrawDepositList = withdrawDepositList;
	}

	public int getTotalPageCount() {
		return TotalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		TotalPageCount = totalPageCount;
	}

	public ArrayList<WithDralLogEntity> getWithdrawDepositList() {
		return WithdrawDepositList;
	}

	public void setWithdrawDepositList(
			ArrayList<WithDralLogEntity> withdrawDepositList) {
		WithdrawDepositList = withdrawDepositList;
	}

	@Override
	public String toString() {
		// Prints every record through WithDralLogEntity.toString.
		return "WithDralLogListEntry [TotalPageCount=" + TotalPageCount
				+ ", WithdrawDepositList=" + WithdrawDepositList + "]";
	}

}
