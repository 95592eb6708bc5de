package stubserver.routes;

import static stubserver.StubServer.array;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.on;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pages;
import static stubserver.StubServer.str;
import static stubserver.StubServer.where;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import stubserver.Req;
import stubserver.Route;

/**
 * Reports: sales board, trade and member reports. A report is the "docs" record of its action for the unit
 * and date asked; the member lists are computed from the unit's "vips" (CreateTime, the day joined, as
 * yyyy-MM-dd HH:mm:ss; BuyCount; Birthday and LastBuyDate as yyyy-MM-dd).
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
	 * The unit's members on the list Type names (2: joined in the 3 months up to Date and not bought
	 * again; 3: birthday in Date's month and not back in it; else all), paged from PageIndex 0, each row
	 * with its place in the list; TotalCount counts the rows, TotalPageCount the pages.
	 */
	static Object vipList(Req r) {
		LocalDate day = LocalDate.parse(r.str("Date"));
		int type = r.num("Type", 1), size = r.num("PageSize", 10), index = r.num("PageIndex", 0);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject v : where("vips", "UnitID", String.valueOf(r.str("UnitID")))) {
			LocalDate joined = date(v, "CreateTime"), birthday = date(v, "Birthday"), bought = date(v, "LastBuyDate");
			boolean in = type == 2 ? joined != null && joined.isAfter(day.minusMonths(3)) && !joined.isAfter(day)
					&& num(v, "BuyCount") <= 1
					: type != 3 || birthday != null && birthday.getMonth() == day.getMonth()
							&& (bought == null || !YearMonth.from(bought).equals(YearMonth.from(day)));
			if (in) {
				JsonObject o = new JsonObject();
				o.addProperty("VipName", str(v, "VipName"));
				o.addProperty("VipPhone", str(v, "Phone"));
				o.addProperty("Sort", rows.size() + 1);
				rows.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add("VipList", array(page(rows, index, size)));
		data.addProperty("TotalCount", rows.size());
		data.addProperty("TotalPageCount", pages(rows.size(), size));
		return ok("Data", data);
	}

	/** The day of a yyyy-MM-dd field, or of a yyyy-MM-dd HH:mm:ss one. */
	private static LocalDate date(JsonObject o, String field) {
		String s = str(o, field);
		return s == null || s.isEmpty() ? null : LocalDate.parse(s.substring(0, 10));
	}
}
