/*
 * Stand-in for the config centre (configs, rules, ad positions, gray switches, CDN list, mall
 * settings, agreement versions, version checks), push registration, the object-storage upload
 * service, and the file hosts (uploaded objects, ad images, resource zips, version.json and the
 * picture-book/words database config.db, built from config.sql at request time).
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.BackendServer.*;

final class ConfigService implements BackendServer.Service {

    /** Uploaded objects by "space/key". */
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    /** Upload strategies given out: fileKey -> {space, md5Hex}. */
    private static final Map<String, String[]> STRATEGIES = new ConcurrentHashMap<>();
    private static final String CDN = "https://public-a.cdn.example/";

    @Override
    public Res handle(Req r) throws Exception {
        String p = r.path;
        switch (p) {
            case "/api/nuwa/config/getConfig":
            case "/api/nuwa/content/getSingleAdContent":
            case "/api/nuwa/content/v2/getContent": {
                if (r.query.getOrDefault("configKey", "").isEmpty()) {
                    return configFail("configKey 不能为空");
                }
                List<JsonObject> list = configs(r.query.get("configKey"));
                return configOk(list.isEmpty() ? JsonNull.INSTANCE : list.get(0));
            }
            case "/api/nuwa/config/getConfigList":
            case "/api/nuwa/content/getPositionsAdContent": {
                JsonArray a = new JsonArray();
                for (String key : r.query.getOrDefault("configKey", "").split(",")) {
                    List<JsonObject> list = configs(key.trim());
                    if (!list.isEmpty()) {
                        a.add(list.get(0));
                    }
                }
                return configOk(a);
            }
            case "/api/nuwa/config/getRuleList":
            case "/api/nuwa/content/getMultipleAdContent": {
                int amount = Integer.parseInt(r.query.getOrDefault("ruleAmount", "10"));
                List<JsonObject> list = configs(r.query.get("configKey"));
                return configOk(array(list.subList(0, Math.min(amount, list.size()))));
            }
            case "/api/nuwa/config/getVersionUpdate":
                return configOk(JsonNull.INSTANCE);
            case "/api/nuwa/version/checkUpdate": {
                JsonObject v = new JsonObject();
                v.addProperty("update", false);
                v.add("resourceUrl", JsonNull.INSTANCE);
                v.addProperty("forceUpdate", false);
                v.add("message", JsonNull.INSTANCE);
                v.add("clearList", new JsonArray());
                v.add("version", JsonNull.INSTANCE);
                return configOk(v);
            }
            case "/api/nuwa/version/v2/checkUpdate":
                return checkUpdate(r);
            case "/api/nuwa/v1/app-package-infos": {
                JsonObject latest = latestVersion;
                JsonArray a = new JsonArray();
                int base = Integer.parseInt(r.query.getOrDefault("baseVersionCode", "0"));
                if (latest != null && latest.get("code").getAsInt() > base) {
                    JsonObject pkg = new JsonObject();
                    String url = CDN + "jojosherlock/apk/app-" + latest.get("code").getAsInt() + ".apk";
                    pkg.addProperty("versionMd5", md5Hex(apk(latest)));
                    pkg.addProperty("versionUrl", url);
                    pkg.addProperty("versionCode", latest.get("code").getAsInt());
                    pkg.addProperty("versionName", latest.get("version").getAsString());
                    pkg.addProperty("packageType", "FULL");
                    a.add(pkg);
                }
                return ok(a);
            }
            case "/api/nuwa/mall/v3/pre/settings":
            case "/api/nuwa/mall/v2/pre/settings":
            case "/api/nuwa/mall/pre/settings": {
                String platform = r.query.get("platformType") != null ? r.query.get("platformType") : r.str("platformType");
                JsonObject mall = data().getAsJsonObject("mall");
                JsonObject m = mall.getAsJsonObject(platform != null && mall.has(platform) ? platform : "PHONE");
                return ok(m);
            }
            case "/api/nuwa/userAgreement/versions": {
                JsonObject all = data().getAsJsonObject("agreements");
                JsonArray a = new JsonArray();
                for (String key : r.query.getOrDefault("agreementKeys", "").split(",")) {
                    if (all.has(key.trim())) {
                        JsonObject o = new JsonObject();
                        o.addProperty("agreementKey", key.trim());
                        o.addProperty("version", all.get(key.trim()).getAsString());
                        o.addProperty("agreementVersion", all.get(key.trim()).getAsString());
                        a.add(o);
                    }
                }
                return ok(a);
            }
            case "/api/nuwa/common/config/getCdnList":
                return ok(data().get("cdnList"));
            case "/api/msg/apppush/report-info": {
                if (r.str("token") == null || r.str("appKey") == null) {
                    return fail("400", "缺少推送参数");
                }
                String uid = r.str("userUid");
                if (uid != null && uid.matches("\\d+") && USERS.containsKey(Integer.parseInt(uid))) {
                    USERS.get(Integer.parseInt(uid)).pushTokens.add(r.str("token"));
                }
                return ok(true);
            }
            case "/api/msg-records/apppush/sendstatus/callback":
                return r.str("msgId") == null ? fail("400", "缺少消息id") : ok(true);
            case "/api/ds/cs/objectStorage/v2/genUploadStrategy":
            case "/api/college/common/genJaltetroUploadStrategy":
                return strategy(r);
            case "/api/ds/cs/objectStorage/v2/checkConsistency":
                return consistency(r);
            case "/api/ds/cs/objectStorage/v2/enhance": {
                if (!r.json().isJsonArray()) {
                    return fail("400", "参数错误");
                }
                JsonArray a = new JsonArray();
                for (JsonElement e : r.json().getAsJsonArray()) {
                    String s = e.getAsString();
                    a.add(s.startsWith("oss://") ? CDN + s.substring(6) : s);
                }
                return ok(a);
            }
            default:
                break;
        }
        if (p.startsWith("/oss-upload/")) {
            return upload(r, p.substring("/oss-upload/".length()));
        }
        if ("GET".equals(r.method) || "HEAD".equals(r.method)) {
            return file(r);
        }
        return null;
    }

    /** The config centre's {isSuccess, code, message, data} envelope. */
    private static Res configOk(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", true);
        o.addProperty("success", true);
        o.addProperty("code", "SUCCESS");
        o.addProperty("message", "success");
        o.add("data", d);
        return json(o);
    }

    /** The config centre's refusal: isSuccess false, its reason in message, no data. */
    private static Res configFail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", false);
        o.addProperty("success", false);
        o.addProperty("code", "PARAM_ERROR");
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return json(o);
    }

    /** The entries of a config key (ad position or config), in the data file's order. */
    static List<JsonObject> configs(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject all = data().getAsJsonObject("configs");
        if (key == null || !all.has(key)) {
            return out;
        }
        JsonElement e = all.get(key);
        JsonArray entries = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (e.isJsonObject()) {
            entries.add(e);
        }
        int i = 0;
        for (JsonElement x : entries) {
            JsonObject src = x.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("name", src.has("name") ? src.get("name").getAsString() : key);
            o.addProperty("configKey", key);
            o.addProperty("channel", src.has("channel") ? src.get("channel").getAsString() : "all");
            o.addProperty("adId", src.has("adId") ? src.get("adId").getAsString() : key + "-" + (++i));
            o.addProperty("configTemplateKey", src.has("configTemplateKey") ? src.get("configTemplateKey").getAsString() : "");
            o.add("configValue", src.has("configValue") ? src.get("configValue") : new JsonObject());
            out.add(o);
        }
        return out;
    }

    private static Res checkUpdate(Req r) throws Exception {
        int code = r.obj().has("code") ? r.obj().get("code").getAsInt() : 0;
        JsonObject latest = latestVersion;
        JsonObject d = new JsonObject();
        if (latest != null && latest.get("code").getAsInt() > code) {
            byte[] apk = apk(latest);
            d.addProperty("channelPackageMd5", md5Hex(apk));
            d.addProperty("channelPackageUrl", CDN + "jojosherlock/apk/app-" + latest.get("code").getAsInt() + ".apk");
            d.addProperty("code", String.valueOf(latest.get("code").getAsInt()));
            d.addProperty("forceUpdate", latest.get("forceUpdate").getAsBoolean());
            d.addProperty("message", "发现新版本 " + latest.get("version").getAsString());
            d.add("patchPackageMd5", JsonNull.INSTANCE);
            d.add("patchPackageUrl", JsonNull.INSTANCE);
            d.addProperty("version", latest.get("version").getAsString());
            d.addProperty("warnType", "1");
            d.addProperty("title", "版本更新");
        } else {
            d.addProperty("code", String.valueOf(code));
            d.addProperty("version", r.str("version"));
            d.addProperty("forceUpdate", false);
        }
        return ok(d);
    }

    private static byte[] apk(JsonObject latest) throws Exception {
        return zip("AndroidManifest.xml", ("version " + latest.get("version").getAsString()).getBytes(StandardCharsets.UTF_8),
                new ArrayList<>());
    }

    // ------------------------------------------------------------------ uploads

    /** Devices upload before login too (the logger names the device as its user); a token sent must be valid. */
    private static Res strategy(Req r) {
        if (r.token() != null && r.user() == null) {
            return tokenExpired(r);
        }
        String space = r.str("objectStorageSpaceKey");
        String ext = r.str("ext");
        if (space == null || space.isEmpty() || ext == null || !ext.matches("\\.[A-Za-z0-9]{1,8}")) {
            return fail("400", "上传参数不正确");
        }
        JsonObject sum = r.obj().getAsJsonObject("objectChecksumV2");
        String md5 = sum != null && sum.has("md5Hex") && !sum.get("md5Hex").isJsonNull() ? sum.get("md5Hex").getAsString() : null;
        String prefix = r.str("fileKeyPrefix") == null ? "" : r.str("fileKeyPrefix").replaceAll("^/+|/+$", "") + "/";
        String fileKey = prefix + randomHex(12) + ext;
        STRATEGIES.put(fileKey, new String[]{space, md5});
        String uploadUrl = "https://" + r.host + "/oss-upload/" + fileKey;
        JsonObject form = new JsonObject();
        form.addProperty("fileFieldName", "file");
        JsonObject text = new JsonObject();
        text.addProperty("key", fileKey);
        form.add("textField", text);
        form.add("headerField", new JsonObject());
        form.addProperty("url", uploadUrl);
        JsonObject put = new JsonObject();
        put.addProperty("url", uploadUrl);
        JsonObject ph = new JsonObject();
        ph.addProperty("Content-Type", r.obj().getAsJsonObject("signatureRequestHeader") == null ? "application/octet-stream"
                : r.obj().getAsJsonObject("signatureRequestHeader").get("contentType").getAsString());
        put.add("headerField", ph);
        JsonObject item = new JsonObject();
        item.add("formUploadPolicy", form);
        item.add("preSignedUrlUploadPolicy", put);
        item.addProperty("previewUrl", CDN + space + "/" + fileKey);
        item.add("uploadRespHeader", JsonNull.INSTANCE);
        JsonObject d = new JsonObject();
        d.addProperty("objectStorageUrl", "oss://" + space + "/" + fileKey);
        d.addProperty("requireCheckConsistency", md5 == null ? 0 : 1);
        JsonArray items = new JsonArray();
        items.add(item);
        d.add("uploadPolicyItemList", items);
        d.addProperty("fileKey", fileKey);
        d.addProperty("needUpload", 1);
        return ok(d);
    }

    private static Res upload(Req r, String fileKey) {
        String[] st = STRATEGIES.get(fileKey);
        if (st == null) {
            return new Res(403, "text/plain", "no upload strategy for this key".getBytes(StandardCharsets.UTF_8));
        }
        byte[] content = r.body;
        String ct = String.valueOf(r.header("Content-Type"));
        if ("POST".equals(r.method) && ct.startsWith("multipart/form-data")) {
            content = multipartFile(r.body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), "file");
            if (content == null) {
                return new Res(400, "text/plain", "no file part".getBytes(StandardCharsets.UTF_8));
            }
        } else if (!"PUT".equals(r.method)) {
            return null;
        }
        OBJECTS.put(st[0] + "/" + fileKey, content);
        return new Res(200, "text/plain", new byte[0]).header("ETag", "\"" + md5Hex(content) + "\"");
    }

    private static Res consistency(Req r) {
        JsonArray urls = r.obj().getAsJsonArray("objectStorageUrlList");
        if (urls == null) {
            return fail("400", "参数错误");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : urls) {
            String url = e.getAsString();
            String path = url.startsWith("oss://") ? url.substring(6) : url;
            String key = path.contains("/") ? path.substring(path.indexOf('/') + 1) : path;
            String[] st = STRATEGIES.get(key);
            byte[] obj = OBJECTS.get(path);
            JsonObject o = new JsonObject();
            o.addProperty("checksumMatch", st != null && obj != null && (st[1] == null || st[1].equalsIgnoreCase(md5Hex(obj))));
            o.addProperty("objectStorageUrl", url);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("checkRespList", list);
        return ok(d);
    }

    private static byte[] multipartFile(byte[] body, String boundary, String field) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : s.split(java.util.regex.Pattern.quote(sep))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            if (head.contains("name=\"" + field + "\"")) {
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ files

    private static Res file(Req r) throws Exception {
        String p = r.path;
        byte[] obj = OBJECTS.get(p.substring(1));
        if (obj != null) {
            return new Res(200, "application/octet-stream", obj);
        }
        if (p.endsWith("/version/version.json")) {
            return json(data().get("resourceVersion"));
        }
        JsonObject db = data().getAsJsonObject("db");
        if (p.equals("/jojosherlock/db/config-" + db.get("changeContentNumber").getAsInt() + ".db")) {
            return new Res(200, "application/octet-stream", Files.readAllBytes(buildDb()));
        }
        JsonObject latest = latestVersion;
        if (latest != null && p.equals("/jojosherlock/apk/app-" + latest.get("code").getAsInt() + ".apk")) {
            return new Res(200, "application/vnd.android.package-archive", apk(latest));
        }
        String name = p.substring(p.lastIndexOf('/') + 1).toLowerCase();
        if (name.matches(".+\\.(png|jpg|jpeg|webp|gif)")) {
            return new Res(200, "image/png", png(name));
        }
        if (name.endsWith(".pag")) { // the PAG stand-in keeps a file's bytes and does not decode them
            return new Res(200, "application/octet-stream", ("PAG placeholder " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        if (name.endsWith(".wav")) {
            return new Res(200, "audio/wav", silence());
        }
        if (name.endsWith(".zip")) {
            return new Res(200, "application/zip", zip(name.replace(".zip", "") + "/version.txt",
                    name.getBytes(StandardCharsets.UTF_8), sounds("oss://" + p.substring(1))));
        }
        return null;
    }

    /** A small solid picture whose colour follows the file name. */
    private static byte[] png(String name) throws Exception {
        int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    /** A tenth of a second of silence (8 kHz, 16-bit mono WAVE). */
    private static byte[] silence() throws Exception {
        javax.sound.sampled.AudioFormat f = new javax.sound.sampled.AudioFormat(8000f, 16, 1, true, false);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(
                new java.io.ByteArrayInputStream(new byte[1600]), f, 800), javax.sound.sampled.AudioFileFormat.Type.WAVE, bo);
        return bo.toByteArray();
    }

    /**
     * The sound files the words library plays from the word resource at this oss url (the names WordsResUtils
     * looks up, under the folder the app unzips it into): a character's sound, a word card's sound and its
     * sentence, or the new course's sounds of every word.
     */
    private static List<String> sounds(String url) throws Exception {
        List<String> out = new ArrayList<>();
        String of = "json_extract(%s, '$.ossUrl') = ?";
        for (String id : column("SELECT wordId FROM sz_previous_word WHERE " + String.format(of, "fileUrl"), url)) {
            out.add("sound/word/sound" + id + "_1.mp3");
        }
        for (String id : column("SELECT wordsId FROM sz_previous_words WHERE " + String.format(of, "fileUrl"), url)) {
            out.add("words_sound" + id + ".mp3");
        }
        for (String id : column("SELECT wordsId FROM sz_previous_words WHERE " + String.format(of, "sentenceUrl"), url)) {
            out.add(id + "_extsound.mp3");
        }
        if (!column("SELECT id FROM sz_resource WHERE identification = 'vo_word' AND "
                + String.format(of, "resourceUrlAndroid"), url).isEmpty()) {
            for (String identification : column("SELECT identification FROM sz_word")) {
                out.add("vo_word/vo_" + identification + ".mp3");
            }
        }
        return out;
    }

    /** A zip of one entry and, as silent WAVE, the sounds. */
    private static byte[] zip(String entry, byte[] content, List<String> sounds) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            ZipEntry e = new ZipEntry(entry);
            e.setTime(0L); // the same file for the same path, whenever it is fetched
            z.putNextEntry(e);
            z.write(content);
            z.closeEntry();
            for (String sound : sounds) {
                ZipEntry s = new ZipEntry(sound);
                s.setTime(0L);
                z.putNextEntry(s);
                z.write(silence());
                z.closeEntry();
            }
        }
        return bo.toByteArray();
    }

    // ------------------------------------------------------------------ config.db

    /** Answers whether the client's database is older than the one published. */
    static JsonObject dbInfo(JsonObject req) {
        JsonObject db = data().getAsJsonObject("db");
        int number = db.get("changeContentNumber").getAsInt();
        long release = db.get("releaseTime").getAsLong();
        int clientNumber = req.has("changeContentNumber") ? req.get("changeContentNumber").getAsInt() : 0;
        long clientRelease = req.has("releaseTime") ? req.get("releaseTime").getAsLong() : 0;
        JsonObject o = new JsonObject();
        o.addProperty("changeContentNumber", number);
        o.addProperty("releaseTime", release);
        if (clientNumber < number || clientRelease < release) {
            o.addProperty("dbFileUrl", CDN + "jojosherlock/db/config-" + number + ".db");
        } else {
            o.add("dbFileUrl", JsonNull.INSTANCE);
        }
        return o;
    }

    /** Builds config.db from config.sql with the SQLite JDBC driver, into a fresh temp file. */
    static synchronized Path buildDb() throws Exception {
        Path f = Files.createTempFile("backend-config", ".db");
        Files.delete(f);
        f.toFile().deleteOnExit();
        String sql = new String(Files.readAllBytes(dataDir().resolve("config.sql")), StandardCharsets.UTF_8);
        Class.forName("org.sqlite.JDBC");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f); Statement st = c.createStatement()) {
            for (String stmt : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\\n")) {
                if (!stmt.trim().isEmpty()) {
                    st.executeUpdate(stmt.trim());
                }
            }
        }
        return f;
    }

    private static Path catalogue;

    private static synchronized List<String> column(String sql, Object... params) throws Exception {
        if (catalogue == null) {
            catalogue = buildDb();
        }
        List<String> out = new ArrayList<>();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + catalogue);
             PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                st.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    out.add(rs.getString(1));
                }
            }
        }
        return out;
    }

    static List<Long> allWordIds() throws Exception {
        List<Long> ids = new ArrayList<>();
        for (String s : column("SELECT wordId FROM sz_previous_word WHERE active = 1 UNION SELECT id FROM sz_word WHERE active = 1")) {
            ids.add(Long.parseLong(s));
        }
        return ids;
    }

    static boolean isNewWord(long id) throws Exception {
        return !column("SELECT id FROM sz_word WHERE id = ?", id).isEmpty();
    }

    static boolean bookExists(int id) throws Exception {
        return !column("SELECT id FROM sz_picture_book WHERE active = 1 AND id = ?", id).isEmpty();
    }

    static boolean ellaBookExists(String code) throws Exception {
        return !column("SELECT id FROM sz_picture_book WHERE active = 1 AND identification = ?", code).isEmpty();
    }
}
