// Stand-in for the app-upgrade library (not served by any Maven registry): the server's answer to a check.
package cn.o2marketing.android.api.upgrade;

public class UpgradeDataEntity {
	private final int resultCode;
	private final UpgradeEntity data;

	public UpgradeDataEntity(int resultCode, UpgradeEntity data) {
		this.resultCode = resultCode;
		this.data = data;
	}

	/** The server's ResultCode; -1 when the check failed. */
	public int getResultCode() {
		return resultCode;
	}

	/** The newest version, null when there is none. */
	public UpgradeEntity getData() {
		return data;
	}
}
