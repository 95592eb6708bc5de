package stubserver.routes;

import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.md5;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;
import static stubserver.StubServer.worker;

import com.google.gson.JsonObject;

import stubserver.Req;

/**
 * Sign-in, password change, push binding and the upgrade check. Users ("users") hold the lower-case hex MD5
 * of their password under Password; push binds go to "pushBinds"; versions sit in "appVersion".
 */
public class LoginRoutes {
	public static void add() {
		on("VIP.Login.SetSignIn", LoginRoutes::signIn);
		on("SetPassWord", LoginRoutes::setPassword);
		on("setAndroidBasic", LoginRoutes::bindPush);
		on("GetNewestVersion", LoginRoutes::newestVersion);
	}

	/** The user of CustomerCode + LoginName whose hash matches, with his newest head; a disabled user too (the app checks Status). */
	static Object signIn(Req r) {
		for (JsonObject u : all("users")) {
			if (same(u, "CustomerCode", r.str("CustomerCode")) && same(u, "LoginName", r.str("LoginName"))) {
				if (!same(u, "Password", r.str("Password"))) {
					return fail("密码错误");
				}
				JsonObject user = u.deepCopy();
				user.remove("Password");
				user.addProperty("HeadImg", DistributorRoutes.head(str(u, "UserId"), str(u, "HeadImg")));
				return ok("Data", user);
			}
		}
		return fail("用户名不存在");
	}

	/** Plain old and new passwords; the stored hash changes, so only the new one signs in afterwards. */
	static Object setPassword(Req r) throws Exception {
		JsonObject u = find("users", "UserId", String.valueOf(r.str("pID")));
		if (u == null) {
			return worker(false, "用户不存在", null, null);
		}
		if (!md5(String.valueOf(r.str("pOldPWD"))).equalsIgnoreCase(str(u, "Password"))) {
			return worker(false, "原密码错误", null, null);
		}
		u.addProperty("Password", md5(String.valueOf(r.str("pNewPWD"))));
		return worker(true, "密码修改成功", null, null);
	}

	/** One bind per push channel, with the staff user and customer it was made for. */
	static Object bindPush(Req r) {
		JsonObject b = r.body.deepCopy();
		b.addProperty("StaffUserId", r.userId);
		b.addProperty("CustomerId", r.customerId);
		all("pushBinds").remove(find("pushBinds", "channelId", String.valueOf(r.str("channelId"))));
		all("pushBinds").add(b);
		return ok("content", b);
	}

	/** The upgrade check: the record with the highest VersionCode. */
	static Object newestVersion(Req r) {
		JsonObject newest = null;
		for (JsonObject v : all("appVersion")) {
			if (newest == null || v.get("VersionCode").getAsInt() > newest.get("VersionCode").getAsInt()) {
				newest = v;
			}
		}
		return newest == null ? fail("没有版本信息") : ok("Data", newest);
	}

	private static boolean same(JsonObject o, String field, String value) {
		return value != null && value.equalsIgnoreCase(str(o, field));
	}
}
