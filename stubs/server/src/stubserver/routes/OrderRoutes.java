package stubserver.routes;

import static stubserver.StubServer.array;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.save;
import static stubserver.StubServer.str;
import static stubserver.StubServer.where;
import static stubserver.StubServer.worker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Req;
import stubserver.Route;
import stubserver.StubServer;

/**
 * Orders, coupons, the scanner and staff management. Orders sit in "orders" (UnitID: the store), the actions
 * each order status allows in "orderActions" (Status, ActionCode, Text), logistics companies in "logistics"
 * (LogisticsID, LogisticsName), market events in "marketEvents" (MarketEventID) and their sign-ins in
 * "marketSignIns", coupons in "coupons" (Status 2 unused, 1 used; BeginDate, EndDate yyyy-MM-ddTHH:mm:ss).
 * Staff are the "users" (UserId, UnitId, Status 1 current or -1 former, Password as MD5) with the staff screens'
 * keys (User_Id, User_Name, User_Telephone, User_Code, Create_Time, Modify_Time, userRoleInfoList); the
 * customer's sub-systems sit in "apps" (Def_App_Id, Def_App_Code, Def_App_Name) and their roles in "roles"
 * (Role_Id, Role_Name, Role_Code, App_Sys_Id).
 */
public class OrderRoutes {
	public static void add() {
		Route orders = Route.list("orders", "OrderList").eq("UnitID").eq("IsPayment").eq("OrderStatus")
				.eq("OrderChannelID").like("OrderNo", "OrderNO").sort("OrderDate", true).page("PageIndex", "PageSize", 0)
				.pages("TotalPages");
		on("Order.Order.GetOrderListByUserId", r -> {
			r.p.addProperty("UnitID", String.valueOf(str(find("users", "UserId", String.valueOf(r.str("UserID"))), "UnitId")));
			return orders.handle(r);
		});
		on("Order.Order.GetOrderActions", OrderRoutes::actions);
		on("Order.Logistics.GetLogisticsCompany", Route.list("logistics", "LogisticsCompanyList")
				.like("LogisticsName", "LogisticsName"));
		on("Market.MarketSignIn.SetMarketSignIn", OrderRoutes::signIn);
		on("getCouponDetail", OrderRoutes::coupon);
		on("bestowCoupon", OrderRoutes::useCoupon);
		on("search_user", r -> {
			JsonObject o = worker(true, "", "topics", array(where("users", "UnitId", String.valueOf(r.str("unit_id")),
					"Status", String.valueOf(r.str("user_status")))));
			o.addProperty("success", 1);
			return o;
		});
		on("search_app", Route.list("apps", null).worker("data"));
		on("search_role", Route.list("roles", null).worker("topics").eq("app_sys_id", "App_Sys_Id"));
		on("user_save", OrderRoutes::saveUser);
		on("get_user_by_id", OrderRoutes::user);
		on("user_delete", OrderRoutes::resign);
		on("revertPassword", r -> {
			JsonObject u = find("users", "UserId", String.valueOf(r.str("user")));
			if (u == null) {
				return worker(false, "用户不存在", null, null);
			}
			u.addProperty("Password", StubServer.md5(r.str("password")));
			return worker(true, "", null, null);
		});
		on("DownloadQRCodeNew", r -> {
			JsonObject u = find("users", "UserId", String.valueOf(r.str("user_id")));
			if (u == null) {
				return fail("用户不存在");
			}
			r.type = "image/png";
			return StubServer.qrPng(str(u, "UserId"));
		});
	}

	/** The actions that the order's current status allows. */
	static Object actions(Req r) {
		JsonObject o = find("orders", "OrderID", String.valueOf(r.str("orderId")));
		if (o == null) {
			return fail("订单不存在");
		}
		JsonObject d = new JsonObject();
		d.add("Actions", array(where("orderActions", "Status", str(o, "Status"))));
		return ok("Data", d);
	}

	/** Signs a member in to a market event, once. */
	static Object signIn(Req r) {
		String vip = String.valueOf(r.str("VipID")), event = String.valueOf(r.str("MarketEventID"));
		if (find("vips", "VipID", vip) == null || find("marketEvents", "MarketEventID", event) == null) {
			return fail("会员或活动不存在");
		}
		if (!where("marketSignIns", "VipID", vip, "MarketEventID", event).isEmpty()) {
			return fail("该会员已签到");
		}
		JsonObject s = new JsonObject();
		s.addProperty("VipID", vip);
		s.addProperty("MarketEventID", event);
		s.addProperty("SignInTime", now("yyyy-MM-dd HH:mm:ss"));
		return ok("Data", save("marketSignIns", "SignInID", s));
	}

	static boolean expired(JsonObject c) {
		return String.valueOf(str(c, "EndDate")).compareTo(now("yyyy-MM-dd'T'HH:mm:ss.SSS")) < 0;
	}

	/** The coupon with its owner's name and whether it has expired (ResultCode 200). */
	static Object coupon(Req r) {
		JsonObject c = find("coupons", "CouponID", String.valueOf(r.str("cuponID")));
		if (c == null) {
			return fail("优惠券不存在");
		}
		JsonObject d = c.deepCopy();
		d.addProperty("isexpired", expired(c) ? "1" : "0");
		d.addProperty("VipName", str(find("vips", "VipID", String.valueOf(str(c, "VipID"))), "VipName"));
		return reply(200, "couponDetail", d);
	}

	/** An unused, unexpired coupon (by id, or by code) is used at the door (Status 1, DoorID). */
	static Object useCoupon(Req r) {
		String id = r.str("cuponID");
		JsonObject c = id != null ? find("coupons", "CouponID", id)
				: find("coupons", "CouponCode", String.valueOf(r.str("couponCode")));
		if (c == null || expired(c)) {
			return fail(c == null ? "优惠券不存在" : "该券已过期");
		}
		if (!MemberRoutes.use(c)) {
			return fail("该券已使用");
		}
		c.addProperty("DoorID", r.str("doorId"));
		JsonObject o = reply(200, "couponDetail", c);
		o.addProperty("Message", "核销成功");
		return o;
	}

	/**
	 * A new staff member (user_id absent: current, of the role's unit, signing in with User_Code and the
	 * password) or the edit of one (user_id); a login name taken by another user is refused.
	 */
	static Object saveUser(Req r) throws Exception {
		JsonObject u = r.body.deepCopy();
		String id = r.query.get("user_id"), pw = str(u, "User_Password");
		for (JsonObject o : where("users", "User_Code", String.valueOf(str(u, "User_Code")))) {
			if (!str(o, "UserId").equals(id)) {
				return worker(false, "登录名已存在", null, null);
			}
		}
		if (id == null) {
			id = StubServer.newId();
			JsonObject me = find("users", "UserId", String.valueOf(r.str("CustomerUserID")));
			u.addProperty("CustomerId", r.str("CustomerID"));
			u.addProperty("CustomerCode", str(me, "CustomerCode"));
			u.addProperty("Status", 1);
			u.addProperty("Create_Time", now("yyyy-MM-dd HH:mm:ss"));
		}
		u.remove("User_Password");
		if (pw != null && !pw.isEmpty()) {
			u.addProperty("Password", StubServer.md5(pw));
		}
		u.addProperty("UserId", id);
		u.addProperty("User_Id", id);
		u.addProperty("LoginName", str(u, "User_Code"));
		u.addProperty("UserName", str(u, "User_Name"));
		u.addProperty("UnitId", str(u.getAsJsonArray("userRoleInfoList").get(0).getAsJsonObject(), "UnitId"));
		u.addProperty("Modify_Time", now("yyyy-MM-dd HH:mm:ss"));
		save("users", "UserId", u);
		return worker(true, "保存成功", null, null);
	}

	/** The staff member with the names and codes of the roles. */
	static Object user(Req r) {
		JsonObject u = find("users", "UserId", String.valueOf(r.str("user_id")));
		if (u == null) {
			return worker(false, "用户不存在", null, null);
		}
		JsonObject d = u.deepCopy();
		d.remove("Password");
		for (JsonElement e : d.getAsJsonArray("userRoleInfoList")) {
			JsonObject ur = e.getAsJsonObject(), role = find("roles", "Role_Id", String.valueOf(str(ur, "RoleId")));
			ur.addProperty("RoleName", str(role, "Role_Name"));
			ur.addProperty("RoleCode", str(role, "Role_Code"));
		}
		return worker(true, "", "data", d);
	}

	/** The staff members named by ids take the status (-1: they leave). */
	static Object resign(Req r) {
		for (String id : String.valueOf(r.str("ids")).split(",")) {
			JsonObject u = find("users", "UserId", id);
			if (u == null) {
				return worker(false, "用户不存在", null, null);
			}
			u.addProperty("Status", r.num("status", -1));
			u.addProperty("Modify_Time", now("yyyy-MM-dd HH:mm:ss"));
		}
		return worker(true, "", null, null);
	}
}
