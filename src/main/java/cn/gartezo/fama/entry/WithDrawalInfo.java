/*
 * Describes one withdrawal setup: a current amount, one bank card's details, a daily amount with a
 * text description, and an int WDTime. The card fields carry the same names as VipBankEntry's, but
 * nothing copies between the two classes, so each value must be moved over by hand.
 */
package cn.gartezo.fama.entry;

public class WithDrawalInfo {

	private double WDCurrentAmount;

	private String VipBankID;

	private String BankName;

	private String AccountName;

	private String CardNo;

	private String LogoUrl;

	/**
	 * WDAmountDay is a number and WDAmountDayDesc its separate text; updating one leaves the other
	 * unchanged.
	 */
	private double WDAmountDay;

	private String WDAmountDayDesc;

	private int WDTime;

	public WithDrawalInfo() {
		super();
	}

	/**
	 * Nine parameters in field order; the two doubles sit first and seventh, and a swap among the
	 * five card strings still compiles.
	 */
	public WithDrawalInfo(double wDCurrentAmount, String vipBankID,
			String bankName, String accountName, String cardNo, String logoUrl,
			double wDAmountDay, String wDAmountDayDesc, int wDTime) {
		super();
		WDCurrentAmount = wDCurrentAmount;
		VipBankID = vipBankID;
		BankName = bankName;
		AccountName = accountName;
		CardNo = cardNo;
		LogoUrl = logoUrl;
		WDAmountDay = wDAmountDay;
		WDAmountDayDesc = wDAmountDayDesc;
		WDTime = wDTime;
	}

	public double getWDCurrentAmount() {
		return WDCurrentAmount;
	}

	public void setWDCurrentAmount(double wDCurrentAmount) {
		WDCurrentAmount = wDCurrentAmount;
	}

	public String getVipBankID() {
		return VipBankID;
	}

	public void setVipBankID(String vipBankID) {
		VipBankID = vipBankID;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getAccountName() {
		return AccountName;
	}

	public void setAccountName(String accountName) {
		AccountName = accountName;
	}

	public String getCardNo() {
		return CardNo;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

	public String getLogoUrl() {
		return LogoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}

	public double getWDAmountDay() {
		return WDAmountDay;
	}

	public void setWDAmountDay(double wDAmountDay) {
		WDAmountDay = wDAmountDay;
	}

	public String getWDAmountDayDesc() {
		return WDAmountDayDesc;
	}

	public void setWDAmountDayDesc(String wDAmountDayDesc) {
		WDAmountDayDesc = wDAmountDayDesc;
	}

	public int getWDTime() {
		return WDTime;
	}

	public void setWDTime(int wDTime) {
		WDTime = wDTime;
	}

	@Override
	public String toString() {
		// Amounts print in default double form, e.g. 100 as 100.0.
		return "WithDrawalInfo [WDCurrentAmount=" + WDCurrentAmount
				+ ", VipBankID=" + VipBankID + ", BankName=" + BankName
				+ ", AccountName=" + AccountName + ", CardNo=" + CardNo
				+ ", LogoUrl=" + LogoUrl + ", WDAmountDay=" + WDAmountDay
				+ ", WDAmountDayDesc=" + WDAmountDayDesc + ", WDTime="
				+ WDTime + "]";
	}

}
