package stubserver.routes;

import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.save;
import static stubserver.StubServer.str;
import static stubserver.StubServer.where;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Req;
import stubserver.Route;
import stubserver.StubServer;

/**
 * Distributors: seller hub, distributors, their products and QR codes. The seller (the session's UserId) has
 * distributors ("retailTraders", keyed by RetailTraderID, SellUserID his UserId, RewardNotic their notice); members
 * ("vips") count for the seller by SellUserID and for a distributor by RetailTraderID. Sellable items sit in
 * "saleItems" (ItemId, ItemName, imageUrl, Commission, SharePrice, SalesQty, SalesPrice, IsCheck), a distributor's
 * items in "retailTraderItems" (the item's keys plus RetailTraderID); a distributor with items has SalesType
 * "Sales". An avatar is the newest picture uploaded for the user or distributor ("uploads" by ObjectID).
 */
public class DistributorRoutes {
	public static void add() {
		on("SellUserMainAchieve", DistributorRoutes::seller);
		Route traders = Route.list("retailTraders", "RetailTraderList").eq("UserID", "SellUserID")
				.like("RetailTraderName", "RetailTraderName").sort("CreateTime", true);
		on("GetRetailTradersBySellUser", r -> {
			for (JsonObject t : all("retailTraders")) {
				derive(t);
			}
			return traders.handle(r);
		});
		on("GetRetailTraderByID", DistributorRoutes::trader);
		on("SaveRetailTrader", DistributorRoutes::saveTrader);
		on("GetItemList", Route.list("saleItems", "ItemList").sortBy("SortName", "Sort").page("PageIndex", "PageSize", 1));
		on("SaveRetailTraderItemMapping", DistributorRoutes::saveItems);
		on("GetRetailTraderItemMapping", Route.list("retailTraderItems", "ItemList").eq("RetailTraderID")
				.sortBy("SortName", "Sort").page("PageIndex", "PageSize", 1));
	}

	/** The seller's distributors and members, and his avatar. */
	static Object seller(Req r) {
		String user = String.valueOf(r.userId);
		JsonObject o = new JsonObject();
		o.addProperty("RetailTraderCount", where("retailTraders", "SellUserID", user).size());
		o.addProperty("VipCount", where("vips", "SellUserID", user).size());
		o.addProperty("HeadImg", head(user, str(find("users", "UserId", user), "HeadImg")));
		return ok("Data", o);
	}

	/** The distributor with its notice. */
	static Object trader(Req r) {
		JsonObject t = find("retailTraders", "RetailTraderID", String.valueOf(r.str("RetailTraderID")));
		if (t == null) {
			return fail("分销商不存在");
		}
		JsonObject d = new JsonObject();
		d.add("RetailTraderInfo", derive(t));
		d.addProperty("RewardNotic", t.has("RewardNotic") ? str(t, "RewardNotic") : "");
		return ok("Data", d);
	}

	/** A new distributor (no RetailTraderID) or changes to one; a login that another one has is refused. */
	static Object saveTrader(Req r) {
		JsonObject in = r.body.getAsJsonObject("RetailTraderInfo").deepCopy();
		String id = str(in, "RetailTraderID");
		for (JsonObject t : where("retailTraders", "RetailTraderLogin", String.valueOf(str(in, "RetailTraderLogin")))) {
			if (!str(t, "RetailTraderID").equals(id)) {
				return fail("该账号已存在");
			}
		}
		if (id == null || id.isEmpty()) {
			in.addProperty("CreateTime", StubServer.now("yyyy-MM-dd HH:mm"));
		} else if (find("retailTraders", "RetailTraderID", id) == null) {
			return fail("分销商不存在");
		}
		in.remove("SalesType");
		JsonObject d = new JsonObject();
		d.add("RetailTraderInfo", derive(save("retailTraders", "RetailTraderID", in)));
		return saved(ok("Data", d));
	}

	/** The distributor's items become those listed. */
	static Object saveItems(Req r) {
		String id = String.valueOf(r.str("RetailTraderID"));
		if (find("retailTraders", "RetailTraderID", id) == null) {
			return fail("分销商不存在");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : r.get("ItemList").getAsJsonArray()) {
			JsonObject item = find("saleItems", "ItemId", String.valueOf(str(e.getAsJsonObject(), "itemId")));
			if (item == null) {
				return fail("商品不存在");
			}
			JsonObject row = item.deepCopy();
			row.addProperty("RetailTraderID", id);
			rows.add(row);
		}
		all("retailTraderItems").removeIf(m -> id.equals(str(m, "RetailTraderID")));
		all("retailTraderItems").addAll(rows);
		return saved(ok(null, null));
	}

	/** GetDimensionalCode with TypeCode RetailQrCode: a real image of a code that holds the distributor's id. */
	public static Object retailQr(Req r) {
		JsonObject t = find("retailTraders", "RetailTraderID", String.valueOf(r.str("ObjectID")));
		if (t == null) {
			return fail("分销商不存在");
		}
		JsonObject c = new JsonObject();
		c.addProperty("paraTmp", str(t, "RetailTraderID"));
		c.addProperty("imageUrl", StubServer.base() + "/QRCode/" + str(t, "RetailTraderID") + ".png");
		return ok("Data", c);
	}

	/** The distributor's members, whether it has items, and its avatar. */
	private static JsonObject derive(JsonObject t) {
		String id = str(t, "RetailTraderID");
		t.addProperty("VipCount", where("vips", "RetailTraderID", id).size());
		t.addProperty("SalesType", where("retailTraderItems", "RetailTraderID", id).isEmpty() ? "" : "Sales");
		t.addProperty("ImageURL", head(id, str(t, "ImageURL")));
		return t;
	}

	/** The newest uploaded picture of the object, else the stored one; sign-in answers it too. */
	static String head(String objectId, String otherwise) {
		List<JsonObject> ups = where("uploads", "ObjectID", objectId);
		return ups.isEmpty() ? otherwise : str(ups.get(ups.size() - 1), "Path");
	}

	private static JsonObject saved(JsonObject o) {
		o.addProperty("Message", "保存成功");
		return o;
	}
}
