package stubserver.routes;

import static stubserver.StubServer.all;
import static stubserver.StubServer.array;
import static stubserver.StubServer.base;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.save;
import static stubserver.StubServer.str;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Req;
import stubserver.Route;
import stubserver.StubServer;

/**
 * Shopping for a member: goods ("items": itemId, itemName, CustomerId, unit Field9, imageList with paths on this server,
 * skuList whose skus carry prop1DetailId/skuProp1 and prop2DetailId/skuProp2), reviews ("evaluations" by ObjectID),
 * the staff's carts ("shoppingCarts"), pick-up stores ("stores": storeName, tellphone, address, CustomerId,
 * province, cityName, districtName), the members' addresses ("addresses": vipAddressID, vipid, linkMan, linkTel,
 * cityID, province, cityName, districtName, address, isDefault), the regions ("provinces": province; "cities":
 * cityId, cityName, province; "districts": districtID, name, cityId), delivery fees ("deliveryFees": DeliveryId,
 * DeliveryName, Amount, FreeFrom), payment types ("paymentTypes" by CustomerId), payment orders ("payOrders") and
 * the orders themselves ("orders"). An order is paid only when a test marks it (IsPayment "1").
 */
public class ShopRoutes {
	public static void add() {
		on("/goodList.html", ShopRoutes::goodList);
		on("getItemDetail", ShopRoutes::itemDetail);
		on("getSkuProp2List", ShopRoutes::prop2List);
		on("setShoppingCart", ShopRoutes::addToCart);
		on("VIP.Evaluation.GetEvaluationList", Route.list("evaluations", "EvaluationList").eq("ObjectID")
				.sort("CreateTime", true).page("PageIndex", "PageSize", 0).count("Count").pages("TotalPageCount"));
		on("getVipAddressList", r -> {
			JsonObject c = new JsonObject();
			c.add("itemList", listed(Route.list("addresses", null).eq("vipid").sort("isDefault", true), "vipid", r.userId, r));
			return ok("content", c);
		});
		on("setVipAddress", ShopRoutes::saveAddress);
		on("getProvince", r -> content("provinceList", all("provinces")));
		on("getCityByProvince", r -> content("cityList", where("cities", "province", String.valueOf(r.str("Province")))));
		on("getDistrictsByDistricID",
				r -> ok("content", array(where("districts", "cityId", String.valueOf(r.str("districtId"))))));
		on("getStoreListByItem", r -> {
			JsonObject c = new JsonObject();
			c.add("storeList", listed(Route.list("stores", null).eq("CustomerId").page("page", "pageSize", 1),
					"CustomerId", r.customerId, r));
			return ok("content", c);
		});
		on("getRecentlyUsedStore", ShopRoutes::storeRegions);
		on("GetDeliveryAmount", r -> {
			JsonObject d = new JsonObject();
			d.addProperty("DeliveryAmount", fee(r.str("DeliveryId"), Double.parseDouble(r.str("totalAmount"))));
			return d.get("DeliveryAmount").getAsDouble() < 0 ? fail("不支持该配送方式") : ok("Data", d);
		});
		on("setOrderInfo", ShopRoutes::placeOrder);
		on("SetOrderStatus", r -> {
			r.p.addProperty("ActionCode", r.str("Status"));
			return MemberRoutes.processAction(r);
		});
		on("GetPaymentListBycId", r -> {
			JsonObject c = new JsonObject();
			c.add("paymentList", listed(Route.list("paymentTypes", null).eq("CustomerId").sort("displayIndex", false),
					"CustomerId", r.customerId, r));
			return ok("content", c);
		});
		on("setPayOrder", ShopRoutes::payOrder);
		on("/Pay/", r -> {
			JsonObject p = find("payOrders", "PayOrderID", r.path.substring(5).replace(".html", ""));
			r.type = "text/html; charset=utf-8";
			return p == null ? "<html><body>支付单不存在</body></html>" : "<html><body>订单 " + str(p, "orderId")
					+ " 待支付 " + p.get("amount").getAsInt() / 100.0 + " 元</body></html>";
		});
		on("QueryOrderStatus", ShopRoutes::orderStatus);
	}

	private static JsonObject content(String key, List<JsonObject> rows) {
		JsonObject c = new JsonObject();
		c.add(key, array(rows));
		return ok("content", c);
	}

	/** The rows of a list route, filtered on field by a value of the session (the member, the customer). */
	private static JsonElement listed(Route route, String field, String value, Req r) {
		r.p.addProperty(field, String.valueOf(value));
		return ((JsonObject) route.handle(r)).get("Data");
	}

	/** W1: the customer's goods (of the item type, when one is asked), each linking to its native detail. */
	static Object goodList(Req r) {
		String cid = r.str("customerId"), type = r.str("itemTypeId");
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>商品列表</title></head><body><ul>");
		for (JsonObject i : where("items", "CustomerId", String.valueOf(cid))) {
			if (type == null || type.isEmpty() || type.equals(str(i, "itemTypeId"))) {
				JsonObject sku = i.getAsJsonArray("skuList").get(0).getAsJsonObject();
				b.append("<li><a href=\"aldlinks://product/detail/itemid=").append(str(i, "itemId")).append("/customerid=")
						.append(cid).append("\">").append(str(i, "itemName")).append(" ￥").append(str(sku, "salesPrice"))
						.append("</a></li>");
			}
		}
		r.type = "text/html; charset=utf-8";
		return b.append("</ul></body></html>").toString();
	}

	/** The item with its images' full addresses, its first property's values and its first sku as the default. */
	static Object itemDetail(Req r) {
		JsonObject item = find("items", "itemId", String.valueOf(r.str("itemId")));
		if (item == null) {
			return fail("商品不存在");
		}
		JsonObject c = item.deepCopy();
		for (JsonElement e : c.getAsJsonArray("imageList")) {
			e.getAsJsonObject().addProperty("imageURL", base() + str(e.getAsJsonObject(), "imageURL"));
		}
		JsonArray skus = c.getAsJsonArray("skuList");
		Map<String, JsonObject> prop1 = new LinkedHashMap<String, JsonObject>();
		for (JsonElement e : skus) {
			JsonObject s = e.getAsJsonObject();
			if (str(s, "prop1DetailId") != null && !prop1.containsKey(str(s, "prop1DetailId"))) {
				prop1.put(str(s, "prop1DetailId"), prop(s, 1));
			}
		}
		c.add("prop1List", array(prop1.values()));
		JsonObject first = skus.get(0).getAsJsonObject(), info = new JsonObject();
		info.addProperty("skuId", str(first, "skuId"));
		info.addProperty("prop1DetailId", str(first, "prop1DetailId"));
		info.addProperty("prop2DetailId", str(first, "prop2DetailId"));
		c.add("skuInfo", info);
		c.addProperty("isProp2", str(c, "prop2Name") == null || str(c, "prop2Name").isEmpty() ? "0" : "1");
		return ok("content", c);
	}

	/** A property value of the sku, as the screen's grids read it. */
	private static JsonObject prop(JsonObject sku, int n) {
		JsonObject p = new JsonObject();
		p.addProperty("prop" + n + "DetailId", str(sku, "prop" + n + "DetailId"));
		p.addProperty("prop" + n + "DetailName", str(sku, "skuProp" + n));
		p.addProperty("skuId", str(sku, "skuId"));
		return p;
	}

	/** The second property's values among the item's skus that have the chosen first value. */
	static Object prop2List(Req r) {
		JsonObject item = find("items", "itemId", String.valueOf(r.str("itemId")));
		if (item == null) {
			return fail("商品不存在");
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : item.getAsJsonArray("skuList")) {
			if (String.valueOf(r.str("propDetailId")).equals(str(e.getAsJsonObject(), "prop1DetailId"))) {
				list.add(prop(e.getAsJsonObject(), 2));
			}
		}
		JsonObject c = new JsonObject();
		c.add("prop2List", list);
		return ok("content", c);
	}

	/** The staff user's cart takes the sku (a sku already there adds to its quantity). */
	static Object addToCart(Req r) {
		String sku = r.str("skuId");
		boolean known = false;
		for (JsonObject i : all("items")) {
			for (JsonElement s : i.getAsJsonArray("skuList")) {
				known |= String.valueOf(sku).equals(str(s.getAsJsonObject(), "skuId"));
			}
		}
		if (!known) {
			return fail("请选择商品规格");
		}
		List<JsonObject> lines = where("shoppingCarts", "UserID", String.valueOf(r.userId), "skuId", sku);
		JsonObject line = lines.isEmpty() ? new JsonObject() : lines.get(0);
		line.addProperty("UserID", r.userId);
		line.addProperty("skuId", sku);
		line.addProperty("qty", (line.has("qty") ? line.get("qty").getAsInt() : 0) + r.num("qty", 1));
		save("shoppingCarts", "ShoppingCartID", line);
		JsonObject c = new JsonObject();
		c.addProperty("shoppingCartCount", where("shoppingCarts", "UserID", String.valueOf(r.userId)).size());
		return ok("content", c);
	}

	/**
	 * isDelete removes the address; otherwise the member's address is added or changed, its province, city and
	 * district taken from the region the cityID names (a district's or a city's id). A new address needs a region;
	 * a member's first address becomes the default.
	 */
	static Object saveAddress(Req r) {
		String id = r.str("vipAddressID");
		JsonObject a = id == null ? null : find("addresses", "vipAddressID", id);
		if ("1".equals(r.str("isDelete"))) {
			return a != null && all("addresses").remove(a) ? ok("content", a) : fail("地址不存在");
		}
		String region = r.str("cityID");
		JsonObject d = region == null ? null : find("districts", "districtID", region);
		JsonObject city = find("cities", "cityId", d != null ? str(d, "cityId") : String.valueOf(region));
		if (a == null && (id != null || city == null)) {
			return fail(id != null ? "地址不存在" : "请选择省市区");
		}
		if (a == null) {
			a = new JsonObject();
			a.addProperty("vipid", r.userId);
			a.addProperty("isDefault", where("addresses", "vipid", String.valueOf(r.userId)).isEmpty() ? 1 : 0);
		}
		if (city != null) {
			a.addProperty("cityID", region);
			a.addProperty("province", str(city, "province"));
			a.addProperty("cityName", str(city, "cityName"));
			a.addProperty("districtName", d == null ? "" : str(d, "name"));
		}
		for (String k : new String[] { "linkMan", "linkTel", "address" }) {
			a.addProperty(k, r.str(k));
		}
		return ok("content", save("addresses", "vipAddressID", a));
	}

	/** The provinces, cities and districts of the customer's stores, each city and district under its province's id. */
	static Object storeRegions(Req r) {
		Map<String, JsonObject> p = new LinkedHashMap<String, JsonObject>(), c = new LinkedHashMap<String, JsonObject>(),
				d = new LinkedHashMap<String, JsonObject>();
		for (JsonObject s : where("stores", "CustomerId", String.valueOf(r.customerId))) {
			String province = str(s, "province");
			p.put(province, region("CityId", province, "CityName", province));
			c.put(province + str(s, "cityName"), region("CityId", province, "CityName", str(s, "cityName")));
			d.put(province + str(s, "districtName"), region("DistrictID", province, "Name", str(s, "districtName")));
		}
		JsonObject data = new JsonObject();
		data.add("Provinces", array(p.values()));
		data.add("Cities", array(c.values()));
		data.add("Districts", array(d.values()));
		return ok("Data", data);
	}

	private static JsonObject region(String idKey, String id, String nameKey, String name) {
		JsonObject o = new JsonObject();
		o.addProperty(idKey, id);
		o.addProperty(nameKey, name);
		return o;
	}

	/** The delivery type's fee, none from its FreeFrom amount on; -1 for a type there is none of. */
	private static double fee(String deliveryId, double goods) {
		JsonObject f = find("deliveryFees", "DeliveryId", String.valueOf(deliveryId));
		if (f == null) {
			return -1;
		}
		return f.has("FreeFrom") && goods >= f.get("FreeFrom").getAsDouble() ? 0 : f.get("Amount").getAsDouble();
	}

	/**
	 * A new order of the member (the request's user) sold by the staff user salesUser, in every order list's
	 * keys: its lines, their total plus the delivery fee, the delivery, then the status sent (through ProcessAction,
	 * which sets the status texts).
	 */
	static Object placeOrder(Req r) {
		JsonElement lines = r.get("orderDetailList");
		JsonObject vip = find("vips", "VipID", String.valueOf(r.userId));
		JsonObject user = find("users", "UserId", String.valueOf(r.str("salesUser")));
		if (vip == null || lines == null || !lines.isJsonArray() || fee(r.str("deliveryId"), 0) < 0) {
			return fail(vip == null ? "会员不存在" : "订单信息不全");
		}
		double goods = 0;
		int qty = 0;
		JsonArray details = new JsonArray(), info = new JsonArray();
		for (JsonElement e : lines.getAsJsonArray()) {
			JsonObject l = e.getAsJsonObject(), d = new JsonObject(), i = new JsonObject(), img = new JsonObject();
			goods += l.get("salesPrice").getAsDouble() * l.get("qty").getAsInt();
			qty += l.get("qty").getAsInt();
			d.addProperty("OrderDetailID", StubServer.newId());
			d.addProperty("ItemID", str(l, "itemId"));
			d.addProperty("SKUID", str(l, "skuId"));
			d.addProperty("ItemName", str(l, "itemName"));
			d.addProperty("Qty", l.get("qty").getAsInt());
			d.addProperty("SalesPrice", str(l, "salesPrice"));
			d.addProperty("ImageUrl", orEmpty(l, "imageUrl"));
			d.addProperty("Field9", orEmpty(find("items", "itemId", str(l, "itemId")), "Field9"));
			d.addProperty("isGB", 0);
			d.add("GG", props(str(l, "itemId"), str(l, "skuId")));
			details.add(d);
			i.add("GG", d.get("GG"));
			i.add("ItemName", d.get("ItemName"));
			i.add("SalesPrice", d.get("SalesPrice"));
			i.add("Qty", d.get("Qty"));
			i.add("Field9", d.get("Field9"));
			img.add("ImageUrl", d.get("ImageUrl"));
			i.add("ImageInfo", new JsonArray());
			i.getAsJsonArray("ImageInfo").add(img);
			info.add(i);
		}
		double fee = fee(r.str("deliveryId"), goods);
		String now = now("yyyy-MM-dd HH:mm:ss"), no = now("yyyyMMddHHmmss") + (all("orders").size() + 1);
		JsonObject o = new JsonObject();
		o.addProperty("OrderID", "");
		o.addProperty("OrderNO", no);
		o.addProperty("OrderCode", no);
		o.addProperty("VipID", r.userId);
		o.addProperty("VipName", str(vip, "VipName"));
		o.addProperty("VipRealName", str(vip, "VipRealName"));
		o.addProperty("Phone", str(vip, "Mobile"));
		o.addProperty("UserID", r.str("salesUser"));
		o.addProperty("UnitID", str(user, "UnitId"));
		o.addProperty("OrderChannelID", r.str("dataFromId"));
		o.addProperty("OrderDate", now);
		o.addProperty("ClinchTime", now);
		o.addProperty("TotalQty", qty);
		o.addProperty("TotalAmount", goods + fee);
		o.addProperty("ActualDecimal", goods + fee);
		o.addProperty("DeliveryAmount", fee);
		for (String k : new String[] { "CouponAmount", "VipEndAmount", "UseIntegralToAmount" }) {
			o.addProperty(k, "0");
		}
		o.addProperty("PaymentTypeName", "");
		o.addProperty("IsPayment", "0");
		o.addProperty("IsPayed", 0);
		o.addProperty("IsIncludeGB", 0);
		o.addProperty("DeliveryID", r.str("deliveryId"));
		o.addProperty("DeliveryTypeID", r.str("deliveryId"));
		o.addProperty("DeliveryName", str(find("deliveryFees", "DeliveryId", r.str("deliveryId")), "DeliveryName"));
		o.addProperty("ReceiverName", r.str("username"));
		o.addProperty("UserName", str(vip, "VipName"));
		o.addProperty("Mobile", r.str("mobile"));
		o.addProperty("DeliveryAddress", r.str("deliveryAddress"));
		o.addProperty("StoreAddress", r.str("deliveryAddress"));
		o.addProperty("ReserveTime", r.str("deliveryTime"));
		o.addProperty("DeliveryTime", r.str("deliveryTime"));
		o.addProperty("Remark", r.str("remark"));
		o.add("OrderDetails", details);
		o.add("OrderDetailInfo", info);
		save("orders", "OrderID", o);
		r.p.addProperty("OrderID", str(o, "OrderID"));
		r.p.addProperty("ActionCode", r.str("status"));
		MemberRoutes.processAction(r);
		JsonObject c = new JsonObject();
		c.addProperty("orderId", str(o, "OrderID"));
		return ok("content", c);
	}

	/** The properties of an order line (GG): the item's property names and the sku's values, "" where there are none. */
	private static JsonObject props(String itemId, String skuId) {
		JsonObject item = find("items", "itemId", String.valueOf(itemId)), sku = null, gg = new JsonObject();
		for (JsonElement e : item == null ? new JsonArray() : item.getAsJsonArray("skuList")) {
			sku = String.valueOf(skuId).equals(str(e.getAsJsonObject(), "skuId")) ? e.getAsJsonObject() : sku;
		}
		for (int n = 1; n <= 2; n++) {
			gg.addProperty("PropName" + n, orEmpty(item, "prop" + n + "Name"));
			gg.addProperty("PropDetailName" + n, orEmpty(sku, "skuProp" + n));
		}
		return gg;
	}

	private static String orEmpty(JsonObject o, String field) {
		String v = str(o, field);
		return v == null ? "" : v;
	}

	/** A payment order for the order (amount in fen), with the address of its payment page. */
	static Object payOrder(Req r) {
		if (find("orders", "OrderID", String.valueOf(r.str("orderId"))) == null) {
			return fail("订单不存在");
		}
		JsonObject p = save("payOrders", "PayOrderID", r.body.deepCopy());
		JsonObject c = new JsonObject();
		c.addProperty("PayUrl", base() + "/Pay/" + str(p, "PayOrderID") + ".html");
		return ok("content", c);
	}

	/** The order's payment state as the billing service knows it: paid only once marked paid (IsPayment "1"). */
	static Object orderStatus(Req r) {
		JsonObject o = find("orders", "OrderID", String.valueOf(r.str("SourceOrderID")));
		if (o == null) {
			return fail("订单不存在");
		}
		JsonObject d = new JsonObject();
		d.addProperty("SourceOrdersID", str(o, "OrderID"));
		d.addProperty("SourceOrdersNO", str(o, "OrderNO"));
		d.addProperty("Status", str(o, "Status"));
		d.add("OrderTotalAmount", o.get("TotalAmount"));
		d.addProperty("IsPaid", "1".equals(str(o, "IsPayment")));
		return reply(200, "Data", d);
	}
}
