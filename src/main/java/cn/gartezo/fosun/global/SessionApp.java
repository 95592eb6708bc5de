/*
 * Application subclass that prepares process-wide services in onCreate and keeps the signed-in
 * user's and device's details in public static fields that any screen reads and writes. onCreate
 * loads the settings first, then the image loader, then platform, OS release and app version. The
 * per-instance maps carry values between screens and hold the cart, living as long as the process.
 * Push registration and the upgrade helper start only when a caller invokes their methods.
 */
package cn.gartezo.fosun.global;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;

import cn.gartezo.customer.entity.UserBean;
import cn.gartezo.fama.entry.ProductEntity;
import cn.gartezo.fosun.entity.MallItemInfo;

import cn.o2marketing.android.api.upgrade.UpgradeConstructor;

import com.baidu.android.pushservice.PushManager;
import com.melsanor.lib.global.AppManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: loads the settings and the image loader at start, and holds the session of the
 * signed-in staff member.
 */
public class SessionApp extends com.melsanor.lib.global.SessionApp {
	private static final String PUSH_API_KEY = "YOUR_PUSH_API_KEY";

	/**
	 * userId and customerId start as "0", not null, until sign-in sets them.
	 */
	public static String userId = "0";
	public static String customerId = "0";
	public static String unitId;
	public static String loginName;
	public static String userName;
	public static String CustomerName;
	public static String userPosition;
	public static String userCompany;
	public static String userImage;
	public static String clientId;
	public static ArrayList<UserBean.RoleCodeEntity> roleCodeList;
	/**
	 * menuCodeList starts empty, unlike roleCodeList, which stays null until assigned.
	 */
	public static ArrayList<UserBean.RoleCodeEntity> menuCodeList = new ArrayList<UserBean.RoleCodeEntity>();
	/** The goods picked for a distributor. */
	public static List<ProductEntity> itemProductList = new ArrayList<ProductEntity>();
	public static Bitmap headBitmap;
	/** The member being served. */
	public static String openId;
	public static String vipId;
	public static String ChannelId = "10";
	public static String sessionId;
	public static String version;
	public static String plat;
	public static String osInfo;
	public static String channel;
	public static String pushAppId;
	public static String pushUserId;
	public static String pushChannelId;
	public static String oaUrl;
	public static String updateURL;
	public static String IsMandatory;
	public static String UserID;
	public static String AreaID;
	public static String Token;
	public static String Locale;
	public static String BusinessZoneID;

	private final Map<String, Object> customMap = new HashMap<String, Object>();
	private final Map<String, List<MallItemInfo>> merchandiseNumberMap = new HashMap<String, List<MallItemInfo>>();
	private UpgradeConstructor upgradeConstructor;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before anything that reads Configuration, since it fixes which settings file
		// getProperty answers from.
		Configuration.loadProperty(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// languageCode is inherited from the base SessionApp; it holds only the language part,
		// e.g. zh for a zh_CN locale.
		languageCode = java.util.Locale.getDefault().getLanguage();
		plat = "Android";
		osInfo = Build.VERSION.RELEASE;
		try {
			// A failed lookup leaves version null; the name asked for is this app's own package.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static SessionApp getInstance_2() {
		// The cast holds only when the running application object is this class.
		return (SessionApp) getInstance();
	}

	/** Closes every screen. */
	public static void killStage() {
		AppManager.getAppManager().finishAllActivity();
	}

	/** Registers with the push service; its ids arrive later in pushAppId, pushUserId, pushChannelId. */
	public void baiduPushStart() {
		PushManager.startWork(this, PUSH_API_KEY, new PushManager.BindListener() {
			@Override
			public void onBind(String appId, String userId, String channelId) {
				// Runs when the bind completes, so the static ids stay null until then and readers
				// must allow for that.
				pushAppId = appId;
				pushUserId = userId;
				pushChannelId = channelId;
			}
		});
	}

	public void initUpgradeConstructor() {
		// Reads upgrade_url from the settings loaded at that moment, so it belongs after onCreate.
		upgradeConstructor = new UpgradeConstructor(this, Configuration.getProperty("upgrade_url"));
	}

	/** Null until initUpgradeConstructor has run. */
	public UpgradeConstructor getUpgradeConstructor() {
		return upgradeConstructor;
	}

	/** Values handed from one screen to another, e.g. "commitList". */
	public Object getByCustom(String key) {
		return customMap.get(key);
	}

	public void putByCustom(String key, Object value) {
		customMap.put(key, value);
	}

	/** Goods in the cart by client id. */
	public Map<String, List<MallItemInfo>> getMerchandiseNumberMap() {
		return merchandiseNumberMap;
	}
}
