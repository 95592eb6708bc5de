// Stand-in for the app-upgrade library (not served by any Maven registry): the check's callback.
package cn.o2marketing.android.api.upgrade;

public interface UpgradeResult {
	/** Called on the main thread with the check's answer. */
	void onUpgrade(UpgradeDataEntity upgradeEntity);
}
