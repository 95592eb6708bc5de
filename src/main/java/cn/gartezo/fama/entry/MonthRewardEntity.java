/*
 * Carries one month's figures: year and month as ints, three reward values and three amount values
 * as doubles. Each reward has a matching amount (total, member, trade); nothing here computes or
 * checks one from another, so a total need not equal its parts.
 */
package cn.gartezo.fama.entry;

public class MonthRewardEntity {

	private double MonthRewards;
	private double MonthVipRewards;
	private double MonthTradeRewards;
	private int Year;
	private int Month;
	private double MonthAmount;
	private double MonthVipAmount;
	private double MonthTradeAmount;

	public MonthRewardEntity() {
		super();
	}

	/**
	 * Order is the three rewards, then year and month, then the three amounts; six doubles share
	 * one type, so moving an argument compiles silently and files a value under the wrong field.
	 */
	public MonthRewardEntity(double monthRewards, double monthVipRewards,
			double monthTradeRewards, int year, int month, double monthAmount,
			double monthVipAmount, double monthTradeAmount) {
		super();
		MonthRewards = monthRewards;
		MonthVipRewards = monthVipRewards;
		MonthTradeRewards = monthTradeRewards;
		Year = year;
		Month = month;
		MonthAmount = monthAmount;
		MonthVipAmount = monthVipAmount;
		MonthTradeAmount = monthTradeAmount;
	}

	public double getMonthRewards() {
		return MonthRewards;
	}

	public void setMonthRewards(double monthRewards) {
		MonthRewards = monthRewards;
	}

	public double getMonthVipRewards() {
		return MonthVipRewards;
	}

	public void setMonthVipRewards(double monthVipRewards) {
		MonthVipRewards = monthVipRewards;
	}

	public double getMonthTradeRewards() {
		return MonthTradeRewards;
	}

	public void setMonthTradeRewards(double monthTradeRewards) {
		MonthTradeRewards = monthTradeRewards;
	}

	public int getYear() {
		return Year;
	}

	public void setYear(int year) {
		Year = year;
	}

	public int getMonth() {
		return Month;
	}

	public void setMonth(int month) {
		Month = month;
	}

	public double getMonthAmount() {
		return MonthAmount;
	}

	public void setMonthAmount(double monthAmount) {
		MonthAmount = monthAmount;
	}

	public double getMonthVipAmount() {
		return MonthVipAmount;
	}

	public void setMonthVipAmount(double monthVipAmount) {
		MonthVipAmount = monthVipAmount;
	}

	public double getMonthTradeAmount() {
		return MonthTradeAmount;
	}

	public void setMonthTradeAmount(double monthTradeAmount) {
		MonthTradeAmount = monthTradeAmount;
	}

	@Override
	public String toString() {
		// Doubles print in Java's default form, so a reward of 5 appears as 5.0 and 0.1 + 0.2 as
		// 0.30000000000000004.
		return "MonthRewardEntity [MonthRewards=" + MonthRewards
				+ ", MonthVipRewards=" + MonthVipRewards
				+ ", MonthTradeRewards=" + MonthTradeRewards + ", Year=" + Year
				+ ", Month=" + Month + ", MonthAmount=" + MonthAmount
				+ ", MonthVipAmount=" + MonthVipAmount + ", MonthTradeAmount="
				+ MonthTradeAmount + "]";
	}

}
