/*
 * Serializable record of one bank card linked to a member: link ID, bank ID and name, logo URL,
 * account holder name and card number, all strings.
 */
package cn.gartezo.fama.entry;

import java.io.Serializable;

public class VipBankEntry implements Serializable {

	/**
	 * A fixed ID lets streams written before a field change still load, with new fields at their
	 * defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String VipBankID;
	private String BankID;
	private String BankName;
	private String LogoUrl;
	private String AccountName;
	private String CardNo;

	/**
	 * Leaves every field null; Object's constructor still runs implicitly.
	 */
	public VipBankEntry() {

	}

	/**
	 * Six String parameters in field order; the compiler cannot catch a swap, such as bankID with
	 * bankName.
	 */
	public VipBankEntry(String vipBankID, String bankID, String bankName,
			String logoUrl, String accountName, String cardNo) {
		super();
		VipBankID = vipBankID;
		BankID = bankID;
		BankName = bankName;
		LogoUrl = logoUrl;
		AccountName = accountName;
		CardNo = cardNo;
	}

	public String getVipBankID() {
		return VipBankID;
	}

	public void setVipBankID(String vipBankID) {
		VipBankID = vipBankID;
	}

	public String getBankID() {
		return BankID;
	}

	public void setBankID(String bankID) {
		BankID = bankID;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getLogoUrl() {
		return LogoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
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

	@Override
	public String toString() {
		return "VipBankEntry [VipBankID=" + VipBankID + ", BankID=" + BankID
				+ ", BankName=" + BankName + ", LogoUrl=" + LogoUrl
				+ ", AccountName=" + AccountName + ", CardNo=" + CardNo + "]";
	}

}
