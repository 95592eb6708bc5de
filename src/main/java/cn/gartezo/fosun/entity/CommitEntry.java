/*
 * Carries one page of product evaluations: the total count, the total page count, a good-rating
 * value kept as a String, and the list of CommitItemEntity items from ProdetailCommitEntity.
 */
package cn.gartezo.fosun.entity;

import java.util.List;

public class CommitEntry {
	private int Count;
	private int TotalPageCount;
	private String GoodPer;
	private List<ProdetailCommitEntity.CommitItemEntity> EvaluationList;
	public CommitEntry() {
		
	}
	/**
	 * Stores the list reference as given, so later changes to the caller's list show through
	 * getEvaluationList.
	 */
	public CommitEntry(int count, int totalPageCount, String goodPer,
			List<ProdetailCommitEntity.CommitItemEntity> evaluationList) {
		super();
		Count = count;
		TotalPageCount = totalPageCount;
		GoodPer = goodPer;
		EvaluationList = evaluationList;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public int getTotalPageCount() {
		return TotalPageCount;
	}
	public void setTotalPageCount(int totalPageCount) {
		TotalPageCount = totalPageCount;
	}
	public String getGoodPer() {
		return GoodPer;
	}
	public void setGoodPer(String goodPer) {
		GoodPer = goodPer;
	}
	public List<ProdetailCommitEntity.CommitItemEntity> getEvaluationList() {
		return EvaluationList;
	}
	public void setEvaluationList(List<ProdetailCommitEntity.CommitItemEntity> evaluationList) {
		EvaluationList = evaluationList;
	}
	/**
	 * Prints the evaluation list through the list's own toString, which calls toString on each
	 * item.
	 */
	@Override
	public String toString() {
		return "CommitEntry [Count=" + Count + ", TotalPageCount="
				+ TotalPageCount + ", GoodPer=" + GoodPer
				+ ", EvaluationList=" + EvaluationList + "]";
	}

}
