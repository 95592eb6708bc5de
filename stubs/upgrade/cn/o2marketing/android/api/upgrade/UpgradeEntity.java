// Stand-in for the app-upgrade library (not served by any Maven registry): the newest version on the server.
package cn.o2marketing.android.api.upgrade;

public class UpgradeEntity {
	final int versionCode;
	final String versionName;
	final String downloadUrl;
	final String description;
	private final int isNewVersion;

	public UpgradeEntity(int versionCode, String versionName, String downloadUrl, String description, int isNewVersion) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.downloadUrl = downloadUrl;
		this.description = description;
		this.isNewVersion = isNewVersion;
	}

	/** 1 when this version is newer than the installed app, else 0. */
	public int getIsNewVersion() {
		return isNewVersion;
	}

	@Override
	public String toString() {
		return "UpgradeEntity [versionCode=" + versionCode + ", versionName=" + versionName + ", downloadUrl="
				+ downloadUrl + ", description=" + description + ", isNewVersion=" + isNewVersion + "]";
	}
}
