package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import stubserver.routes.AccountRoutes;
import stubserver.routes.ChatRoutes;
import stubserver.routes.DistributorRoutes;
import stubserver.routes.HomeRoutes;
import stubserver.routes.LoginRoutes;
import stubserver.routes.MemberRoutes;
import stubserver.routes.OrderRoutes;
import stubserver.routes.ReportRoutes;
import stubserver.routes.ShopRoutes;
import stubserver.routes.WithdrawalRoutes;

/**
 * A plain stand-in for the app's backend gateway (the real one can't be had): one HTTP listener on
 * 127.0.0.1 at PORT (the system property stub.port, 18765 when unset) that answers every path by the request's
 * action, from records kept in memory (collections of JSON objects loaded from a seed). Each reply is computed
 * from the records and the request.
 */
public final class StubServer {
	public static final int PORT = Integer.getInteger("stub.port", 18765);

	/** Answers one normalised request: a JsonElement is sent as JSON, a byte[] or String as is (type in r.type). */
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** The areas whose routes the server answers: a new area adds its class's add() here. */
	private static final Runnable[] AREAS = {
			LoginRoutes::add,
			HomeRoutes::add,
			MemberRoutes::add,
			ChatRoutes::add,
			AccountRoutes::add,
			ReportRoutes::add,
			OrderRoutes::add,
			ShopRoutes::add,
			DistributorRoutes::add,
			WithdrawalRoutes::add };

	private static final Map<String, Handler> ROUTES = new TreeMap<String, Handler>();
	private static final Map<String, List<JsonObject>> STORE = new TreeMap<String, List<JsonObject>>();
	private static HttpServer http;
	/** Each request line as it came in ("POST /path?query"), as a server's access log keeps it; start() empties it. */
	public static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

	static {
		for (Runnable area : AREAS) {
			area.run();
		}
	}

	private StubServer() {}

	/** Starts in the foreground with stubs/server/seed.json (or the file named by the first argument). */
	public static void main(String[] args) throws Exception {
		start(new String(Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : "stubs/server/seed.json")),
				StandardCharsets.UTF_8));
	}

	/** Loads the seed ({"collection": [records...], ...}) as the only records and listens, if not yet listening. */
	public static synchronized void start(String seedJson) throws Exception {
		STORE.clear();
		LOG.clear();
		for (Map.Entry<String, JsonElement> e : JsonParser.parseString(seedJson).getAsJsonObject().entrySet()) {
			for (JsonElement o : e.getValue().getAsJsonArray()) {
				all(e.getKey()).add(o.getAsJsonObject());
			}
		}
		if (http == null) {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			http.createContext("/", StubServer::serve);
			http.start();
		}
	}

	/** Stops listening; not under the class lock, which a request in flight may be waiting for. */
	public static void stop() {
		HttpServer h;
		synchronized (StubServer.class) {
			h = http;
			http = null;
		}
		if (h != null) {
			h.stop(0);
		}
	}

	/** Adds a route: the handler answers requests whose action (or, for a key starting with "/", whose path) matches. */
	public static void on(String action, Handler h) {
		ROUTES.put(action, h);
	}

	// ---- records: the server's and the tests' access to the store ----

	/** The live list of a collection (created empty when missing); change it only between requests. */
	public static synchronized List<JsonObject> all(String coll) {
		List<JsonObject> l = STORE.get(coll);
		if (l == null) {
			STORE.put(coll, l = new ArrayList<JsonObject>());
		}
		return l;
	}

	/** Records of a collection whose fields equal the given values: where("orders", "VipID", id, "Status", "100"). */
	public static synchronized List<JsonObject> where(String coll, String... fieldValues) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		next: for (JsonObject o : all(coll)) {
			for (int i = 0; i < fieldValues.length; i += 2) {
				if (!fieldValues[i + 1].equals(str(o, fieldValues[i]))) {
					continue next;
				}
			}
			out.add(o);
		}
		return out;
	}

	/** The first record whose field equals value, or null. */
	public static JsonObject find(String coll, String field, String value) {
		List<JsonObject> l = where(coll, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Stores rec: merged into the record with the same idField value, or added (with a new id when it has none). */
	public static synchronized JsonObject save(String coll, String idField, JsonObject rec) {
		String id = str(rec, idField);
		JsonObject old = id == null || id.isEmpty() ? null : find(coll, idField, id);
		if (old == null) {
			if (id == null || id.isEmpty()) {
				rec.addProperty(idField, newId());
			}
			all(coll).add(rec);
			return rec;
		}
		for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
			old.add(e.getKey(), e.getValue());
		}
		return old;
	}

	public static String newId() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	/** A field as text (numbers and booleans too), a nested value as JSON text, null when missing or null. */
	public static String str(JsonObject o, String field) {
		return text(o == null || field == null ? null : o.get(field));
	}

	public static String text(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** A real PNG image of a QR code holding text (for the QR pictures the app loads). */
	public static byte[] qrPng(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	public static String md5(String s) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			b.append(String.format("%02x", x));
		}
		return b.toString();
	}

	// ---- helpers shared by the routes ----

	/** This server's own address, for the links and pictures its replies point to. */
	public static String base() {
		return "http://127.0.0.1:" + PORT;
	}

	/** The server's clock in the pattern, e.g. now("yyyy-MM-dd HH:mm:ss"). */
	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The rows whose date field starts with prefix ("yyyy-MM" or "yyyy-MM-dd"). */
	public static List<JsonObject> dated(List<JsonObject> rows, String field, String prefix) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : rows) {
			if (String.valueOf(str(o, field)).startsWith(prefix)) {
				out.add(o);
			}
		}
		return out;
	}

	public static JsonArray array(Collection<JsonObject> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return a;
	}

	/** Page index (counted from 0) of size rows each; all the rows when size is 0 or less. */
	public static List<JsonObject> page(List<JsonObject> rows, int index, int size) {
		if (size <= 0) {
			return rows;
		}
		int from = Math.min(rows.size(), Math.max(0, index) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** How many pages of size n rows fill; without a size one page, none when there are no rows. */
	public static int pages(int n, int size) {
		return size > 0 ? (n + size - 1) / size : n > 0 ? 1 : 0;
	}

	/** The fields added up over the rows. */
	public static double sum(List<JsonObject> rows, String... fields) {
		double s = 0;
		for (JsonObject o : rows) {
			for (String f : fields) {
				s += dbl(o, f);
			}
		}
		return s;
	}

	/** A field's number (also when stored as text), 0 when missing or empty. */
	public static double dbl(JsonObject o, String field) {
		String s = str(o, field);
		return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	public static int num(JsonObject o, String field) {
		return (int) dbl(o, field);
	}

	// ---- envelopes ----

	/** Gateway family: header with ResultCode resultCode, and payload under key (Data, content, couponDetail; null = none). */
	public static JsonObject reply(int resultCode, String key, JsonElement payload) {
		JsonObject o = new JsonObject();
		o.addProperty("ResultCode", resultCode);
		o.addProperty("IsSuccess", true);
		o.addProperty("Message", "");
		o.addProperty("description", "");
		o.addProperty("code", "200");
		if (key != null) {
			o.add(key, payload);
		}
		return o;
	}

	public static JsonObject ok(String key, JsonElement payload) {
		return reply(0, key, payload);
	}

	public static JsonObject fail(String reason) {
		JsonObject o = reply(-1, null, null);
		o.addProperty("IsSuccess", false);
		o.addProperty("code", "500");
		o.addProperty("Message", reason);
		o.addProperty("description", reason);
		return o;
	}

	/** Worker family: {success, msg, data, topics}; payload goes under key (data or topics). */
	public static JsonObject worker(boolean success, String msg, String key, JsonElement payload) {
		JsonObject o = new JsonObject();
		o.addProperty("success", success);
		o.addProperty("msg", msg);
		o.add("data", new JsonArray());
		o.add("topics", new JsonArray());
		if (key != null) {
			o.add(key, payload);
		}
		return o;
	}

	// ---- HTTP ----

	private static void serve(HttpExchange ex) {
		Object out;
		Req r = null;
		LOG.add(ex.getRequestMethod() + " " + ex.getRequestURI());
		try {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			r = new Req(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), body.toString("UTF-8"));
			Handler h = ROUTES.get(r.action == null ? "" : r.action);
			if (h == null && r.action == null) {
				for (Map.Entry<String, Handler> e : ROUTES.entrySet()) {
					if (e.getKey().startsWith("/") && r.path.contains(e.getKey())) {
						h = e.getValue();
					}
				}
			}
			if (h == null) {
				out = fail("unknown action: " + (r.action == null ? r.path : r.action));
			} else {
				synchronized (StubServer.class) {
					out = h.handle(r);
				}
			}
		} catch (Exception e) {
			out = fail(e.toString());
		}
		try {
			byte[] bytes = out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", r != null && r.type != null ? r.type
					: "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			OutputStream os = ex.getResponseBody();
			os.write(bytes);
			os.close();
		} catch (Exception e) {
			ex.close();
		}
	}
}
