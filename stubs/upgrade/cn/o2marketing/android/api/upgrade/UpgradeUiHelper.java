// Stand-in for the app-upgrade library (not served by any Maven registry): the "new version" dialog.
package cn.o2marketing.android.api.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpgradeUiHelper {

	/** Shows the version's name and description; the download button opens its URL in the browser. */
	public static void showUpgradeDialog(final Activity activity, final UpgradeEntity entity) {
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本 " + entity.versionName)
				.setMessage(entity.description)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.downloadUrl)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
