package stubserver.routes;

import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.newId;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Req;
import stubserver.Route;

/**
 * Customer-service chat and share tools: chat messages ("messages": cSMessageID, vipID, UserId of the staff
 * user, isCS (not 0: the staff side), contentTypeID, content, timeStamp in epoch ms, IsRead), the share tools
 * ("setoffTools", by ToolType), the tools sent to each member ("toolPushes": SetoffToolID, VipID), products
 * ("products") and their category tree ("itemCategories": top categories holding ItemCategoryChildList).
 */
public class ChatRoutes {
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
	private static final Route TOOLS = Route.list("setoffTools", "SetOffToolsList").eq("ToolsType", "ToolType")
			.page("PageIndex", "PageSize", 0);
	private static final Route ITEMS = Route.list("products", "itemList").key("content").eq("itemTypeId")
			.like("itemName", "itemName").sortBy("sortName", "sort").page("PageIndex", "pageSize", 0);

	public static void add() {
		on("VIP.VipGolden.GetSetOffIsPush", ChatRoutes::toolBadges);
		on("VIP.VipGolden.GetSetoffToolList", ChatRoutes::toolList);
		on("receiveMessageNew", ChatRoutes::messages);
		on("GetMessageVipInfo", ChatRoutes::conversations);
		on("receiveMessage", ChatRoutes::conversations);
		on("sendMessage", ChatRoutes::send);
		on("getItemList", ChatRoutes::items);
		on("GetItemCategoryList", Route.list("itemCategories", "GetItemCategoryList"));
	}

	/** Per tool type, the tools not yet sent to member BeShareVipID. */
	static Object toolBadges(Req r) {
		String vip = String.valueOf(r.str("BeShareVipID"));
		JsonObject d = new JsonObject();
		d.addProperty("SetOffToolIsPush", unsent("SetoffPoster", vip));
		d.addProperty("CTW_EventIsPush", unsent("CTW", vip));
		d.addProperty("CouponIsPush", unsent("Coupon", vip));
		return ok("Data", d);
	}

	/** The tools of ToolsType, each with IsPush "1" once sent to member BeShareVipID. */
	static Object toolList(Req r) {
		JsonObject reply = (JsonObject) TOOLS.handle(r);
		String vip = String.valueOf(r.str("BeShareVipID"));
		JsonArray rows = new JsonArray();
		for (JsonElement e : reply.getAsJsonObject("Data").getAsJsonArray("SetOffToolsList")) {
			JsonObject t = e.getAsJsonObject().deepCopy();
			t.addProperty("IsPush", sent(t, vip) ? "1" : "0");
			rows.add(t);
		}
		reply.getAsJsonObject("Data").add("SetOffToolsList", rows);
		return reply;
	}

	/**
	 * ReceiveType 2, the messages after CurrentGetTime, oldest first, and the next cursor; 3, the page
	 * of member common.UserId before NextTime, newest first (read by then), and the cursor of the page
	 * before; 1, the latest page of all.
	 */
	static Object messages(Req r) {
		int type = r.num("ReceiveType", 1), size = r.num("pageSize", 10);
		long upto = System.currentTimeMillis() - 1;
		JsonObject content = new JsonObject();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (type == 2) {
			long after = time(r.str("CurrentGetTime"), upto), cursor = upto;
			for (JsonObject m : sorted(false)) {
				if (ts(m) > after && ts(m) <= upto) {
					rows.add(m);
				}
			}
			if (rows.size() > size) {
				rows = rows.subList(0, size);
				cursor = ts(rows.get(size - 1));
			}
			content.addProperty("CurrentGetTime", TIME.format(new Date(cursor)));
		} else {
			long before = type == 3 ? time(r.str("NextTime"), upto) : upto + 1;
			for (JsonObject m : sorted(true)) {
				if (ts(m) < before && rows.size() < size && (type != 3 || String.valueOf(r.userId).equals(str(m, "vipID")))) {
					rows.add(m);
					if (type == 3 && "0".equals(str(m, "isCS"))) {
						m.addProperty("IsRead", 1);
					}
				}
			}
			content.addProperty("NextTime", TIME.format(new Date(rows.isEmpty() ? before : ts(rows.get(rows.size() - 1)))));
			content.addProperty("CurrentGetTime", TIME.format(new Date(upto)));
		}
		content.add("conversationList", shown(rows));
		return ok("content", content);
	}

	/** One row per member, newest conversation first: the last message and the member's unread count. */
	static Object conversations(Req r) {
		Map<String, JsonObject> last = new LinkedHashMap<String, JsonObject>();
		Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
		for (JsonObject m : sorted(true)) {
			String vip = str(m, "vipID");
			if (!last.containsKey(vip)) {
				last.put(vip, m);
				unread.put(vip, 0);
			}
			if ("0".equals(str(m, "isCS")) && !"1".equals(str(m, "IsRead"))) {
				unread.put(vip, unread.get(vip) + 1);
			}
		}
		List<JsonObject> rows = new ArrayList<JsonObject>(last.values());
		JsonArray list = shown(page(rows, r.num("pageIndex", 1) - 1, r.num("pageSize", 50)));
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			o.addProperty("unReadCount", unread.get(str(o, "vipID")));
			o.addProperty("lastUpdateTime", TIME.format(new Date(ts(o))));
		}
		JsonObject content = new JsonObject();
		content.add("conversationList", list);
		return ok("content", content);
	}

	/**
	 * A staff message to member VipIDInit, or to the member of conversation messageId; a tool or
	 * product sent (objectId) is recorded in toolPushes.
	 */
	static Object send(Req r) {
		String vip = r.str("VipIDInit");
		if (vip == null || vip.isEmpty()) {
			vip = str(find("messages", "cSMessageID", String.valueOf(r.str("messageId"))), "vipID");
		}
		if (find("vips", "VipID", String.valueOf(vip)) == null) {
			return fail("no such member: " + vip);
		}
		JsonObject m = new JsonObject();
		m.addProperty("cSMessageID", newId());
		m.addProperty("vipID", vip);
		m.addProperty("UserId", r.userId);
		m.addProperty("isCS", r.num("isCS", 1));
		m.addProperty("contentTypeID", r.num("contetTypeId", 1));
		m.addProperty("content", r.str("messageContent"));
		m.addProperty("timeStamp", System.currentTimeMillis());
		all("messages").add(m);
		String tool = r.str("objectId");
		if (tool != null && !tool.isEmpty() && where("toolPushes", "SetoffToolID", tool, "VipID", vip).isEmpty()) {
			JsonObject push = new JsonObject();
			push.addProperty("SetoffToolID", tool);
			push.addProperty("VipID", vip);
			all("toolPushes").add(push);
		}
		return ok("content", m);
	}

	/** The JikeTools screen sends its page as "page", the search screen as "PageIndex". */
	static Object items(Req r) {
		if (r.get("PageIndex") == null && r.get("page") != null) {
			r.p.add("PageIndex", r.get("page"));
		}
		return ITEMS.handle(r);
	}

	private static int unsent(String type, String vip) {
		int n = 0;
		for (JsonObject t : where("setoffTools", "ToolType", type)) {
			n += sent(t, vip) ? 0 : 1;
		}
		return n;
	}

	private static boolean sent(JsonObject tool, String vip) {
		return !where("toolPushes", "SetoffToolID", String.valueOf(str(tool, "SetoffToolID")), "VipID", vip).isEmpty();
	}

	/** The messages by time, newest first when desc. */
	private static List<JsonObject> sorted(boolean desc) {
		List<JsonObject> l = new ArrayList<JsonObject>(all("messages"));
		l.sort((a, b) -> (desc ? -1 : 1) * Long.compare(ts(a), ts(b)));
		return l;
	}

	/** Copies of the messages with the names the screens show: the member's and the staff user's. */
	private static JsonArray shown(List<JsonObject> rows) {
		JsonArray out = new JsonArray();
		for (JsonObject m : rows) {
			JsonObject o = m.deepCopy();
			JsonObject vip = find("vips", "VipID", String.valueOf(str(m, "vipID")));
			o.addProperty("vipName", str(vip, "VipName"));
			o.addProperty("vipHeadImage", str(vip, "ImageUrl"));
			o.addProperty("person", str(find("users", "UserId", String.valueOf(str(m, "UserId"))), "UserName"));
			out.add(o);
		}
		return out;
	}

	private static long ts(JsonObject m) {
		return m.get("timeStamp").getAsLong();
	}

	private static long time(String cursor, long def) {
		try {
			return TIME.parse(cursor).getTime();
		} catch (Exception e) {
			return def;
		}
	}
}
