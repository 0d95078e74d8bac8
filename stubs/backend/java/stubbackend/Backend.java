/*
 * Stub backend: a small in-memory replacement for the app's PHP backend, for local runs and tests.
 * It serves the "<name>.php" endpoints the app calls (Volley GETs, Retrofit form posts, one JSON
 * post) and GET /images/<file>. State is loaded at start from stubs/backend/seed.json (relative to
 * the working directory, the project root) and kept in memory only; every answer is computed from
 * that state and from what the app sends. Run: main() with -Dport=8080 (default), or start(0) in
 * tests. Listens on 127.0.0.1 only.
 */
package stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class Backend {
    static final String DIR = "stubs/backend/";
    /** Date-time format of start_time, end_time and date. */
    static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();

    private Backend(int port) throws IOException {
        db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DIR + "seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // An order the seed marks as started some minutes ago gets its start_time from now.
        for (JsonObject o : all("orders", null, null)) {
            if (o.has("started_minutes_ago")) {
                long ago = o.remove("started_minutes_ago").getAsLong() * 60000;
                o.addProperty("start_time", fmt(new Date(System.currentTimeMillis() - ago)));
            }
        }
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(Integer.parseInt(System.getProperty("port", "8080")));
        System.out.println("Stub backend serving http://127.0.0.1:" + b.getPort() + "/");
    }

    // ---- endpoints -------------------------------------------------------------------------

    private void routes() {
        // accounts
        routes.put("login.php", p -> {
            JsonObject u = find("users", "phone", p.get("phone"));
            if (u == null || !str(u, "password").equals(p.get("password")))
                return err(-1, "Wrong phone or password");
            return withUser(ok(), u);
        });
        routes.put("register.php", p -> {
            String phone = p.get("phone");
            if (empty(phone) || empty(p.get("password")))
                return err(-1, "Phone and password are required");
            if (find("users", "phone", phone) != null)
                return err(0, "This phone already has an account, you can set a new password");
            JsonObject u = new JsonObject();
            u.addProperty("phone", phone);
            u.addProperty("password", p.get("password"));
            u.addProperty("email", p.get("email"));
            u.addProperty("name", p.get("username"));
            u.add("firebase_id", JsonNull.INSTANCE);
            u.add("tocken", JsonNull.INSTANCE);
            table("users").add(u);
            return withUser(ok(), u);
        });
        routes.put("updatePassword.php", p -> setUser(p, "password", p.get("password")));
        routes.put("updateUserFirebaseId.php", p -> setUser(p, "firebase_id", p.get("firebaseid")));
        routes.put("updateTocken.php", p -> setUser(p, "tocken", p.get("tocken")));

        // catalogue
        routes.put("getServices.php", p -> list(ok(), "services", all("services", null, null),
                "id", "name", "namear", "photo"));
        routes.put("getModelService.php", p -> {
            if (find("services", "id", p.get("serviceid")) == null) return err(0, "Unknown service");
            return list(ok(), "models", all("models", "serviceId", p.get("serviceid")), "id", "name", "namear");
        });
        routes.put("getCompany.php", p -> {
            JsonObject s = find("services", "id", p.get("?"));
            if (s == null) return err(0, "Unknown service");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("companies", null, null))
                if (offers(c, s.get("id"))) l.add(c);
            return list(ok(), "company", l, "id", "name");
        });
        routes.put("getTechnician.php", p -> {
            if (find("companies", "id", p.get("companyid")) == null) return err(0, "Unknown company");
            return list(ok(), "technicians", all("technicians", "companyId", p.get("companyid")),
                    "phone", "name", "status", "tocken", "firebase_id", "rate");
        });

        // addresses
        routes.put("addAddress.php", this::addAddress);
        routes.put("addAddresses.php", this::addAddress);
        routes.put("getAddresses.php", p -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : all("addresses", "userMobile", p.get("?")))
                if (!a.has("deleted")) l.add(a);
            if (l.isEmpty()) {
                JsonObject r = ok();
                r.add("addresses", JsonNull.INSTANCE);
                return r;
            }
            return list(ok(), "addresses", l, "id", "userMobile", "address", "landmark", "city",
                    "latitude", "longitude");
        });
        routes.put("deleteAddress.php", p -> {
            JsonObject a = find("addresses", "id", p.get("address_id"));
            if (a == null || a.has("deleted")) return err(0, "Unknown address");
            a.addProperty("deleted", true); // kept for the orders that point at it
            return ok();
        });

        // orders
        routes.put("addOrder.php", p -> {
            String phone = p.get("phone");
            JsonObject a = find("addresses", "id", p.get("address_id"));
            if (find("users", "phone", phone) == null) return err(0, "Unknown user");
            if (find("services", "id", p.get("service_id")) == null) return err(0, "Unknown service");
            if (a == null || a.has("deleted") || !phone.equals(str(a, "userMobile")))
                return err(0, "Unknown address");
            if (empty(p.get("description"))) return err(0, "Description is required");
            JsonObject o = new JsonObject();
            int id = nextId("orders");
            o.addProperty("id", id);
            o.addProperty("phone", phone);
            o.addProperty("serviceId", num(p.get("service_id")));
            o.addProperty("modelId", num(p.get("model_id")));
            o.addProperty("addressId", num(p.get("address_id")));
            o.addProperty("description", p.get("description"));
            o.addProperty("time", p.get("status"));
            o.addProperty("date", fmt(new Date()));
            o.addProperty("orderStatus", "Pending");
            table("orders").add(o);
            JsonObject r = ok();
            r.addProperty("insertId", id);
            return r;
        });
        routes.put("uploadImgs.php", p -> {
            JsonObject o = find("orders", "id", p.get("orderId"));
            if (o == null) return err(0, "Unknown order");
            if (!o.has("images")) o.add("images", new JsonArray());
            JsonArray names = new JsonArray();
            Map<String, byte[]> got = new HashMap<>();
            for (int i = 1; i <= 5; i++) {
                String b64 = p.get("img" + i);
                if (b64 == null) continue;
                String name = "order" + o.get("id") + "_" + (o.getAsJsonArray("images").size() + got.size() + 1);
                byte[] b;
                try {
                    b = Base64.getMimeDecoder().decode(b64);
                } catch (IllegalArgumentException e) {
                    b = new byte[0];
                }
                if (b.length == 0) return err(0, "Image " + i + " is not Base64");
                got.put(name, b);
                names.add(name);
            }
            for (JsonElement n : names) {
                uploads.put(n.getAsString() + ".jpg", got.get(n.getAsString()));
                o.getAsJsonArray("images").add(n);
            }
            JsonObject r = ok();
            r.addProperty("size", names.size());
            r.add("imgs", names);
            r.add("orderId", o.get("id"));
            return r;
        });
        routes.put("getOrderImage.php", p -> {
            JsonObject o = find("orders", "id", p.get("orderId"));
            if (o == null) return err(0, "Unknown order");
            JsonArray l = new JsonArray();
            if (o.has("images")) for (JsonElement n : o.getAsJsonArray("images")) {
                JsonObject i = new JsonObject();
                i.add("url", n);
                l.add(i);
            }
            JsonObject r = ok();
            r.add("images", l);
            return r;
        });
        routes.put("assignCompany.php", p -> {
            JsonObject o = find("orders", "id", p.get("orderId"));
            JsonObject c = find("companies", "id", p.get("companyid"));
            if (o == null) return err(0, "Unknown order");
            if (c == null || !offers(c, o.get("serviceId")))
                return err(0, "This company does not offer the order's service");
            o.add("companyId", c.get("id"));
            return ok();
        });
        routes.put("assignTechnician.php", p -> {
            JsonObject o = find("orders", "id", p.get("orderId"));
            JsonObject t = find("technicians", "phone", p.get("technicianPhone"));
            if (o == null) return err(0, "Unknown order");
            if (t == null) return err(0, "Unknown technician");
            o.add("companyId", t.get("companyId"));
            o.add("technicianPhone", t.get("phone"));
            return ok();
        });
        routes.put("getUserOrder.php", p -> {
            List<JsonObject> l = all("orders", "phone", p.get("?"));
            JsonObject r = ok();
            if (l.isEmpty()) r.addProperty("orders", "null"); // the caller tests for the text "null"
            else r.add("orders", orders(l));
            return r;
        });
        routes.put("userSearchByName.php", p -> {
            String q = p.get("name") == null ? "" : p.get("name").toLowerCase();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : all("orders", "phone", p.get("phone"))) {
                JsonObject s = find("services", "id", str(o, "serviceId"));
                String text = str(o, "description") + "\n" + str(s, "name") + "\n" + str(s, "namear");
                if (text.toLowerCase().contains(q)) l.add(o);
            }
            return withOrders(l);
        });
        routes.put("userSearchByStatus.php", p -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : all("orders", "phone", p.get("phone")))
                if (str(o, "orderStatus").equalsIgnoreCase(p.get("status"))) l.add(o);
            return withOrders(l);
        });
        routes.put("getSpecificOrder.php", p -> {
            JsonObject o = find("orders", "id", p.get("?"));
            if (o == null) return err(0, "Unknown order");
            List<JsonObject> l = new ArrayList<>();
            l.add(o);
            return withOrders(l);
        });
        routes.put("cancelOrder.php", p -> {
            JsonObject o = find("orders", "id", p.get("order_id"));
            if (o == null) return err(0, "Unknown order");
            if (!str(o, "orderStatus").equals("Pending")) return err(0, "Only a pending order can be cancelled");
            table("orders").remove(o);
            return ok();
        });
        routes.put("currentwork.php", p -> {
            JsonObject o = find("orders", "id", p.get("?"));
            if (o == null) return err(0, "Unknown order");
            long time = 0;
            if (!str(o, "start_time").isEmpty()) {
                long end = str(o, "end_time").isEmpty() ? System.currentTimeMillis() : parse(str(o, "end_time"));
                time = Math.max(0, end - parse(str(o, "start_time"))); // milliseconds, as TimeUtilities.SubTime reads
            }
            JsonObject r = ok();
            r.addProperty("time", time);
            r.add("start_time", get(o, "start_time"));
            r.add("end_time", get(o, "end_time"));
            r.add("cost", cost(o));
            r.add("rate", get(o, "rate"));
            return r;
        });
        routes.put("getBill.php", p -> {
            JsonObject o = find("orders", "id", p.get("orderid"));
            if (o == null) return err(0, "Unknown order");
            if (get(o, "bill").isJsonNull()) return err(0, "There is no bill for this order yet");
            JsonObject r = ok();
            r.add("bill", o.get("bill"));
            return r;
        });
        routes.put("setRate.php", p -> {
            JsonObject o = find("orders", "id", p.get("orderId"));
            if (o == null) return err(0, "Unknown order");
            if (!str(o, "orderStatus").equals("Done")) return err(0, "Only a finished order can be rated");
            int rate = num(p.get("rate"));
            if (rate < 1 || rate > 5) return err(0, "Rate must be 1 to 5");
            o.addProperty("rate", rate);
            o.addProperty("cariateria", p.get("cariateria"));
            return ok();
        });
    }

    private JsonObject addAddress(Map<String, String> p) {
        if (find("users", "phone", p.get("userMobile")) == null) return err(0, "Unknown user");
        JsonObject a = new JsonObject();
        int id = nextId("addresses");
        a.addProperty("id", id);
        for (String k : new String[]{"userMobile", "address", "landmark", "city", "latitude", "longitude"})
            a.addProperty(k, p.get(k) == null ? "" : p.get(k));
        table("addresses").add(a);
        JsonObject r = ok();
        r.addProperty("insertId", id);
        return r;
    }

    private JsonObject setUser(Map<String, String> p, String key, String value) {
        JsonObject u = find("users", "phone", p.get("phone"));
        if (u == null) return err(0, "No account with this phone");
        if (empty(value)) return err(0, key + " is required");
        u.addProperty(key, value);
        return ok();
    }

    private JsonObject withUser(JsonObject r, JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        l.add(u);
        return list(r, "users", l, "name", "phone", "email", "firebase_id");
    }

    /** An order list entry: the order joined with its service, address and technician. */
    private JsonArray orders(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            JsonObject s = find("services", "id", str(o, "serviceId"));
            JsonObject t = find("technicians", "phone", str(o, "technicianPhone"));
            JsonObject ad = find("addresses", "id", str(o, "addressId"));
            JsonObject r = new JsonObject();
            r.add("id", o.get("id"));
            r.add("orderStatus", o.get("orderStatus"));
            r.add("serviceName", get(s, "name"));
            r.add("name", get(s, "name"));
            r.add("description", get(o, "description"));
            r.add("date", get(o, "date"));
            r.add("time", get(o, "time"));
            r.add("address", get(ad, "address"));
            r.add("landmark", get(ad, "landmark"));
            r.add("technicianName", get(t, "name"));
            r.add("technicianPhone", get(t, "phone"));
            r.add("technicianMobile", get(t, "phone"));
            r.add("technicianStatus", get(t, "status"));
            r.add("status", get(t, "status"));
            r.add("tocken", get(t, "tocken"));
            r.add("firebase_id", get(t, "firebase_id"));
            a.add(r);
        }
        return a;
    }

    private static boolean offers(JsonObject company, JsonElement serviceId) {
        for (JsonElement e : company.getAsJsonArray("services"))
            if (e.getAsString().equals(serviceId.getAsString())) return true;
        return false;
    }

    private JsonObject withOrders(List<JsonObject> l) {
        JsonObject r = ok();
        r.add("orders", orders(l));
        return r;
    }

    /** The cost is the sum of the bill's parts, or null while there is no bill. */
    private static JsonElement cost(JsonObject o) {
        if (get(o, "bill").isJsonNull()) return JsonNull.INSTANCE;
        double sum = 0;
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("bill").entrySet())
            sum += Double.parseDouble(e.getValue().getAsString());
        return sum == Math.rint(sum) ? new JsonPrimitive((long) sum) : new JsonPrimitive(sum);
    }

    // ---- state helpers ---------------------------------------------------------------------

    private JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** Rows of a table whose key (compared as text) equals value; all rows when key is null. */
    private List<JsonObject> all(String table, String key, String value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (key == null || (value != null && value.equals(str(o, key)))) l.add(o);
        }
        return l;
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> l = all(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A new id, never one used before (cancelled orders are removed). */
    private int nextId(String table) {
        int max = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        for (JsonObject o : all(table, null, null)) max = Math.max(max, o.get("id").getAsInt());
        lastIds.put(table, max + 1);
        return max + 1;
    }

    private static JsonObject list(JsonObject r, String key, List<JsonObject> rows, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject x = new JsonObject();
            for (String k : keys) x.add(k, get(o, k));
            a.add(x);
        }
        r.add(key, a);
        return r;
    }

    /** Member of o, JSON null when o or the member is missing. */
    private static JsonElement get(JsonObject o, String key) {
        return o == null || !o.has(key) ? JsonNull.INSTANCE : o.get(key);
    }

    /** Member of o as text, "" when missing or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        return r;
    }

    private static JsonObject err(int status, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        return r;
    }

    private static String fmt(Date d) {
        return new SimpleDateFormat(FORMAT, Locale.ENGLISH).format(d);
    }

    private static long parse(String s) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.ENGLISH).parse(s).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("Bad date " + s);
        }
    }

    // ---- HTTP ------------------------------------------------------------------------------

    /** The whole query string, also kept under "?" for callers that send a bare value. */
    private static Map<String, String> params(String query, Map<String, String> m) {
        if (query == null || query.isEmpty()) return m;
        m.put("?", decode(query));
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
        return m;
    }

    /** Percent-decoding; a '+' stays a '+' (the app sends phone numbers unencoded). */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("images/")) {
                String file = path.substring(7);
                byte[] b = uploads.get(file);
                Path f = Paths.get(DIR + "images", file);
                if (b == null && !file.contains("/") && !file.startsWith(".") && Files.isRegularFile(f))
                    b = Files.readAllBytes(f);
                send(ex, b == null ? 404 : 200, file.endsWith(".png") ? "image/png" : "image/jpeg",
                        b == null ? "Not found".getBytes(StandardCharsets.UTF_8) : b);
                return;
            }
            Function<Map<String, String>, JsonElement> route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = params(ex.getRequestURI().getRawQuery(), new HashMap<>());
            String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) { // the Volley JSON post
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet())
                    if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().getAsString());
            } else if (!body.isEmpty()) { // Retrofit form post
                params(body, p).remove("?");
            }
            send(ex, 200, "application/json; charset=utf-8",
                    route.apply(p).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
