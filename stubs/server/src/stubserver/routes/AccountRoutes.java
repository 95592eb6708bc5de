package stubserver.routes;

import static stubserver.StubServer.all;
import static stubserver.StubServer.array;
import static stubserver.StubServer.dated;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pages;
import static stubserver.StubServer.str;
import static stubserver.StubServer.sum;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import stubserver.Req;
import stubserver.Route;

/**
 * The "my account" tab: sales, income, rankings, my members and my orders. Staff users sit in "users", members
 * in "vips" (SetoffUserID: the staff user who collected the member; Status "2" registered, "1" potential, "0"
 * disabled), orders in "orders" (UserID: the staff user who sold it), income entries in "incomes" (UserID,
 * Date yyyy-MM-dd, Type GetVipAmount, OrderAmount, RetailAmount or RegAmount, Amount), tips in "rewards"
 * (UserID, Amount, StarLevel) and order channels in "orderChannels" (VipSourceID, VipSourceName).
 * "This month" is the server's current month.
 */
public class AccountRoutes {
	private static final String[] INCOME_TYPES = { "GetVipAmount", "OrderAmount", "RetailAmount", "RegAmount" };

	public static void add() {
		on("VIP.Reward.GetTopRewardList", AccountRoutes::topRewards);
		on("GetVipCount", AccountRoutes::collectRanking);
		on("GetEveryOneAmount", AccountRoutes::amountSummary);
		on("GetAmountDetail", AccountRoutes::amountByMonth);
		on("GetVipAccount", AccountRoutes::incomeRanking);
		on("GetMyVipList", AccountRoutes::myVips);
		on("GetOrderChannelList", Route.list("orderChannels", "OrderChannelList"));
		on("GetServiceOrderList", r -> orders(r, where("orders", "UserID", String.valueOf(r.str("UserID")))));
		on("GetCollectOrderList", r -> orders(r, collectedOrders(String.valueOf(r.str("UserID")))));
	}

	/** The customer's staff ranked by tips received, and the asking user's own rank ("0" without tips). */
	static Object topRewards(Req r) {
		String me = r.str("UserID");
		if (find("users", "UserId", String.valueOf(me)) == null) {
			return fail("用户不存在");
		}
		JsonArray list = new JsonArray();
		JsonObject mine = gratuity(null, 0);
		List<JsonObject> ranking = ranking(r.customerId, u -> sum(where("rewards", "UserID", u), "Amount"));
		for (int i = 0; i < ranking.size(); i++) {
			JsonObject g = gratuity(ranking.get(i), i + 1);
			list.add(g);
			if (me.equals(str(g, "UserID"))) {
				mine = g;
			}
		}
		JsonObject d = new JsonObject();
		d.add("RewardList", list);
		d.add("MyReward", mine);
		return ok("Data", d);
	}

	/** The customer's staff ranked by members collected, paged, and the asking user's own count. */
	static Object collectRanking(Req r) {
		JsonObject me = find("users", "UserId", String.valueOf(r.userId));
		if (me == null) {
			return fail("用户不存在");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject u : ranking(r.customerId, u -> (double) where("vips", "SetoffUserID", u).size())) {
			JsonObject row = new JsonObject();
			row.addProperty("OrdinaID", rows.size() + 1);
			row.addProperty("VipName", str(u, "UserName"));
			row.addProperty("GetVipCount", u.get("Score").getAsInt());
			rows.add(row);
		}
		JsonObject self = new JsonObject();
		self.addProperty("VipName", str(me, "UserName"));
		self.addProperty("GetVipCount", where("vips", "SetoffUserID", r.userId).size());
		JsonObject d = new JsonObject();
		d.add("UserSelf", self);
		d.addProperty("TotalPage", pages(rows.size(), r.num("PageSize", 0)));
		d.add("UserList", paged(rows, r, 1));
		return ok("Data", d);
	}

	/** The asking user's order counts (all, this month, this month's orders of members it collected) and income. */
	static Object amountSummary(Req r) {
		if (find("users", "UserId", String.valueOf(r.userId)) == null) {
			return fail("用户不存在");
		}
		String month = YearMonth.now().toString();
		List<JsonObject> sold = where("orders", "UserID", r.userId), incomes = where("incomes", "UserID", r.userId);
		JsonObject d = new JsonObject();
		d.addProperty("OrderCount", sold.size());
		d.addProperty("OrderMonthCount", dated(sold, "OrderDate", month).size());
		d.addProperty("Account", sum(incomes, "Amount"));
		d.addProperty("MonthAccount", sum(dated(incomes, "Date", month), "Amount"));
		d.addProperty("CurrentMonth", YearMonth.now().getMonthValue());
		d.addProperty("CollectVipOrderMonthCount", dated(collectedOrders(r.userId), "OrderDate", month).size());
		return ok("Data", d);
	}

	/** The asking user's income by month and kind, newest month first, paged. */
	static Object amountByMonth(Req r) {
		Map<String, JsonObject> months = new TreeMap<String, JsonObject>(Collections.reverseOrder());
		for (JsonObject in : where("incomes", "UserID", String.valueOf(r.userId))) {
			String ym = str(in, "Date").substring(0, 7);
			JsonObject m = months.get(ym);
			if (m == null) {
				months.put(ym, m = new JsonObject());
				m.addProperty("YearID", Integer.parseInt(ym.substring(0, 4)));
				m.addProperty("MonthID", Integer.parseInt(ym.substring(5)));
				for (String type : INCOME_TYPES) {
					m.addProperty(type, 0);
				}
				m.addProperty("TotalAmount", 0);
			}
			double amount = in.get("Amount").getAsDouble();
			String type = str(in, "Type");
			m.addProperty(type, m.get(type).getAsDouble() + amount);
			m.addProperty("TotalAmount", m.get("TotalAmount").getAsDouble() + amount);
		}
		JsonObject d = new JsonObject();
		d.add("AmountMonthList", paged(new ArrayList<JsonObject>(months.values()), r, 1));
		return ok("Data", d);
	}

	/** The customer's staff ranked by income, paged, and the asking user's own income. */
	static Object incomeRanking(Req r) {
		if (find("users", "UserId", String.valueOf(r.userId)) == null) {
			return fail("用户不存在");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject u : ranking(r.customerId, u -> sum(where("incomes", "UserID", u), "Amount"))) {
			JsonObject row = new JsonObject();
			row.addProperty("VipName", str(u, "UserName"));
			row.addProperty("GetVipAmount", u.get("Score").getAsDouble());
			rows.add(row);
		}
		JsonObject self = new JsonObject();
		self.addProperty("GetVipAmount", String.valueOf(sum(where("incomes", "UserID", r.userId), "Amount")));
		JsonObject d = new JsonObject();
		d.add("UserAccountInfoSelf", self);
		d.add("UserAccountList", paged(rows, r, 1));
		return ok("Data", d);
	}

	/** The members the asking user collected in the unit, of one Status, paged, with the counts per status and its rank. */
	static Object myVips(Req r) {
		if (find("users", "UserId", String.valueOf(r.userId)) == null) {
			return fail("用户不存在");
		}
		String unit = r.str("UnitID"), status = r.str("Status");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		int mine = 0;
		int[] byStatus = new int[3];
		for (JsonObject v : where("vips", "SetoffUserID", r.userId)) {
			if (unit == null || unit.isEmpty() || str(v, "UnitID") == null || unit.equals(str(v, "UnitID"))) {
				mine++;
				int s = Integer.parseInt(str(v, "Status"));
				byStatus[s]++;
				if (String.valueOf(s).equals(status)) {
					JsonObject row = v.deepCopy();
					row.addProperty("VipPhoto", str(v, "ImageUrl"));
					rows.add(row);
				}
			}
		}
		JsonObject d = new JsonObject();
		d.addProperty("MyVipCount", mine);
		d.addProperty("Ranking", rank(ranking(r.customerId, u -> (double) where("vips", "SetoffUserID", u).size()), r.userId));
		d.addProperty("Registered", byStatus[2]);
		d.addProperty("Latent", byStatus[1]);
		d.addProperty("Disabled", byStatus[0]);
		d.addProperty("TotalCount", rows.size());
		d.addProperty("TotalPageCount", pages(rows.size(), r.num("PageSize", 0)));
		d.add("MyVipList", paged(rows, r, 0));
		return ok("Data", d);
	}

	/** The given orders of one channel ("-1": all) whose number holds order_no, newest first, paged from 0. */
	static Object orders(Req r, List<JsonObject> orders) {
		String channel = r.str("OrderChannelID"), no = r.str("order_no");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : orders) {
			if ((channel == null || "-1".equals(channel) || channel.equals(str(o, "OrderChannelID")))
					&& (no == null || String.valueOf(str(o, "OrderNO")).contains(no))) {
				rows.add(o);
			}
		}
		rows.sort((a, b) -> String.valueOf(str(b, "OrderDate")).compareTo(String.valueOf(str(a, "OrderDate"))));
		JsonObject d = new JsonObject();
		d.add("ServiceOrderList", paged(rows, r, 0));
		return ok("Data", d);
	}

	/** Orders of the members that the staff user collected. */
	private static List<JsonObject> collectedOrders(String userId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : all("orders")) {
			JsonObject vip = find("vips", "VipID", String.valueOf(str(o, "VipID")));
			if (vip != null && userId.equals(str(vip, "SetoffUserID"))) {
				out.add(o);
			}
		}
		return out;
	}

	/** The customer's staff users whose score is above 0, highest first (UserId, UserName, HeadImg, Score). */
	private static List<JsonObject> ranking(String customerId, Function<String, Double> score) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject u : where("users", "CustomerId", String.valueOf(customerId))) {
			double s = score.apply(str(u, "UserId"));
			if (s > 0) {
				JsonObject row = new JsonObject();
				for (String k : new String[] { "UserId", "UserName", "HeadImg" }) {
					row.addProperty(k, str(u, k));
				}
				row.addProperty("Score", s);
				rows.add(row);
			}
		}
		rows.sort((a, b) -> Double.compare(b.get("Score").getAsDouble(), a.get("Score").getAsDouble()));
		return rows;
	}

	/** 1-based place of the user in the ranking, 0 when not in it. */
	private static int rank(List<JsonObject> ranking, String userId) {
		for (int i = 0; i < ranking.size(); i++) {
			if (str(ranking.get(i), "UserId").equals(userId)) {
				return i + 1;
			}
		}
		return 0;
	}

	/** A tip ranking row: rank, tip income and the mean stars of the user's tips (rank "0" and nothing for null). */
	private static JsonObject gratuity(JsonObject u, int rank) {
		List<JsonObject> tips = u == null ? new ArrayList<JsonObject>() : where("rewards", "UserID", str(u, "UserId"));
		double stars = 0;
		for (JsonObject t : tips) {
			stars += t.get("StarLevel").getAsDouble() / tips.size();
		}
		JsonObject g = new JsonObject();
		g.addProperty("UserID", str(u, "UserId"));
		g.addProperty("UserName", str(u, "UserName"));
		g.addProperty("UserPhoto", str(u, "HeadImg"));
		g.addProperty("Rank", String.valueOf(rank));
		g.addProperty("StarLevel", Math.round(stars));
		g.addProperty("RewardIncome", String.format(Locale.ROOT, "%.2f", sum(tips, "Amount")));
		return g;
	}

	/** The page of rows that the request's PageIndex (counted from base) and PageSize ask for. */
	private static JsonArray paged(List<JsonObject> rows, Req r, int base) {
		return array(page(rows, r.num("PageIndex", base) - base, r.num("PageSize", 0)));
	}
}
