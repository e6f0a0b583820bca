/*
 * Stand-in for the study services: user settings and tags, study stage, picture books (albums,
 * shelf, reads, old book data), word review and skip words, followers/unlock, task report and
 * temporary VIP, teacher info, device tracking, the Ella sign, and privileges/activation codes.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.*;

final class StudyService implements BackendServer.Service {

    private static final String STUDY = "/api/jojosherlock-fusion-study/api/";
    private static final Pattern WECHAT_RELATION =
            Pattern.compile("/usercenter/app/user/wechat/relation/(?:account_sdk/)?([^/]+)/(custom/take_param/qrcode|authorization/bind/status)");
    /** Key the sign of Ella books is made with; ReaderSdkService checks it. */
    static final byte[] ELLA_SIGN_KEY = randomHex(16).getBytes(StandardCharsets.UTF_8);

    @Override
    public Res handle(Req r) throws Exception {
        String p = r.path;
        Matcher m = WECHAT_RELATION.matcher(p);
        boolean known = p.startsWith(STUDY) || p.startsWith("/api/jojosherlock-fusion-butterfly/")
                || p.startsWith("/vulcan/taishan/api/") || p.startsWith("/jojosherlock/v1/")
                || p.equals("/api/hermes/v1/device-track-records") || m.matches();
        if (!known) {
            return null;
        }
        if (p.equals("/api/jojosherlock-fusion-butterfly/api/picture_book/album/settings")) {
            return ok(albums());
        }
        if (p.equals("/api/jojosherlock-fusion-butterfly/api/release/fileInfo")) {
            return ok(ConfigService.dbInfo(r.obj()));
        }
        if (p.equals("/api/hermes/v1/device-track-records")) {
            if (r.str("deviceId") == null || r.str("domainName") == null) {
                return fail("400", "缺少设备信息");
            }
            JsonObject o = new JsonObject();
            o.addProperty("trackCode", md5Hex((r.str("domainName") + "|" + r.str("deviceId")).getBytes(StandardCharsets.UTF_8)).substring(0, 12));
            o.addProperty("taskId", String.valueOf(System.currentTimeMillis()));
            return ok(o);
        }
        User u = r.user();
        if (u == null) {
            if (p.startsWith("/jojosherlock/v1/")) {
                return old(r.tokenStatus(), "登录已失效，请重新登录", null);
            }
            return tokenExpired(r);
        }
        if (m.matches()) {
            if (m.group(2).equals("authorization/bind/status")) {
                return ok(hasFollower(u, m.group(1)));
            }
            String scene = r.query.getOrDefault("sceneValue", "");
            String ticket = md5Hex((u.id + "|" + m.group(1) + "|" + scene).getBytes(StandardCharsets.UTF_8));
            JsonObject q = new JsonObject();
            q.addProperty("qrUrl", "https://web.example/wechat/qrcode?ticket=" + ticket);
            q.addProperty("qrTicket", ticket);
            q.addProperty("showQrCode", "1");
            return old(200, "success", q);
        }
        switch (p) {
            case STUDY + "user/v1/info":
                return ok(setInfo(u));
            case STUDY + "user/v1/update/info":
                return updateInfo(r, u);
            case STUDY + "user/v1/getUserTag": {
                JsonObject t = new JsonObject();
                t.addProperty("isVip", u.isVip() ? "1" : "0");
                t.addProperty("registerDays", String.valueOf((System.currentTimeMillis() - u.created) / 86400_000L));
                t.addProperty("studyStage", String.valueOf(u.studyStage));
                t.addProperty("learnedWords", String.valueOf(u.learnedWordIds.size()));
                return ok(t);
            }
            case STUDY + "user/v1/privilege/info": {
                JsonArray a = new JsonArray();
                for (String module : new String[]{"PICTURE_BOOK", "COURSE"}) {
                    Long until = u.modulePrivilegeUntil.get(module);
                    JsonObject o = new JsonObject();
                    o.addProperty("hasPrivilege", until != null && until > System.currentTimeMillis());
                    o.addProperty("modulePrivilegeType", module);
                    a.add(o);
                }
                return ok(a);
            }
            case STUDY + "user/v1/task/report":
                return taskReport(r, u);
            case STUDY + "user-study/course/v2/stage/study":
                if (r.query.containsKey("stage")) {
                    u.studyStage = Integer.parseInt(r.query.get("stage"));
                }
                return ok(u.studyStage);
            case STUDY + "getCourse/v1/notAddTeacherInfo": {
                if (hasFollower(u, "QW")) {
                    return ok(null);
                }
                JsonObject o = new JsonObject();
                o.addProperty("addTeacherUrl", data().get("addTeacherUrl").getAsString() + "?uid=" + u.hashId);
                return ok(o);
            }
            case STUDY + "v1/user/followers":
                if ("POST".equals(r.method)) {
                    if (r.str("platform") == null || r.str("platformKey") == null) {
                        return fail("400", "缺少关注信息");
                    }
                    JsonObject f = new JsonObject();
                    f.addProperty("platform", r.str("platform"));
                    f.addProperty("platformKey", r.str("platformKey"));
                    f.addProperty("followTime", System.currentTimeMillis());
                    u.followers.add(f);
                    return ok(String.valueOf(u.followers.size()));
                } else {
                    JsonArray a = new JsonArray();
                    for (JsonObject f : u.followers) {
                        if (f.get("platform").getAsString().equals(r.query.get("platform"))) {
                            a.add(f);
                        }
                    }
                    return ok(a);
                }
            case STUDY + "user-study/library/picture-book/v1/study/list": {
                List<Map.Entry<Integer, Long>> rows = new ArrayList<>(u.bookStudyTime.entrySet());
                rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                JsonArray a = new JsonArray();
                for (Map.Entry<Integer, Long> e : rows) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pictureBookId", e.getKey());
                    o.addProperty("studyTime", e.getValue());
                    a.add(o);
                }
                return ok(a);
            }
            case STUDY + "user-study/library/picture-book/v2/update/info": {
                JsonElement id = r.obj().get("pictureBookId");
                if (id == null || !ConfigService.bookExists(id.getAsInt())) {
                    return fail("400", "绘本不存在");
                }
                u.bookStudyTime.put(id.getAsInt(), System.currentTimeMillis());
                u.bookReadCount.merge(id.getAsInt(), 1, Integer::sum);
                return ok(true);
            }
            case STUDY + "user-study/word/v1/reviewWordInfo":
                return reviewWords(r, u);
            case STUDY + "user-study/word/v1/saveReviewWord": {
                if (!r.json().isJsonArray()) {
                    return fail("400", "参数错误");
                }
                for (JsonElement e : r.json().getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    u.reviewStatus.put(o.get("wordId").getAsLong(), o.get("status").getAsInt());
                }
                return ok(true);
            }
            // WordApi has no interface in the tree: these are the paths this stand-in serves for it
            case STUDY + "user-study/word/v1/studyInfo": {
                JsonObject o = new JsonObject();
                o.add("wordIdList", array(u.learnedWordIds));
                return ok(o);
            }
            case STUDY + "user-study/word/v1/skipWord": {
                JsonObject o = new JsonObject();
                o.add("userSkipWord", u.skipWords == null ? new JsonObject() : u.skipWords);
                return ok(o);
            }
            case STUDY + "user-study/word/v1/saveSkipWord":
                if (!r.json().isJsonObject()) {
                    return fail("400", "参数错误");
                }
                u.skipWords = r.json();
                return ok(true);
            case STUDY + "third/ella/getSign":
                return ellaSign(r);
            case STUDY + "third/ella/reportUserActivity":
                u.taskReported.put("ellaActivity", true);
                return ok(true);
            case STUDY + "third/ella/getUserEllaPrivilege":
                return ok(u.hasModule("ELLA"));
            // ---------------------------------------------------- privileges
            case "/vulcan/taishan/api/user/privilege/v2/listPrivilege": {
                // without VIP no data: the app's readers take the app privilege of any answer as VIP held
                if (!u.isVip()) {
                    return ok(null);
                }
                JsonObject app = new JsonObject();
                app.addProperty("expireTime", u.vipExpireTime);
                app.addProperty("validType", u.vipValidType);
                JsonArray modules = new JsonArray();
                for (Map.Entry<String, Long> e : u.modulePrivilegeUntil.entrySet()) {
                    JsonObject mp = new JsonObject();
                    mp.addProperty("expireTime", e.getValue() / 1000);
                    mp.addProperty("moduleType", e.getKey().equals("PICTURE_BOOK") ? 1 : 2);
                    mp.addProperty("moduleValue", 1);
                    mp.addProperty("validType", e.getValue() > System.currentTimeMillis() ? 1 : 0);
                    modules.add(mp);
                }
                JsonObject o = new JsonObject();
                o.add("appPrivilege", app);
                o.add("modulePrivilege", modules);
                return ok(o);
            }
            case "/vulcan/taishan/api/user/pending/auth/v1/info": {
                if (u.pendingDays == 0) {
                    return ok(null);
                }
                JsonObject o = new JsonObject();
                o.addProperty("existPending", true);
                o.addProperty("popupTip", u.pendingPopup);
                o.addProperty("recordExpireTime", u.pendingRecordExpire);
                o.addProperty("totalAuthExpireTime", u.pendingDays < 0 ? -1
                        : vipBase(u) + u.pendingDays * 86400L);
                o.addProperty("validType", u.pendingDays < 0 ? 1 : 0);
                return ok(o);
            }
            case "/vulcan/taishan/api/user/pending/auth/hide/popup/tip":
                u.pendingPopup = false;
                return ok(true);
            case "/vulcan/taishan/api/user/pending/auth/active/all": {
                if (u.pendingDays == 0) {
                    return fail("500100", "没有待激活的权益");
                }
                grantVip(u, u.pendingDays < 0 ? 0 : (int) u.pendingDays);
                u.pendingDays = 0;
                JsonObject o = new JsonObject();
                o.addProperty("expireTime", u.vipExpireTime);
                o.addProperty("validType", u.vipValidType);
                o.addProperty("vip", u.isVip());
                return ok(o);
            }
            case "/jojosherlock/v1/user/setUserExchangeCode": {
                String code = r.str("exchangeCode");
                if (!String.valueOf(u.id).equals(r.str("userId"))) {
                    return old(403, "用户信息不匹配", null);
                }
                Integer days = code == null ? null : ACTIVATION_CODES.remove(code.trim());
                if (days == null) {
                    return old(4001, "兑换码无效", null);
                }
                grantVip(u, days);
                return old(200, "兑换成功", null);
            }
            case "/jojosherlock/v1/readModule/getUserBookData": {
                JsonArray list = new JsonArray();
                for (Map.Entry<Integer, Integer> e : u.bookReadCount.entrySet()) {
                    JsonObject b = new JsonObject();
                    b.addProperty("bookId", String.valueOf(e.getKey()));
                    b.addProperty("createTime", u.bookStudyTime.get(e.getKey()));
                    b.addProperty("isReaded", 1);
                    b.addProperty("readNumber", e.getValue());
                    b.addProperty("isAvailable", 1);
                    b.addProperty("isUnLocked", u.isVip() ? 1 : 0);
                    b.add("record", new JsonArray());
                    list.add(b);
                }
                JsonObject d = new JsonObject();
                d.add("data", list);
                d.addProperty("dataType", "book");
                d.addProperty("useAPPDays", 1 + (System.currentTimeMillis() - u.created) / 86400_000L);
                d.addProperty("wordCount", u.learnedWordIds.size());
                JsonObject o = new JsonObject();
                o.addProperty("status", 200);
                o.addProperty("info", "success");
                o.addProperty("dataVersion", "1");
                o.add("data", d);
                return json(o);
            }
            default:
                return null;
        }
    }

    private static long vipBase(User u) {
        long now = System.currentTimeMillis() / 1000;
        return u.isVip() && u.vipValidType == 0 ? Math.max(now, u.vipExpireTime) : now;
    }

    private static void grantVip(User u, int days) {
        if (days == 0 || u.vipValidType == 1) {
            u.vipValidType = 1;
            u.vipExpireTime = -1;
        } else {
            u.vipExpireTime = vipBase(u) + days * 86400L;
            u.vipValidType = 0;
        }
    }

    private static boolean hasFollower(User u, String platform) {
        for (JsonObject f : u.followers) {
            if (f.get("platform").getAsString().equalsIgnoreCase(platform)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject setInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("birthday", u.birthday);
        o.addProperty("gender", u.gender);
        o.addProperty("header", u.header);
        o.addProperty("headerCheckStatus", 1);
        o.addProperty("name", u.nickName);
        o.addProperty("nicknameCheckStatus", 1);
        o.addProperty("studyProgress", u.studyProgress);
        o.addProperty("studyEyeTime", u.studyEyeTime);
        o.addProperty("defaultHeader", u.defaultHeader);
        o.addProperty("oldHeader", u.avatarUrl);
        return o;
    }

    private static Res updateInfo(Req r, User u) {
        JsonObject b = r.obj();
        if (b.has("name")) {
            String name = b.get("name").getAsString();
            if (!name.matches("^[\\u4e00-\\u9fa5a-zA-Z0-9]{1,20}$")) {
                return fail("600001", "昵称不合法");
            }
            u.nickName = name;
        }
        if (b.has("gender")) {
            int g = b.get("gender").getAsInt();
            if (g < 0 || g > 2) {
                return fail("600002", "性别不合法");
            }
            u.gender = g;
        }
        if (b.has("birthday")) {
            u.birthday = b.get("birthday").getAsString();
        }
        if (b.has("header")) {
            u.header = b.get("header").getAsString();
        }
        if (b.has("defaultHeader")) {
            u.defaultHeader = b.get("defaultHeader").getAsInt();
        }
        if (b.has("studyProgress")) {
            u.studyProgress = b.get("studyProgress").getAsInt();
        }
        if (b.has("studyEyeTime")) {
            u.studyEyeTime = b.get("studyEyeTime").getAsInt();
        }
        return ok(true);
    }

    private static Res taskReport(Req r, User u) {
        String key = r.str("configKey") != null ? r.str("configKey") : r.str("useType");
        String adId = r.str("adId");
        JsonObject ad = null;
        for (JsonObject a : ConfigService.configs(key)) {
            if (a.get("adId").getAsString().equals(adId)) {
                ad = a;
            }
        }
        if (ad == null) {
            return fail("400", "任务不存在");
        }
        if (u.taskReported.putIfAbsent(key + "|" + adId, true) != null) {
            return fail("700001", "任务奖励已领取");
        }
        JsonObject v = ad.getAsJsonObject("configValue");
        int days = v.has("gift_days") ? v.get("gift_days").getAsInt() : 1;
        String module = v.has("privilege_module") ? v.get("privilege_module").getAsString() : "PICTURE_BOOK";
        long base = Math.max(System.currentTimeMillis(), u.modulePrivilegeUntil.getOrDefault(module, 0L));
        u.modulePrivilegeUntil.put(module, base + days * 86400_000L);
        return ok(true);
    }

    private static Res reviewWords(Req r, User u) throws Exception {
        int type = r.obj().has("type") ? r.obj().get("type").getAsInt() : 1;
        int count = r.obj().has("wordCount") ? r.obj().get("wordCount").getAsInt() : 6;
        if (type != 1 && type != 2 && type != 3 || count <= 0) {
            return fail("400", "参数错误");
        }
        if ((type != 1 || count != 6) && !u.isVip()) {
            return fail("800001", "该复习方式需要会员");
        }
        List<Long> pool = new ArrayList<>();
        if (type == 1) {
            pool.addAll(u.learnedWordIds);
        } else if (type == 2) {
            pool.addAll(ConfigService.allWordIds());
        } else {
            for (Map.Entry<Long, Integer> e : u.reviewStatus.entrySet()) {
                if (e.getValue() == 0) {
                    pool.add(e.getKey());
                }
            }
        }
        Collections.shuffle(pool, RANDOM);
        JsonArray a = new JsonArray();
        for (long id : pool.subList(0, Math.min(count, pool.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("topicId", ConfigService.isNewWord(id) ? 2 : 1);
            o.addProperty("wordId", id);
            a.add(o);
        }
        return ok(a);
    }

    private static JsonArray albums() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonArray books = a.getAsJsonArray("pictureBookDetailVOList");
            for (JsonElement b : books) {
                b.getAsJsonObject().addProperty("albumId", a.get("albumId").getAsInt());
            }
            out.add(a);
        }
        return out;
    }

    private static Res ellaSign(Req r) throws Exception {
        String bookCode = r.str("bookCode");
        String readType = r.str("readType");
        if (bookCode == null || !ConfigService.ellaBookExists(bookCode)) {
            return fail("900001", "书籍不存在");
        }
        if (!"TRIAL_READ".equals(readType) && !"FORMAL_READ".equals(readType)) {
            return fail("900002", "阅读类型不正确");
        }
        String nonce = randomHex(8);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject o = new JsonObject();
        o.addProperty("bookCode", bookCode);
        o.addProperty("noncestr", nonce);
        o.addProperty("readType", readType);
        o.addProperty("sign", signEllaBook(bookCode, nonce, readType, ts));
        o.addProperty("timestamp", ts);
        o.addProperty("appKey", data().get("ellaAppKey").getAsString());
        return ok(o);
    }

    static String signEllaBook(String bookCode, String nonce, String readType, String ts) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(ELLA_SIGN_KEY, "HmacSHA256"));
        return hex(mac.doFinal(("bookCode=" + bookCode + "&noncestr=" + nonce + "&readType=" + readType
                + "&timestamp=" + ts).getBytes(StandardCharsets.UTF_8)));
    }
}
