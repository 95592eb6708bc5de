package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request, normalised: query and form body merged with case-insensitive keys, the action, the
 * wrapped JSON payload decoded and unwrapped into params, and the session's user and customer ids.
 */
public class Req {
	/** Fields the app URL-encodes itself before wrapping them. */
	private static final List<String> PRE_ENCODED = Arrays.asList("RetailTraderName", "RetailTraderLogin",
			"RetailTraderMan", "RetailTraderAddress", "OrderChannelID");

	public final String path;
	public final Map<String, String> query = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	/** action, Action or method; null when the request names none. */
	public final String action;
	/** The decoded req/ReqContent/form/user JSON, or null. */
	public JsonObject raw;
	/** The payload's parameters: Parameters, special or Special (a lone nested special unwrapped), or the whole payload. */
	public JsonObject body = new JsonObject();
	/** body plus the other query keys: what str/get/num read. */
	public final JsonObject p;
	public String userId;
	public String customerId;
	/** Content type of the reply when a handler answers with something other than JSON. */
	public String type;

	public Req(String path, String rawQuery, String post) {
		this.path = path;
		form(rawQuery);
		if (post.trim().startsWith("{")) {
			query.put("req", post.trim());
		} else {
			form(post);
		}
		action = query.containsKey("action") ? query.get("action") : query.get("method");
		String rawKey = null;
		for (String k : new String[] { "req", "ReqContent", "form", "user" }) {
			String v = query.get(k);
			while (v != null && v.regionMatches(true, 0, "%7B", 0, 3)) {
				v = decode(v);
			}
			if (v != null && v.trim().startsWith("{")) {
				raw = JsonParser.parseString(v).getAsJsonObject();
				rawKey = k;
				break;
			}
		}
		if (raw != null) {
			JsonElement e = raw.has("Parameters") ? raw.get("Parameters") : raw.has("special") ? raw.get("special")
					: raw.has("Special") ? raw.get("Special") : raw;
			if (e.isJsonObject()) {
				body = e.getAsJsonObject();
			}
			if (body.size() == 1 && body.has("special") && body.get("special").isJsonObject()) {
				body = body.getAsJsonObject("special");
			}
		}
		undo(body);
		p = body.deepCopy();
		for (Map.Entry<String, String> e : query.entrySet()) {
			if (!e.getKey().equalsIgnoreCase(rawKey) && find(p, e.getKey()) == null) {
				p.addProperty(e.getKey(), e.getValue());
			}
		}
		JsonObject common = raw != null && raw.has("common") && raw.get("common").isJsonObject()
				? raw.getAsJsonObject("common") : null;
		userId = session(common, "UserId", "CustomerUserID");
		customerId = session(common, "CustomerId", "CustomerID");
	}

	/** A parameter as text (case-insensitive name); nested values as JSON text; null when missing. */
	public String str(String name) {
		return StubServer.text(get(name));
	}

	public JsonElement get(String name) {
		String k = find(p, name);
		return k == null ? null : p.get(k);
	}

	public int num(String name, int def) {
		String s = str(name);
		try {
			return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The key of o that equals name ignoring case, or null. */
	public static String find(JsonObject o, String name) {
		if (o == null) {
			return null;
		}
		if (o.has(name)) {
			return name;
		}
		for (String k : o.keySet()) {
			if (k.equalsIgnoreCase(name)) {
				return k;
			}
		}
		return null;
	}

	private String session(JsonObject common, String name, String queryName) {
		for (JsonObject o : new JsonObject[] { raw, common }) {
			String k = find(o, name);
			if (k != null && o.get(k).isJsonPrimitive()) {
				return o.get(k).getAsString();
			}
		}
		return query.get(queryName);
	}

	private void form(String s) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = decode(i < 0 ? pair : pair.substring(0, i)).replaceFirst("^\\?+", "");
			if (!k.isEmpty() && !query.containsKey(k)) {
				query.put(k, i < 0 ? "" : decode(pair.substring(i + 1)));
			}
		}
	}

	/** Decodes, in place, the fields the app sent pre-encoded (again while they still hold %XX: some are re-encoded per call). */
	private static void undo(JsonObject o) {
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			JsonElement v = e.getValue();
			if (v.isJsonObject()) {
				undo(v.getAsJsonObject());
			} else if (PRE_ENCODED.contains(e.getKey()) && v.isJsonPrimitive()) {
				String s = v.getAsString();
				do {
					s = decode(s);
				} while (s.matches("(?s).*%[0-9A-Fa-f]{2}.*"));
				e.setValue(new JsonPrimitive(s));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
