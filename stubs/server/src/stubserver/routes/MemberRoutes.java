package stubserver.routes;

import static stubserver.StubServer.all;
import static stubserver.StubServer.dbl;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.save;
import static stubserver.StubServer.str;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import stubserver.Req;
import stubserver.Route;
import stubserver.StubServer;

/**
 * Member service: members ("vips", keyed by VipID, their tags under IdentityTagsList), their service records
 * ("serviceLogs"), e-coupons ("coupons": Status 2 unused, 1 used), member-QR scan sessions ("qrSessions", keyed
 * by paraTmp; a member's scan sets the session's VipID), rebate entries ("virtualOrders"), the tag catalogue
 * ("tagTypes": TypeId, TypeName, TagsList) and the members' orders ("orders").
 */
public class MemberRoutes {
	/** Order status codes and their texts. */
	private static final Map<String, String> STATUS = new HashMap<String, String>();

	static {
		String[] s = { "100", "未审核", "200", "已审核", "300", "未付款", "400", "已付款", "410", "备货中", "500", "未发货",
				"510", "未提货", "600", "已发货", "610", "已提货", "700", "已完成", "800", "已取消", "900", "审核不通过" };
		for (int i = 0; i < s.length; i += 2) {
			STATUS.put(s[i], s[i + 1]);
		}
	}

	public static void add() {
		on("Customer.ApiServiceLog.GetApiVipServicesLogList",
				Route.list("serviceLogs", "VipServicesLogList").eq("VipID").page("PageIndex", "PageSize", 1));
		on("Customer.ApiServiceLog.SetApiVipServicesLog", MemberRoutes::writeServiceLog);
		on("getDimensionalCode", MemberRoutes::qrCode);
		on("getDimensionalCodeByVipInfo", MemberRoutes::qrScan);
		on("/QRCode/", r -> {
			r.type = "image/png";
			return StubServer.qrPng(r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", ""));
		});
		on("VIP.Login.GetMemberInfo", MemberRoutes::memberInfo);
		on("setVirtualOrderInfo", MemberRoutes::rebate);
		on("GetCouponList", ofVip(Route.list("coupons", "CouponList").eq("VipID").eq("Status").eq("UnitID")
				.page("PageIndex", "PageSize", 0).pages("TotalPageCount").count("Total")));
		on("UpdateCoupon", MemberRoutes::useCoupon);
		on("VIP.Order.GetOrders", ofVip(Route.list("orders", "Orders").eq("VipID").eq("UnitID").sort("OrderDate", true)
				.page("PageIndex", "PageSize", 0).pages("TotalPageCount")));
		on("Order.Order.GetOrderDetail", Route.get("orders", "OrderID", "OrderID", "OrderListInfo"));
		on("Order.Order.ProcessAction", MemberRoutes::processAction);
		on("GetTagTypeAndTags", Route.list("tagTypes", "TagTypesAndTags").page("PageIndex", "PageSize", 1).pages("TotalPages"));
		on("SetVipTags", MemberRoutes::setTags);
	}

	/** The record as the list shows it, with the names of its member, staff user and unit. */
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

	/** A route over the records of the member whom the request names as its user (the vip body of B8). */
	static StubServer.Handler ofVip(Route route) {
		return r -> {
			r.p.addProperty("VipID", String.valueOf(r.userId));
			return route.handle(r);
		};
	}

	/** A new scan session of the unit, with the address of its QR picture (a distributor's code apart). */
	static Object qrCode(Req r) {
		if ("RetailQrCode".equals(r.str("TypeCode"))) {
			return DistributorRoutes.retailQr(r);
		}
		JsonObject s = new JsonObject();
		s.addProperty("unitId", r.str("unitId"));
		s.addProperty("VipDCode", r.str("VipDCode"));
		save("qrSessions", "paraTmp", s);
		s.addProperty("imageUrl", StubServer.base() + "/QRCode/" + str(s, "paraTmp") + ".png");
		return ok("Data", s);
	}

	/** Status "0" until a member has scanned the session, then "1" with that member's id. */
	static Object qrScan(Req r) {
		JsonObject s = find("qrSessions", "paraTmp", String.valueOf(r.str("paraTmp")));
		if (s == null) {
			return fail("二维码已失效");
		}
		String vipId = str(s, "VipID");
		JsonObject content = new JsonObject();
		content.addProperty("status", vipId == null ? "0" : "1");
		content.addProperty("userId", vipId == null ? "" : vipId);
		content.addProperty("openId", vipId == null ? "" : String.valueOf(str(find("vips", "VipID", vipId), "OpenId")));
		JsonObject data = new JsonObject();
		data.add("content", content);
		return ok("Data", data);
	}

	/**
	 * The member by MemberID, else by the phone in SearchFlag (ResultCode 330 when there is none), with the
	 * member's tags and the goods of the member's completed orders on the last three days they bought (no OrderList
	 * when there are none).
	 */
	static Object memberInfo(Req r) {
		String id = r.str("MemberID"), phone = r.str("SearchFlag");
		JsonObject vip = null;
		for (JsonObject v : all("vips")) {
			if (id != null && !id.isEmpty() ? id.equals(str(v, "VipID"))
					: phone != null && !phone.isEmpty() && (phone.equals(str(v, "Mobile")) || phone.equals(str(v, "Phone")))) {
				vip = v;
			}
		}
		if (vip == null) {
			JsonObject o = fail("该用户不存在");
			o.addProperty("ResultCode", 330);
			return o;
		}
		Map<String, JsonArray> days = new TreeMap<String, JsonArray>(Collections.reverseOrder());
		for (JsonObject o : where("orders", "VipID", str(vip, "VipID"), "OrderStatus", "700")) {
			JsonArray rows = days.computeIfAbsent(str(o, "OrderDate").substring(0, 10), k -> new JsonArray());
			for (JsonElement e : o.getAsJsonArray("OrderDetails")) {
				JsonObject d = e.getAsJsonObject(), row = new JsonObject();
				row.addProperty("item_name", str(d, "ItemName"));
				row.addProperty("SalesPrice", str(d, "SalesPrice"));
				row.addProperty("order_qty", str(d, "Qty"));
				row.add("isGB", d.get("isGB"));
				row.addProperty("enter_price", str(d, "SumPrice"));
				row.addProperty("enter_qty", str(d, "EnterQty"));
				rows.add(row);
			}
		}
		JsonArray orderDays = new JsonArray();
		for (Map.Entry<String, JsonArray> d : days.entrySet()) {
			if (orderDays.size() < 3) {
				JsonObject day = new JsonObject();
				day.addProperty("order_date", d.getKey());
				day.add("DetailList", d.getValue());
				orderDays.add(day);
			}
		}
		JsonObject data = new JsonObject();
		data.add("MemberInfo", vip);
		data.add("IdentityTagsList", vip.has("IdentityTagsList") ? vip.get("IdentityTagsList") : new JsonArray());
		if (orderDays.size() > 0) {
			data.add("OrderList", orderDays);
		}
		return ok("Data", data);
	}

	/**
	 * Stores the rebate entry (ResultCode 200); with a member, credits amount × the member's ReturnRate to
	 * the member's ReturnAmount.
	 */
	static Object rebate(Req r) {
		String vipId = r.str("VipId");
		JsonObject vip = vipId == null || vipId.isEmpty() ? null : find("vips", "VipID", vipId);
		if (vip == null && vipId != null && !vipId.isEmpty()) {
			return fail("会员不存在");
		}
		JsonObject entry = r.body.deepCopy();
		if (vip != null) {
			double credit = Math.round(Double.parseDouble(r.str("amount")) * dbl(vip, "ReturnRate") * 100) / 100.0;
			entry.addProperty("ReturnAmount", credit);
			vip.addProperty("ReturnAmount", dbl(vip, "ReturnAmount") + credit);
		}
		return reply(200, "Data", save("virtualOrders", "VirtualOrderID", entry));
	}

	/** An unused coupon becomes used, so GetCouponList for unused ones leaves it out. */
	static Object useCoupon(Req r) {
		JsonObject c = find("coupons", "CouponID", String.valueOf(r.str("CouponID")));
		return use(c) ? ok("Data", c) : fail("该券不可使用");
	}

	/** Marks an unused coupon used (Status 1), for UpdateCoupon and bestowCoupon; false for none or a used one. */
	static boolean use(JsonObject coupon) {
		if (coupon == null || "1".equals(str(coupon, "Status"))) {
			return false;
		}
		coupon.addProperty("Status", 1);
		return true;
	}

	/**
	 * The order takes the action's status (OrderStatus/Status and their texts, the text also as Message); a
	 * pick-up's OrderItemInfoList stores the weight and amount typed for each weighed item (EnterQty, SumPrice by
	 * SkuId); a shipment stores its DeliverCompany and DeliverOrder.
	 */
	static Object processAction(Req r) {
		JsonObject o = find("orders", "OrderID", String.valueOf(r.str("OrderID")));
		String code = r.str("ActionCode"), desc = STATUS.get(code);
		if (o == null || desc == null) {
			return fail("操作失败");
		}
		o.addProperty("OrderStatus", Integer.valueOf(code));
		o.addProperty("Status", code);
		o.addProperty("OrderStatusDesc", desc);
		o.addProperty("StatusDesc", desc);
		JsonElement items = r.get("OrderItemInfoList");
		if (items != null && items.isJsonArray() && o.has("OrderDetails")) {
			for (JsonElement e : items.getAsJsonArray()) {
				for (JsonElement d : o.getAsJsonArray("OrderDetails")) {
					JsonObject item = e.getAsJsonObject(), detail = d.getAsJsonObject();
					if (String.valueOf(str(item, "SkuId")).equals(str(detail, "SKUID"))) {
						detail.addProperty("EnterQty", str(item, "EnterQty"));
						detail.addProperty("SumPrice", str(item, "SumPrice"));
					}
				}
			}
		}
		for (String k : new String[] { "DeliverCompany", "DeliverOrder" }) {
			if (r.str(k) != null) {
				o.addProperty(k, r.str(k));
			}
		}
		JsonObject out = ok("Data", o);
		out.addProperty("Message", desc);
		return out;
	}

	/** The member's tags become the list sent; a tag without id takes the catalogue's id of its name, or a new one. */
	static Object setTags(Req r) {
		JsonObject vip = find("vips", "VipID", String.valueOf(r.str("VIPID")));
		JsonElement tags = r.get("IdentityTagsList");
		if (vip == null || tags == null || !tags.isJsonArray()) {
			return fail("会员不存在");
		}
		for (JsonElement e : tags.getAsJsonArray()) {
			JsonObject tag = e.getAsJsonObject();
			String tagId = str(tag, "TagsId");
			for (JsonObject type : all("tagTypes")) {
				for (JsonElement t : type.getAsJsonArray("TagsList")) {
					if ((tagId == null || tagId.isEmpty()) && str(tag, "TagsName").equals(str(t.getAsJsonObject(), "TagsName"))) {
						tagId = str(t.getAsJsonObject(), "TagsId");
					}
				}
			}
			tag.addProperty("TagsId", tagId == null || tagId.isEmpty() ? StubServer.newId() : tagId);
		}
		vip.add("IdentityTagsList", tags.deepCopy());
		return ok("Data", vip);
	}
}
