// Stand-in for the app-upgrade library (not served by any Maven registry): asks the server for the newest
// version and compares it with the installed app.
package cn.o2marketing.android.api.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpgradeConstructor {
	private final Context context;
	private final String checkUrl;

	public UpgradeConstructor(Context context, String checkUrl) {
		this.context = context.getApplicationContext();
		this.checkUrl = checkUrl;
	}

	/** GETs checkUrl + "action=GetNewestVersion" off the main thread; the answer reaches result on the main thread. */
	public void check(final UpgradeResult result) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				UpgradeDataEntity answer;
				try {
					answer = fetch();
				} catch (Exception e) {
					e.printStackTrace();
					answer = new UpgradeDataEntity(-1, null);
				}
				final UpgradeDataEntity a = answer;
				main.post(new Runnable() {
					public void run() {
						result.onUpgrade(a);
					}
				});
			}
		}.start();
	}

	private UpgradeDataEntity fetch() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(checkUrl + "action=GetNewestVersion").openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		try {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			conn.disconnect();
		}
		JSONObject jo = new JSONObject(out.toString("UTF-8"));
		JSONObject d = jo.optJSONObject("Data");
		UpgradeEntity data = null;
		if (d != null) {
			int code = d.getInt("VersionCode");
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			data = new UpgradeEntity(code, d.optString("VersionName"), d.optString("DownloadUrl"),
					d.optString("Description"), code > installed ? 1 : 0);
		}
		return new UpgradeDataEntity(jo.getInt("ResultCode"), data);
	}
}
