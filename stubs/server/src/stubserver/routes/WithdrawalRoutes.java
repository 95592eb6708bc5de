package stubserver.routes;

import static stubserver.StubServer.all;
import static stubserver.StubServer.array;
import static stubserver.StubServer.dated;
import static stubserver.StubServer.dbl;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.find;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pages;
import static stubserver.StubServer.save;
import static stubserver.StubServer.str;
import static stubserver.StubServer.sum;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import stubserver.Req;
import stubserver.Route;

/**
 * Performance, rewards, bank cards and withdrawal, for the signed-in seller (the session's UserId):
 * members ("vips": SellUserID, CreateTime), orders ("orders": UserID, OrderDate), each month's rewards
 * ("monthRewards": UserID, Year, Month, MonthVipAmount, MonthTradeAmount, MonthVipRewards, MonthTradeRewards),
 * banks ("banks": BankID, BankName, LogoUrl), cards ("vipBanks": VipBankID, UserID, BankID, BankName, AccountName,
 * CardNo) and withdrawals ("withdrawals": WithdrawNo, UserID, VipBankID, BankName, Amount, ApplyDate, Status).
 * A user's withdrawal rules are on his "users" record: WDAmountDay (a day's limit), WDTimes (withdrawals a day),
 * WDAmountDayDesc. The withdrawable total is all rewards less all withdrawals. "This month" and "today" are
 * the server's clock.
 */
public class WithdrawalRoutes {
	public static void add() {
		on("GetAchievements", WithdrawalRoutes::achievements);
		on("GetMonthVipList", WithdrawalRoutes::monthVips);
		on("MonthVipRiseTrand", WithdrawalRoutes::vipTrend);
		on("MonthRewards", WithdrawalRoutes::monthRewards);
		on("CurrentMonthRewards", WithdrawalRoutes::currentRewards);
		on("GetBank", Route.list("banks", "BankList"));
		on("GetVipBank", r -> ok("Data", rows("VipBankList", where("vipBanks", "UserID", r.userId))));
		on("UpdateVipBank", WithdrawalRoutes::saveCard);
		on("GetWDBasicInfo", WithdrawalRoutes::basicInfo);
		on("ApplyWithdrawDeposit", WithdrawalRoutes::apply);
		on("GetWithdrawDeposit", WithdrawalRoutes::log);
	}

	/** This month's new members, all members and this month's orders of the seller. */
	static Object achievements(Req r) {
		List<JsonObject> vips = where("vips", "SellUserID", r.userId);
		JsonObject o = new JsonObject();
		o.addProperty("MonthVipCount", dated(vips, "CreateTime", now("yyyy-MM")).size());
		o.addProperty("TotalVipCount", vips.size());
		o.addProperty("MonthTradeCount", dated(where("orders", "UserID", r.userId), "OrderDate", now("yyyy-MM")).size());
		return ok("Data", o);
	}

	/** The seller's members added this month, newest first. */
	static Object monthVips(Req r) {
		List<JsonObject> vips = dated(where("vips", "SellUserID", r.userId), "CreateTime", now("yyyy-MM"));
		vips.sort((a, b) -> String.valueOf(str(b, "CreateTime")).compareTo(String.valueOf(str(a, "CreateTime"))));
		JsonArray list = new JsonArray();
		for (JsonObject v : vips) {
			JsonObject e = new JsonObject();
			e.addProperty("VIPID", str(v, "VipID"));
			e.addProperty("VipName", str(v, "VipName"));
			e.addProperty("CreateTime", str(v, "CreateTime"));
			e.addProperty("HeadImgUrl", str(v, "ImageUrl"));
			list.add(e);
		}
		JsonObject o = new JsonObject();
		o.add("VipList", list);
		return ok("Data", o);
	}

	/** The seller's new members in each of the last twelve months, this month last. */
	static Object vipTrend(Req r) {
		List<JsonObject> vips = where("vips", "SellUserID", r.userId);
		JsonArray list = new JsonArray();
		for (YearMonth m = YearMonth.now().minusMonths(11); !m.isAfter(YearMonth.now()); m = m.plusMonths(1)) {
			JsonObject e = new JsonObject();
			e.addProperty("Month", m.getMonthValue());
			e.addProperty("VipCount", dated(vips, "CreateTime", m.toString()).size());
			list.add(e);
		}
		JsonObject o = new JsonObject();
		o.add("VipRiseList", list);
		return ok("Data", o);
	}

	/** The user's rewards per month, newest first, with each month's totals. */
	static Object monthRewards(Req r) {
		List<JsonObject> months = new ArrayList<JsonObject>();
		for (JsonObject m : where("monthRewards", "UserID", String.valueOf(r.str("UserOrRetailID")))) {
			months.add(totals(m.deepCopy()));
		}
		months.sort((a, b) -> Integer.compare(num(b, "Year") * 12 + num(b, "Month"), num(a, "Year") * 12 + num(a, "Month")));
		return ok("Data", rows("MonthRewardList", months));
	}

	/** This month's rewards of the user (all 0 when none). */
	static Object currentRewards(Req r) {
		YearMonth now = YearMonth.now();
		JsonObject m = new JsonObject();
		for (JsonObject o : where("monthRewards", "UserID", String.valueOf(r.str("UserOrRetailID")))) {
			if (num(o, "Year") == now.getYear() && num(o, "Month") == now.getMonthValue()) {
				m = o.deepCopy();
			}
		}
		return ok("Data", totals(m));
	}

	/** Adds a card of a served bank for the user; a card number he already has is refused. */
	static Object saveCard(Req r) {
		JsonObject bank = find("banks", "BankID", String.valueOf(r.str("BankID")));
		if (bank == null) {
			return fail("不支持该银行");
		}
		if (!where("vipBanks", "UserID", r.userId, "CardNo", String.valueOf(r.str("CardNo"))).isEmpty()) {
			return fail("该银行卡已添加");
		}
		JsonObject card = new JsonObject();
		for (String k : new String[] { "VipBankID", "BankID", "AccountName", "CardNo" }) {
			card.addProperty(k, r.str(k));
		}
		card.addProperty("UserID", r.userId);
		card.addProperty("BankName", str(bank, "BankName"));
		card.addProperty("LogoUrl", str(bank, "LogoUrl"));
		save("vipBanks", "VipBankID", card);
		return ok(null, null);
	}

	/** The withdrawable total, what is left of today's limit and withdrawals, and the user's first card. */
	static Object basicInfo(Req r) {
		JsonObject user = find("users", "UserId", String.valueOf(r.userId));
		if (user == null) {
			return fail("用户不存在");
		}
		List<JsonObject> today = dated(where("withdrawals", "UserID", r.userId), "ApplyDate", now("yyyy-MM-dd"));
		JsonObject o = new JsonObject();
		o.addProperty("WDCurrentAmount", sum(where("monthRewards", "UserID", r.userId), "MonthVipRewards", "MonthTradeRewards")
				- sum(where("withdrawals", "UserID", r.userId), "Amount"));
		o.addProperty("WDAmountDay", dbl(user, "WDAmountDay") - sum(today, "Amount"));
		o.addProperty("WDAmountDayDesc", str(user, "WDAmountDayDesc"));
		o.addProperty("WDTime", Math.max(0, num(user, "WDTimes") - today.size()));
		List<JsonObject> cards = where("vipBanks", "UserID", r.userId);
		if (!cards.isEmpty()) {
			for (String k : new String[] { "VipBankID", "BankName", "AccountName", "CardNo", "LogoUrl" }) {
				o.add(k, cards.get(0).get(k));
			}
		}
		return ok("Data", o);
	}

	/** A withdrawal to one of the user's cards, refused past the total, today's limit or today's count. */
	static Object apply(Req r) {
		JsonObject reply = (JsonObject) basicInfo(r);
		if (!reply.has("Data")) {
			return reply;
		}
		JsonObject info = reply.getAsJsonObject("Data");
		JsonObject card = find("vipBanks", "VipBankID", String.valueOf(r.str("VipBankID")));
		double amount = Double.parseDouble(r.str("Amount"));
		String why = card == null || !r.userId.equals(str(card, "UserID")) ? "请选择银行卡"
				: amount <= 0 ? "请输入提现金额"
				: amount > dbl(info, "WDCurrentAmount") ? "提现金额超过总金额"
				: amount > dbl(info, "WDAmountDay") ? "提现金额超过单次提现金额限制"
				: num(info, "WDTime") < 1 ? "今天提现次数已经超过" : null;
		if (why != null) {
			return fail(why);
		}
		JsonObject w = new JsonObject();
		w.addProperty("WithdrawNo", "TX" + now("yyyyMMddHHmmss") + (all("withdrawals").size() + 1));
		w.addProperty("UserID", r.userId);
		w.addProperty("VipBankID", str(card, "VipBankID"));
		w.addProperty("BankName", str(card, "BankName"));
		w.addProperty("Amount", amount);
		w.addProperty("ApplyDate", now("yyyy-MM-dd HH:mm:ss"));
		w.addProperty("Status", 0);
		save("withdrawals", "WithdrawNo", w);
		reply = ok(null, null);
		reply.addProperty("Message", "提现申请已提交");
		return reply;
	}

	/** The user's withdrawals, newest first, a page of PageSize from PageIndex 0. */
	static Object log(Req r) {
		List<JsonObject> all = where("withdrawals", "UserID", r.userId);
		all.sort((a, b) -> String.valueOf(str(b, "ApplyDate")).compareTo(String.valueOf(str(a, "ApplyDate"))));
		int size = r.num("PageSize", 0);
		JsonObject o = rows("WithdrawDepositList", page(all, r.num("PageIndex", 0), size));
		o.addProperty("TotalPageCount", pages(all.size(), size));
		return ok("Data", o);
	}

	/** The month's record with its totals MonthRewards and MonthAmount. */
	private static JsonObject totals(JsonObject m) {
		m.addProperty("MonthRewards", dbl(m, "MonthVipRewards") + dbl(m, "MonthTradeRewards"));
		m.addProperty("MonthVipRewards", dbl(m, "MonthVipRewards"));
		m.addProperty("MonthTradeRewards", dbl(m, "MonthTradeRewards"));
		m.addProperty("MonthAmount", dbl(m, "MonthVipAmount") + dbl(m, "MonthTradeAmount"));
		return m;
	}

	private static JsonObject rows(String key, List<JsonObject> l) {
		JsonObject o = new JsonObject();
		o.add(key, array(l));
		return o;
	}
}
