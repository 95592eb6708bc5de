/*
 * Gson fills both fields by their exact capitalised names, which match the BankList keys.
 */
package cn.gartezo.fama.entry;

/**
 * One bank of GetBank's BankList.
 */
public class BankEntry {
	private String BankID;
	private String BankName;

	public String getBankID() {
		return BankID;
	}

	public String getBankName() {
		return BankName;
	}
}
