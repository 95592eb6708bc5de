package stubserver.routes;

import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.str;
import static stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import stubserver.Req;
import stubserver.Route;

/**
 * Reports: sales board, trade and member reports. A report is the "docs" record of its action for the unit
 * and date asked; the member lists are computed from the unit's "vips" (RegisterDate, BuyCount, Birthday and
 * LastBuyDate as yyyy-MM-dd).
 */
public class ReportRoutes {
	private static final String P = "Report.StoreManagerReport.";

	public static void add() {
		for (String a : new String[] { "GetUnitSalesBoard", "GetUnitDayReport", "GetUnitWeekReport", "GetUnitMonthReport",
				"GetUnitVipOverviewReport", "GetUnitOldVipBackReport", "GetUnitBirthdayVipReport" }) {
			on(P + a, Route.doc().eq("UnitID").eq("Date"));
		}
		on(P + "GetUnitVipList", ReportRoutes::vipList);
	}

	/**
	 * R19: the unit's members on the list Type names (2: joined in the 3 months up to Date and not bought
	 * again; 3: birthday in Date's month and not back in it; else all), paged from PageIndex 0, each row
	 * with its place in the list; TotalCount counts the rows, TotalPageCount the pages.
	 */
	static Object vipList(Req r) {
		LocalDate day = LocalDate.parse(r.str("Date"));
		int type = r.num("Type", 1), size = r.num("PageSize", 10), index = r.num("PageIndex", 0);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject v : where("vips", "UnitID", String.valueOf(r.str("UnitID")))) {
			LocalDate joined = date(v, "RegisterDate"), birthday = date(v, "Birthday"), bought = date(v, "LastBuyDate");
			boolean in = type == 2 ? joined != null && joined.isAfter(day.minusMonths(3)) && !joined.isAfter(day)
					&& num(v, "BuyCount") <= 1
					: type != 3 || birthday != null && birthday.getMonth() == day.getMonth()
							&& (bought == null || !YearMonth.from(bought).equals(YearMonth.from(day)));
			if (in) {
				rows.add(v);
			}
		}
		JsonArray page = new JsonArray();
		for (int i = index * size; i < rows.size() && i < (index + 1) * size; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("VipName", str(rows.get(i), "VipName"));
			o.addProperty("VipPhone", str(rows.get(i), "Phone"));
			o.addProperty("Sort", i + 1);
			page.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("VipList", page);
		data.addProperty("TotalCount", rows.size());
		data.addProperty("TotalPageCount", (rows.size() + size - 1) / size);
		return ok("Data", data);
	}

	private static LocalDate date(JsonObject o, String field) {
		String s = str(o, field);
		return s == null || s.isEmpty() ? null : LocalDate.parse(s);
	}

	private static int num(JsonObject o, String field) {
		String s = str(o, field);
		return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
	}
}
