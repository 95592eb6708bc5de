/*
 * One data point of a series: an int month and an int member count, with accessors and a debug
 * string.
 */
package cn.gartezo.fama.entry;

public class MemberTrendEntry {
	private int Month;
	private int VipCount;

	public MemberTrendEntry() {
		super();
	}

	/**
	 * month comes before vipCount; both are int, so an order mistake compiles silently.
	 */
	public MemberTrendEntry(int month, int vipCount) {
		super();
		Month = month;
		VipCount = vipCount;
	}

	public int getMonth() {
		return Month;
	}

	public void setMonth(int month) {
		Month = month;
	}

	public int getVipCount() {
		return VipCount;
	}

	public void setVipCount(int vipCount) {
		VipCount = vipCount;
	}

	@Override
	public String toString() {
		return "MemberTrendEntry [Month=" + Month + ", VipCount=" + VipCount
				+ "]";
	}

}
