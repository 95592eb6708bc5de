package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A generic route over one collection (list, get or doc), set up by chained calls, e.g. (ShopRoutes)
 * <pre>
 * on("VIP.Evaluation.GetEvaluationList", Route.list("evaluations", "EvaluationList").eq("ObjectID")
 * 		.sort("CreateTime", true).page("PageIndex", "PageSize", 0).count("Count").pages("TotalPageCount"));
 * </pre>
 * Parameter names are matched ignoring case; a filter parameter that is missing, "", "-1" or [] matches any
 * record, and so does a record without the field.
 */
public class Route implements StubServer.Handler {
	private final char op;
	private final String coll;
	private final String sub;
	private String key = "Data";
	private boolean worker;
	private String idField, idParam;
	private final Map<String, String> eq = new LinkedHashMap<String, String>();
	private final Map<String, String> like = new LinkedHashMap<String, String>();
	private String sortField, sortParam, dirParam;
	private boolean desc;
	private String pageParam, sizeParam;
	private int base;
	private String[] pages = {}, counts = {};

	private Route(char op, String coll, String sub) {
		this.op = op;
		this.coll = coll;
		this.sub = sub;
	}

	/** Filtered, sorted, paged rows under payload.rowsKey (null: the payload is the array itself). */
	public static Route list(String coll, String rowsKey) {
		return new Route('l', coll, rowsKey);
	}

	/** The record whose idField equals parameter idParam, as the payload or under payload.sub (null: none). */
	public static Route get(String coll, String idField, String idParam, String sub) {
		Route r = new Route('g', coll, sub);
		r.idField = idField;
		r.idParam = idParam;
		return r;
	}

	/** The Data of the first "docs" record whose Action is the request's action and that passes the filters. */
	public static Route doc() {
		return new Route('d', "docs", null);
	}

	/** Where the payload goes: Data (default), content, couponDetail. */
	public Route key(String key) {
		this.key = key;
		return this;
	}

	/** Answers in the worker family, the payload under key (data or topics). */
	public Route worker(String key) {
		this.worker = true;
		this.key = key;
		return this;
	}

	public Route eq(String param) {
		return eq(param, param);
	}

	public Route eq(String param, String field) {
		eq.put(param, field);
		return this;
	}

	/** Keeps records whose field contains the parameter's text (ignoring case). */
	public Route like(String param, String field) {
		like.put(param, field);
		return this;
	}

	public Route sort(String field, boolean desc) {
		this.sortField = field;
		this.desc = desc;
		return this;
	}

	/** Sorts by the field the parameter fieldParam names, descending when parameter dirParam is "desc". */
	public Route sortBy(String fieldParam, String dirParam) {
		this.sortParam = fieldParam;
		this.dirParam = dirParam;
		return this;
	}

	/** Pages by the index (counted from base 0 or 1) and size parameters; no size means one page of all. */
	public Route page(String indexParam, String sizeParam, int base) {
		this.pageParam = indexParam;
		this.sizeParam = sizeParam;
		this.base = base;
		return this;
	}

	/** Payload keys that get the page count. */
	public Route pages(String... keys) {
		this.pages = keys;
		return this;
	}

	/** Payload keys that get the number of matching records. */
	public Route count(String... keys) {
		this.counts = keys;
		return this;
	}

	@Override
	public Object handle(Req r) {
		List<JsonObject> rows = filter(r);
		JsonElement payload;
		if (op == 'g') {
			JsonObject rec = StubServer.find(coll, idField, String.valueOf(r.str(idParam)));
			if (rec == null) {
				return fail("not found: " + idParam + " " + r.str(idParam));
			}
			payload = wrap(rec);
		} else if (op == 'd') {
			for (JsonObject d : rows) {
				if (r.action.equalsIgnoreCase(StubServer.str(d, "Action"))) {
					return reply(d.get("Data"));
				}
			}
			return fail("no document for " + r.action);
		} else {
			int n = rows.size(), size = sizeParam == null ? 0 : r.num(sizeParam, 0);
			int index = pageParam == null ? 0 : r.num(pageParam, base) - base;
			JsonArray page = StubServer.array(StubServer.page(rows, index, size));
			if (sub == null) {
				return reply(page);
			}
			JsonObject o = new JsonObject();
			o.add(sub, page);
			for (String k : pages) {
				o.addProperty(k, StubServer.pages(n, size));
			}
			for (String k : counts) {
				o.addProperty(k, n);
			}
			payload = o;
		}
		return reply(payload);
	}

	private JsonElement wrap(JsonObject rec) {
		if (sub == null) {
			return rec;
		}
		JsonObject o = new JsonObject();
		o.add(sub, rec);
		return o;
	}

	private JsonObject reply(JsonElement payload) {
		return worker ? StubServer.worker(true, "", key, payload) : StubServer.ok(key, payload);
	}

	private JsonObject fail(String reason) {
		return worker ? StubServer.worker(false, reason, null, null) : StubServer.fail(reason);
	}

	private List<JsonObject> filter(Req r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		next: for (JsonObject o : StubServer.all(coll)) {
			for (Map.Entry<String, String> e : eq.entrySet()) {
				if (!matches(r.get(e.getKey()), StubServer.str(o, e.getValue()))) {
					continue next;
				}
			}
			for (Map.Entry<String, String> e : like.entrySet()) {
				String want = r.str(e.getKey()), have = StubServer.str(o, e.getValue());
				if (want != null && !want.isEmpty() && (have == null || !have.toLowerCase().contains(want.toLowerCase()))) {
					continue next;
				}
			}
			out.add(o);
		}
		final String field = sortParam != null ? r.str(sortParam) : sortField;
		final boolean down = dirParam != null ? "desc".equalsIgnoreCase(r.str(dirParam)) : desc;
		if (field != null && !field.isEmpty()) {
			out.sort((a, b) -> (down ? -1 : 1) * compare(value(a, field), value(b, field)));
		}
		return out;
	}

	private static String value(JsonObject o, String field) {
		return StubServer.str(o, Req.find(o, field));
	}

	private static boolean matches(JsonElement want, String have) {
		if (want == null || want.isJsonNull() || have == null) {
			return true;
		}
		if (want.isJsonArray()) {
			for (JsonElement w : want.getAsJsonArray()) {
				if (w.isJsonObject() && w.getAsJsonObject().size() > 0) {
					w = w.getAsJsonObject().entrySet().iterator().next().getValue();
				}
				if (compare(StubServer.text(w), have) == 0) {
					return true;
				}
			}
			return want.getAsJsonArray().size() == 0;
		}
		String s = StubServer.text(want);
		return s.isEmpty() || "-1".equals(s) || compare(s, have) == 0;
	}

	/** Numbers by value, other text by its characters; null first. */
	private static int compare(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
}
