/*
 * One line of a withdrawal history: request number, application date as text, bank name, amount
 * and an int status code.
 */
package cn.gartezo.fama.entry;

public class WithDralLogEntity {

	private String WithdrawNo;
	private String ApplyDate;
	private String BankName;
	/**
	 * Amount is a boxed Double, so it is null until set, and unboxing that null into a double
	 * throws NullPointerException.
	 */
	private Double Amount;
	/**
	 * Status is a bare int defaulting to 0; its codes are not interpreted here.
	 */
	private int Status;

	public WithDralLogEntity() {
		super();
	}

	public WithDralLogEntity(String withdrawNo, String applyDate,
			String bankName, Double amount, int status) {
		super();
		WithdrawNo = withdrawNo;
		ApplyDate = applyDate;
		BankName = bankName;
		Amount = amount;
		Status = status;
	}

	public String getWithdrawNo() {
		return WithdrawNo;
	}

	public void setWithdrawNo(String withdrawNo) {
		WithdrawNo = withdrawNo;
	}

	public String getApplyDate() {
		return ApplyDate;
	}

	public void setApplyDate(String applyDate) {
		ApplyDate = applyDate;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public Double getAmount() {
		return Amount;
	}

	public void setAmount(Double amount) {
		Amount = amount;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "WithDralLogEntity [WithdrawNo=" + WithdrawNo + ", ApplyDate="
				+ ApplyDate + ", BankName=" + BankName + ", Amount=" + Amount
				+ ", Status=" + Status + "]";
	}

}
