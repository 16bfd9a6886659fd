// Stand-in for the app's backend HTTP server (not served by any registry): an in-memory server
// on 127.0.0.1 that answers the endpoints the app calls from what it has stored.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * In-memory backend: users, bound devices, usage statistics and feedback ideas. Started once per
 * JVM by {@link #start()}, which also publishes the address in the system property
 * {@code bra.server.address}. All state is guarded by the class lock.
 */
public final class AppServer {

    /** System property read by the app's Url class. */
    public static final String ADDRESS_PROPERTY = "bra.server.address";

    private static final String GET = "GET";
    private static final String POST = "POST";

    private static HttpServer server;
    private static String address;

    /** userName -> user. */
    private static final Map<String, UserRecord> users = new LinkedHashMap<String, UserRecord>();
    /** userId -> (mac -> name), in bind order. */
    private static final Map<Integer, Map<String, String>> bindings = new HashMap<Integer, Map<String, String>>();
    /** userId -> records of {startTime, endTime} in epoch seconds. */
    private static final Map<Integer, List<long[]>> statistics = new HashMap<Integer, List<long[]>>();
    /** Feedback entries of {content, qq, phone}. */
    private static final List<String[]> ideas = new ArrayList<String[]>();

    private static int nextUserId = 1;
    private static final SecureRandom random = new SecureRandom();

    private AppServer() {
    }

    private static final class UserRecord {
        final int userId;
        final String userName;
        String password;
        final String productNo;
        final String createTime;

        UserRecord(int userId, String userName, String password, String createTime) {
            this.userId = userId;
            this.userName = userName;
            this.password = password;
            this.productNo = String.valueOf(userId);
            this.createTime = createTime;
        }
    }

    /**
     * Starts the server on a free port of 127.0.0.1 the first time it is called and sets
     * {@code bra.server.address}. Later calls return the same address.
     *
     * @return "127.0.0.1:PORT"
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                s.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        serve(exchange);
                    }
                });
                s.setExecutor(Executors.newFixedThreadPool(2, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "AppServer");
                        t.setDaemon(true);
                        return t;
                    }
                }));
                s.start();
                server = s;
                address = "127.0.0.1:" + s.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException("AppServer could not start", e);
            }
        }
        System.setProperty(ADDRESS_PROPERTY, address);
        return address;
    }

    // ---- read accessors for tests ----

    public static synchronized boolean userExists(String userName) {
        return users.containsKey(userName);
    }

    /** @return the stored password, or null for an unknown user */
    public static synchronized String passwordOf(String userName) {
        UserRecord user = users.get(userName);
        return user == null ? null : user.password;
    }

    /** @return the user's id, or -1 for an unknown user */
    public static synchronized int userIdOf(String userName) {
        UserRecord user = users.get(userName);
        return user == null ? -1 : user.userId;
    }

    /** @return a copy of mac -> name bound to the user, in bind order */
    public static synchronized Map<String, String> boundMacs(int userId) {
        Map<String, String> macs = bindings.get(userId);
        return macs == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(macs);
    }

    /** @return copies of the user's records, each {startTime, endTime} in epoch seconds */
    public static synchronized List<long[]> statistics(int userId) {
        List<long[]> copy = new ArrayList<long[]>();
        List<long[]> records = statistics.get(userId);
        if (records != null) {
            for (long[] record : records) {
                copy.add(record.clone());
            }
        }
        return copy;
    }

    /** @return the contents of the stored feedback ideas, oldest first */
    public static synchronized List<String> ideas() {
        List<String> contents = new ArrayList<String>();
        for (String[] idea : ideas) {
            contents.add(idea[0]);
        }
        return contents;
    }

    // ---- HTTP ----

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String expected = methodOf(path);
            if (expected == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (!expected.equals(method)) {
                exchange.getResponseHeaders().set("Allow", expected);
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            if (POST.equals(method)) {
                params.putAll(parseForm(readBody(exchange.getRequestBody())));
            }
            JSONObject reply;
            synchronized (AppServer.class) {
                reply = answer(path, params, exchange);
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (IllegalArgumentException e) {
            // Malformed percent-encoding in the query or body.
            exchange.sendResponseHeaders(400, -1);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** @return the HTTP method of a known endpoint, or null when the path is unknown */
    private static String methodOf(String path) {
        if ("/login/existUser.go".equals(path) || "/login/userLogin.go".equals(path)) {
            return GET;
        }
        if ("/login/reg.go".equals(path) || "/login/passwd.go".equals(path)
                || "/usermac/bind.go".equals(path) || "/usermac/unBind.go".equals(path)
                || "/usermac/getBindMacList.go".equals(path)
                || "/statistics/add.go".equals(path) || "/statistics/list.go".equals(path)
                || "/user/deleteUser.go".equals(path) || "/user/addIdea.go".equals(path)) {
            return POST;
        }
        return null;
    }

    /** Runs under the class lock. */
    private static JSONObject answer(String path, Map<String, String> p, HttpExchange exchange) throws JSONException {
        if ("/login/existUser.go".equals(path)) {
            return new JSONObject().put("count", users.containsKey(p.get("userName")) ? 1 : 0);
        }
        if ("/login/userLogin.go".equals(path)) {
            return login(p, exchange);
        }
        if ("/login/reg.go".equals(path)) {
            return register(p);
        }
        if ("/login/passwd.go".equals(path)) {
            UserRecord user = users.get(p.get("userName"));
            if (user == null) {
                return fail("用户不存在");
            }
            if (isEmpty(p.get("password"))) {
                return fail("密码不能为空");
            }
            user.password = p.get("password");
            return ok();
        }
        if ("/user/addIdea.go".equals(path)) {
            if (isEmpty(p.get("content"))) {
                return fail("内容不能为空");
            }
            ideas.add(new String[]{p.get("content"), valueOr(p.get("qq")), valueOr(p.get("phone"))});
            return ok();
        }
        // The remaining endpoints all need a numeric userId.
        Integer userId = parseInt(p.get("userId"));
        if (userId == null) {
            return fail("参数错误");
        }
        if ("/usermac/bind.go".equals(path)) {
            String mac = p.get("mac");
            if (isEmpty(mac)) {
                return fail("参数错误");
            }
            Map<String, String> macs = bindings.get(userId);
            if (macs == null) {
                macs = new LinkedHashMap<String, String>();
                bindings.put(userId, macs);
            }
            macs.put(mac, valueOr(p.get("name")));
            return ok();
        }
        if ("/usermac/unBind.go".equals(path)) {
            Map<String, String> macs = bindings.get(userId);
            if (macs == null || macs.remove(p.get("mac")) == null) {
                return fail("设备未绑定");
            }
            return ok();
        }
        if ("/usermac/getBindMacList.go".equals(path)) {
            JSONArray list = new JSONArray();
            Map<String, String> macs = bindings.get(userId);
            if (macs != null) {
                for (Map.Entry<String, String> entry : macs.entrySet()) {
                    list.put(new JSONObject().put("mac", entry.getKey()).put("name", entry.getValue()));
                }
            }
            return ok().put("list", list);
        }
        if ("/statistics/add.go".equals(path) || "/statistics/list.go".equals(path)) {
            Long start = parseLong(p.get("startTime"));
            Long end = parseLong(p.get("endTime"));
            if (start == null || end == null) {
                return fail("参数错误");
            }
            if ("/statistics/add.go".equals(path)) {
                List<long[]> records = statistics.get(userId);
                if (records == null) {
                    records = new ArrayList<long[]>();
                    statistics.put(userId, records);
                }
                records.add(new long[]{start, end});
                return ok();
            }
            JSONArray list = new JSONArray();
            List<long[]> records = statistics.get(userId);
            if (records != null) {
                for (long[] record : records) {
                    if (record[0] >= start && record[0] <= end) {
                        list.put(new JSONObject().put("startTime", record[0]).put("endTime", record[1]));
                    }
                }
            }
            return ok().put("list", list);
        }
        // "/user/deleteUser.go"
        Iterator<UserRecord> it = users.values().iterator();
        while (it.hasNext()) {
            if (it.next().userId == userId) {
                it.remove();
                bindings.remove(userId);
                statistics.remove(userId);
                return ok();
            }
        }
        return fail("用户不存在");
    }

    private static JSONObject login(Map<String, String> p, HttpExchange exchange) throws JSONException {
        UserRecord user = users.get(p.get("userName"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!user.password.equals(p.get("password"))) {
            return fail("密码错误");
        }
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + newSessionId() + "; Path=/");
        JSONObject json = new JSONObject();
        json.put("userId", user.userId);
        json.put("userName", user.userName);
        json.put("password", user.password);
        json.put("accessToken", "");
        json.put("productNo", user.productNo);
        json.put("createTime", user.createTime);
        return ok().put("user", json);
    }

    private static JSONObject register(Map<String, String> p) throws JSONException {
        String userName = p.get("userName");
        String password = p.get("password");
        if (isEmpty(userName) || isEmpty(password)) {
            return fail("用户名或密码为空");
        }
        if (users.containsKey(userName) || users.containsKey(p.get("phone"))) {
            return fail("用户已存在");
        }
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        UserRecord user = new UserRecord(nextUserId++, userName, password, createTime);
        users.put(userName, user);
        return ok().put("userId", user.userId);
    }

    // ---- helpers ----

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("state", 1);
    }

    private static JSONObject fail(String errMsg) throws JSONException {
        return new JSONObject().put("state", 0).put("errMsg", errMsg);
    }

    private static String newSessionId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02X", random.nextInt(256)));
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String valueOr(String s) {
        return s == null ? "" : s;
    }

    private static Integer parseInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Long parseLong(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses "k=v&k2=v2" (query or form body); empty pairs are skipped. */
    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (form == null || form.length() == 0) {
            return params;
        }
        for (String pair : form.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
