/*
 * Holds three whole-number counts, a monthly member count, a running member total and a monthly
 * trade count, with a no-arg constructor, a full constructor, accessors and a debug string.
 */
package cn.gartezo.fama.entry;

public class AchievementEntity {

	private int MonthVipCount;
	private int TotalVipCount;
	private int MonthTradeCount;

	public AchievementEntity() {
		super();
	}

	/**
	 * Arguments go in field order; all three are int, so a swapped pair still compiles and
	 * silently stores a value under the wrong field.
	 */
	public AchievementEntity(int monthVipCount, int totalVipCount,
			int monthTradeCount) {
		super();
		MonthVipCount = monthVipCount;
		TotalVipCount = totalVipCount;
		MonthTradeCount = monthTradeCount;
	}

	public int getMonthVipCount() {
		return MonthVipCount;
	}

	public void setMonthVipCount(int monthVipCount) {
		MonthVipCount = monthVipCount;
	}

	public int getTotalVipCount() {
		return TotalVipCount;
	}

	public void setTotalVipCount(int totalVipCount) {
		TotalVipCount = totalVipCount;
	}

	public int getMonthTradeCount() {
		return MonthTradeCount;
	}

	public void setMonthTradeCount(int monthTradeCount) {
		MonthTradeCount = monthTradeCount;
	}

	@Override
	public String toString() {
		return "AchievementEntity [MonthVipCount=" + MonthVipCount
				+ ", TotalVipCount=" + TotalVipCount + ", MonthTradeCount="
				+ MonthTradeCount + "]";
	}

}
