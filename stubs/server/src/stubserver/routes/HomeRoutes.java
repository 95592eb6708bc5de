package stubserver.routes;

import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.newId;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.save;
import static stubserver.StubServer.str;

import com.google.gson.JsonObject;

import java.util.Base64;

import stubserver.Req;
import stubserver.Route;

/**
 * Home tab, business school, settings, feedback and HQ messages. HQ news sit in "news" (GroupNewsId, Title,
 * Text, CreateTime, BusType, DeptID, IsRead), departments in "depts", school courses in "courses" and their
 * lessons in "lessons"; read logs go to "courseReads", feedback to "feedbacks", uploaded pictures to "uploads"
 * (Path, ObjectID, ExpandName, Base64str), served again at their Path.
 */
public class HomeRoutes {
	public static void add() {
		Route news = Route.list("news", "InnerGroupNewsList").eq("BusType").eq("DeptID").sort("CreateTime", true)
				.page("PageIndex", "PageSize", 0);
		on("Sys.InnerGroupNews.GetInnerGroupNewsList", r -> {
			// BusType 0 (the message centre) asks for every kind; 1 only for those of the home ticker
			if ("0".equals(r.str("BusType"))) {
				r.p.remove(Req.find(r.p, "BusType"));
			}
			return news.handle(r);
		});
		on("Sys.InnerGroupNews.GetInnerGroupNewsCount", HomeRoutes::newsCount);
		Route byId = Route.get("news", "GroupNewsId", "GroupNewsID", "NewsInfo");
		on("Sys.InnerGroupNews.GetInnerGroupNewsById", r -> {
			JsonObject n = find("news", "GroupNewsId", String.valueOf(r.str("GroupNewsID")));
			if (n != null) {
				n.addProperty("IsRead", 1);
			}
			return byId.handle(r);
		});
		on("GetDeptList", Route.list("depts", "DeptList").eq("CustomerID").sort("DisplayIndex", false));
		on("AP.ZMBA.GetZMBACourseList", Route.list("courses", "ZMBACourseList").sort("DisplayIndex", false));
		on("AP.ZMBA.GetZMBACourseDetailList", Route.list("lessons", "ZMBACourseDetailList").eq("CourseId")
				.sort("DisplayIndex", false).page("PageIndex", "PageSize", 1));
		on("AP.ZMBA.SetZMBACourseDetailReadLog", r -> withUser("courseReads", "ReadLogId", r));
		on("Customer.ApiServiceLog.AddVipFeedbackInfo", r -> withUser("feedbacks", "FeedbackId", r));
		on("VIP.LoginOut.RemoveAndriodMessageBind", r -> {
			String user = r.str("UserId");
			all("pushBinds").removeIf(b -> user != null && user.equals(str(b, "StaffUserId")));
			return ok(null, null);
		});
		on("UploadFiles", HomeRoutes::upload);
		on("/UploadFiles/", r -> {
			JsonObject u = find("uploads", "Path", r.path.substring(r.path.indexOf("/UploadFiles/")));
			if (u == null) {
				return fail("no such file");
			}
			r.type = "image/jpeg";
			return Base64.getDecoder().decode(str(u, "Base64str"));
		});
	}

	/** The unread HQ news and the unread share tools. */
	static Object newsCount(Req r) {
		JsonObject d = new JsonObject();
		d.addProperty("InnerGroupNewsCount", unread("news"));
		d.addProperty("SetoffToolsCount", unread("setoffTools"));
		return ok("Data", d);
	}

	private static int unread(String coll) {
		int n = 0;
		for (JsonObject o : all(coll)) {
			n += "1".equals(str(o, "IsRead")) ? 0 : 1;
		}
		return n;
	}

	/** Stores the request's parameters as a new record, with the staff user who sent it. */
	private static Object withUser(String coll, String idField, Req r) {
		JsonObject rec = r.body.deepCopy();
		rec.addProperty("UserId", r.userId);
		rec.addProperty(idField, "");
		return ok("Data", save(coll, idField, rec));
	}

	/** The picture (Base64, its "+" sent as %2b) is stored; Message holds the path it is served at. */
	static Object upload(Req r) {
		JsonObject u = new JsonObject();
		u.addProperty("ObjectID", r.str("ObjectID"));
		u.addProperty("ExpandName", r.str("ExpandName"));
		u.addProperty("UserID", r.userId);
		String data = String.valueOf(r.str("Base64str")).replace("%2b", "+").replace("%2B", "+");
		u.addProperty("Base64str", data);
		u.addProperty("Path", "/UploadFiles/" + newId() + "." + r.str("ExpandName"));
		all("uploads").add(u);
		JsonObject o = reply(0, null, null);
		o.addProperty("Message", str(u, "Path"));
		return o;
	}
}
