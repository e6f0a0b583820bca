/*
 * Stand-in for the app's own backend services (user centre, study service, config centre, upload
 * service, H5 reader SDK cloud, TV pay server). It listens on 127.0.0.1 only (HTTPS 443, HTTP 80); the hosts the
 * app names reach it through the hosts file and trust store made by make-cert.sh. All state is in
 * memory and is computed from the requests sent before; static methods let a test act as the
 * phone (SMS outbox), the WeChat/carrier/Huawei side, or the shop (VIP, codes, new versions).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private static HttpsServer https;
    private static HttpServer http;
    private static JsonObject data;

    private BackendServer() {
    }

    // ------------------------------------------------------------------ start

    /**
     * Starts the server once per JVM; later calls do nothing. Robolectric loads this class once per sandbox:
     * the sockets are kept in the system properties, and a later sandbox's start points them at its own
     * handler (and so at a fresh in-memory state).
     */
    public static synchronized void start() {
        if (https != null) {
            return;
        }
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(dataDir().resolve("data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            HttpsServer s = (HttpsServer) System.getProperties().get("backend.https.server");
            HttpServer p = (HttpServer) System.getProperties().get("backend.http.server");
            if (s != null && p != null) {
                s.removeContext("/");
                p.removeContext("/");
            } else {
                String ksPath = System.getProperty("backend.keystore");
                if (ksPath == null) {
                    throw new IllegalStateException("system property backend.keystore is not set");
                }
                char[] pass = System.getProperty("backend.keystore.password", "changeit").toCharArray();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(ksPath)) {
                    ks.load(in, pass);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, pass);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                int httpsPort = Integer.getInteger("backend.https.port", 443);
                int httpPort = Integer.getInteger("backend.http.port", 80);
                s = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                p = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-https");
                    t.setDaemon(true);
                    return t;
                }));
                p.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-http");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                p.start();
                System.getProperties().put("backend.https.server", s);
                System.getProperties().put("backend.http.server", p);
            }
            s.createContext("/", BackendServer::handle);
            p.createContext("/", BackendServer::handle);
            https = s;
            http = p;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** Stops the server (for a start command that ends). */
    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            http.stop(0);
            System.getProperties().remove("backend.https.server");
            System.getProperties().remove("backend.http.server");
            https = null;
            http = null;
        }
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("backend.data", "stubs/backend"));
    }

    static JsonObject data() {
        return data;
    }

    // ------------------------------------------------------------------ state

    static final class User {
        final int id;
        final long jojoId;
        final String hashId;
        final long created = System.currentTimeMillis();
        volatile String mobile;
        volatile String nationalCode = "86";
        volatile String wechatOpenId;
        volatile String hwId;
        volatile String nickName = "";
        volatile String avatarUrl = "";
        // parent-centre settings (UserSetInfo)
        volatile String birthday = "";
        volatile int gender;
        volatile String header = "";
        volatile int defaultHeader;
        volatile int studyProgress;
        volatile int studyEyeTime = 40;
        volatile int studyStage;
        volatile boolean joined;
        volatile String sherlockToken;
        /** A tenant whose authorization the user still has to give after login, or null. */
        volatile String pendingTenant;
        // legacy user centre (Rest/UserCenterApi): its password, if one was set
        volatile String legacyPassword;
        // privileges: validType 1 permanent, 0 until expireTime (seconds), -1 none
        volatile int vipValidType = -1;
        volatile long vipExpireTime;
        volatile long pendingDays;
        volatile boolean pendingPopup;
        volatile long pendingRecordExpire;
        final Map<String, Long> modulePrivilegeUntil = new ConcurrentHashMap<>();
        final Map<String, Boolean> taskReported = new ConcurrentHashMap<>();
        // study data
        final List<Long> learnedWordIds = new CopyOnWriteArrayList<>();
        final Map<Long, Integer> reviewStatus = new ConcurrentHashMap<>();
        volatile JsonElement skipWords;
        final Map<Integer, Long> bookStudyTime = new ConcurrentHashMap<>();
        final Map<Integer, Integer> bookReadCount = new ConcurrentHashMap<>();
        final List<JsonObject> followers = new CopyOnWriteArrayList<>();
        final List<Integer> relations = new CopyOnWriteArrayList<>();
        final List<String> pushTokens = new CopyOnWriteArrayList<>();

        User(int id) {
            this.id = id;
            this.jojoId = 100000L + id;
            this.hashId = "u" + Integer.toHexString(id * 7919 + 4099);
        }

        boolean isVip() {
            return vipValidType == 1 || (vipValidType == 0 && vipExpireTime * 1000 > System.currentTimeMillis());
        }

        boolean hasModule(String module) {
            Long until = modulePrivilegeUntil.get(module);
            return isVip() || (until != null && until > System.currentTimeMillis());
        }
    }

    /** A session token; revoked tokens answer the token-expired status 1005, unknown ones 1001. */
    static final class Session {
        final int userId;
        volatile boolean revoked;

        Session(int userId) {
            this.userId = userId;
        }
    }

    static final AtomicInteger NEXT_USER = new AtomicInteger(1);
    static final Map<Integer, User> USERS = new ConcurrentHashMap<>();
    static final Map<String, Session> TOKENS = new ConcurrentHashMap<>();
    /** SMS messages per mobile, newest last: {operate, code, time}. */
    static final Map<String, List<JsonObject>> OUTBOX = new ConcurrentHashMap<>();
    static final Map<String, String> WECHAT_CODES = new ConcurrentHashMap<>();
    static final Map<String, String> ONE_KEY_TOKENS = new ConcurrentHashMap<>();
    static final Map<String, String> HW_CODES = new ConcurrentHashMap<>();
    static final Map<String, Integer> ACTIVATION_CODES = new ConcurrentHashMap<>();
    static volatile JsonObject latestVersion;

    static User newUser() {
        User u = new User(NEXT_USER.getAndIncrement());
        USERS.put(u.id, u);
        return u;
    }

    static User userByMobile(String mobile) {
        for (User u : USERS.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    static String issueToken(User u, String prefix) {
        String t = prefix + randomHex(16);
        TOKENS.put(t, new Session(u.id));
        return t;
    }

    static void revokeTokens(User u) {
        for (Session s : TOKENS.values()) {
            if (s.userId == u.id) {
                s.revoked = true;
            }
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String md5Hex(byte[] b) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ accessors for tests

    /** The SMS codes sent to a mobile, newest last, as the phone would show them. */
    public static List<String> smsOutbox(String mobile) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : OUTBOX.getOrDefault(mobile, Collections.emptyList())) {
            out.add(m.get("code").getAsString());
        }
        return out;
    }

    /** The newest SMS code sent to a mobile, or null. */
    public static String lastSmsCode(String mobile) {
        List<String> codes = smsOutbox(mobile);
        return codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    /** What the WeChat side answers for an auth code: the open id it stands for. */
    public static void registerWechatCode(String code, String openId) {
        WECHAT_CODES.put(code, openId);
    }

    /** What the carrier answers for a one-key token: the mobile it stands for. */
    public static void registerOneKeyToken(String token, String mobile) {
        ONE_KEY_TOKENS.put(token, mobile);
    }

    /** What Huawei answers for an auth code: the Huawei account id it stands for. */
    public static void registerHuaweiCode(String code, String hwId) {
        HW_CODES.put(code, hwId);
    }

    /** Makes the user of a mobile a VIP for some days (0 = permanent), as a paid order would. */
    public static void setVip(String mobile, int days) {
        User u = requireUser(mobile);
        if (days == 0) {
            u.vipValidType = 1;
            u.vipExpireTime = -1;
        } else {
            u.vipValidType = 0;
            u.vipExpireTime = System.currentTimeMillis() / 1000 + days * 86400L;
        }
    }

    /** Gives the user of a mobile a paid privilege of some days that still waits for activation. */
    public static void setPendingPrivilege(String mobile, int days) {
        User u = requireUser(mobile);
        u.pendingDays = days;
        u.pendingPopup = true;
        u.pendingRecordExpire = System.currentTimeMillis() / 1000 + 30 * 86400L;
    }

    /** Creates a one-time activation code worth some days of VIP (0 = permanent). */
    public static void addActivationCode(String code, int days) {
        ACTIVATION_CODES.put(code, days);
    }

    /** Publishes a newer app version; the upgrade check answers it to older clients. */
    public static void setLatestVersion(String versionName, int versionCode, boolean force) {
        JsonObject v = new JsonObject();
        v.addProperty("version", versionName);
        v.addProperty("code", versionCode);
        v.addProperty("forceUpdate", force);
        latestVersion = v;
    }

    /** Marks words as learned by the user of a mobile, as the study games report them. */
    public static void addLearnedWords(String mobile, long... wordIds) {
        User u = requireUser(mobile);
        for (long w : wordIds) {
            if (!u.learnedWordIds.contains(w)) {
                u.learnedWordIds.add(w);
            }
        }
    }

    /** An account registered in the legacy user centre with a phone and password (a user of that phone, made if new). */
    public static void registerLegacyAccount(String mobile, String password) {
        User u = userByMobile(mobile);
        if (u == null) {
            u = newUser();
            u.mobile = mobile;
        }
        u.legacyPassword = password;
    }

    /** Makes the user of a mobile owe a tenant's authorization: the next logins ask for it until given. */
    public static void requireTenantAuthorization(String mobile, String tenant) {
        requireUser(mobile).pendingTenant = tenant;
    }

    /** Whether the user of a mobile still owes a tenant's authorization. */
    public static boolean tenantAuthorizationPending(String mobile) {
        return requireUser(mobile).pendingTenant != null;
    }

    /** Confirms a mini-program login QR code as the phone holding that mobile would. */
    public static void confirmMiniProgramLogin(String bizCode, String mobile) {
        AccountService.confirmMini(bizCode, mobile);
    }

    /** Pays the newest TV pay-server order of the user of a mobile, as the phone scanning its QR code would. */
    public static String payLatestOrder(String mobile) {
        return PayService.payLatest(requireUser(mobile));
    }

    private static User requireUser(String mobile) {
        User u = userByMobile(mobile);
        if (u == null) {
            throw new IllegalArgumentException("no user with mobile " + mobile);
        }
        return u;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** One request as the services see it. */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final Map<String, String> query;
        final HttpExchange ex;
        final byte[] body;
        private JsonElement json;

        Req(HttpExchange ex, String path, byte[] body) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            this.host = h == null ? "" : h.replaceAll(":\\d+$", "");
            this.path = path;
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            this.body = body;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        JsonElement json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                String ct = String.valueOf(header("Content-Type"));
                if (ct.contains("x-www-form-urlencoded")) {
                    JsonObject o = new JsonObject();
                    parseQuery(s).forEach(o::addProperty);
                    json = o;
                } else {
                    try {
                        json = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
                    } catch (Exception e) {
                        json = new JsonObject();
                    }
                }
            }
            return json;
        }

        JsonObject obj() {
            JsonElement j = json();
            return j.isJsonObject() ? j.getAsJsonObject() : new JsonObject();
        }

        String str(String key) {
            JsonElement e = obj().get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String token() {
            String t = header("tm-useragent-appuserauthtoken");
            return t == null || t.isEmpty() ? null : t;
        }

        /** The signed-in user, or null when the token is missing, unknown or revoked. */
        User user() {
            String t = token();
            Session s = t == null ? null : TOKENS.get(t);
            return s == null || s.revoked ? null : USERS.get(s.userId);
        }

        /** The status a request without a usable token gets: 1005 revoked, 1001 otherwise. */
        int tokenStatus() {
            String t = token();
            Session s = t == null ? null : TOKENS.get(t);
            return s != null && s.revoked ? 1005 : 1001;
        }
    }

    /** A reply: status code, content type and body. */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Res header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    interface Service {
        /** Returns null when the path is not this service's. */
        Res handle(Req r) throws Exception;
    }

    private static final Service[] SERVICES = {
            new AccountService(), new LegacyUserCenterService(), new PayService(), new StudyService(),
            new ConfigService(), new ReaderSdkService()
    };

    private static void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            // the account API also stands under /uc/r and the gray API under /fb
            if (path.startsWith("/uc/r/")) {
                path = path.substring(5);
            } else if (path.startsWith("/fb/")) {
                path = path.substring(3);
            }
            path = path.replaceAll("//+", "/");
            Req r = new Req(ex, path, body);
            res = null;
            for (Service s : SERVICES) {
                res = s.handle(r);
                if (res != null) {
                    break;
                }
            }
            if (res == null) {
                res = new Res(404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            res = new Res(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.status, head ? -1 : res.body.length == 0 ? -1 : res.body.length);
        if (!head && res.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(res.body);
            }
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String part : q.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ------------------------------------------------------------------ envelopes

    static Res json(JsonElement e) {
        return new Res(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    /** The {code, message, data} envelope of the current services. */
    static Res ok(Object d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "SUCCESS");
        o.addProperty("status", 200);
        o.addProperty("message", "success");
        o.add("data", d instanceof JsonElement ? (JsonElement) d : d == null ? JsonNull.INSTANCE : GSON.toJsonTree(d));
        return json(o);
    }

    static Res fail(String subCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "BIZ_ERROR");
        o.addProperty("subCode", subCode);
        o.addProperty("message", message);
        o.addProperty("subMessage", message);
        o.add("data", JsonNull.INSTANCE);
        // the server's error toast (toastType 3), which the account SDK's notice interceptor shows
        JsonObject toast = new JsonObject();
        toast.addProperty("toastType", 3);
        toast.addProperty("toastMessage", message);
        o.addProperty("action", "toast");
        o.add("actionData", toast);
        return json(o);
    }

    /** The token-expired answer: status and subCode 1001 (unknown) or 1005 (revoked). */
    static Res tokenExpired(Req r) {
        int st = r.tokenStatus();
        JsonObject o = new JsonObject();
        o.addProperty("code", "BIZ_ERROR");
        o.addProperty("status", st);
        o.addProperty("subCode", String.valueOf(st));
        o.addProperty("message", "登录已失效，请重新登录");
        o.addProperty("info", "登录已失效，请重新登录");
        o.add("data", JsonNull.INSTANCE);
        return json(o);
    }

    /** The older {status, info, data} envelope. */
    static Res old(int status, String info, Object d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("info", info);
        o.add("data", d instanceof JsonElement ? (JsonElement) d : d == null ? JsonNull.INSTANCE : GSON.toJsonTree(d));
        return json(o);
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            a.add(o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o));
        }
        return a;
    }
}
