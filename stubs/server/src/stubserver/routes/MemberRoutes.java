package stubserver.routes;

import static stubserver.StubServer.find;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.save;
import static stubserver.StubServer.str;

import com.google.gson.JsonObject;

import stubserver.Req;
import stubserver.Route;

/**
 * Member service: members ("vips", keyed by VipID) and their service records ("serviceLogs").
 */
public class MemberRoutes {
	public static void add() {
		on("Customer.ApiServiceLog.GetApiVipServicesLogList",
				Route.list("serviceLogs", "VipServicesLogList").eq("VipID").page("PageIndex", "PageSize", 1));
		on("Customer.ApiServiceLog.SetApiVipServicesLog", MemberRoutes::writeServiceLog);
	}

	/** R29: the record as the list shows it, with the names of its member, staff user and unit. */
	static Object writeServiceLog(Req r) {
		JsonObject vip = find("vips", "VipID", r.str("VipID"));
		JsonObject user = find("users", "UserId", r.str("UserID"));
		JsonObject log = new JsonObject();
		log.addProperty("VipID", r.str("VipID"));
		log.addProperty("VipName", str(vip, "VipName"));
		log.addProperty("HeadImgUrl", str(vip, "ImageUrl"));
		log.addProperty("UserName", str(user, "UserName"));
		log.addProperty("UnitName", str(user, "UnitName"));
		log.addProperty("ServicesMode", r.str("ServicesType"));
		log.addProperty("ServicesTime", r.str("ServicesTime"));
		log.addProperty("Content", r.str("Content"));
		return ok("Data", save("serviceLogs", "ServicesLogID", log));
	}
}
