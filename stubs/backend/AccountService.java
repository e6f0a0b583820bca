/*
 * Stand-in for the account service (/api/user-center/..., also under /uc/r, and the gray switch
 * under /fb): SMS codes, logins, bindings, credential management, relations and the login join.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.BackendServer.*;

final class AccountService implements BackendServer.Service {

    private static final long CODE_TTL = 5 * 60_000L;
    /** Codes sent within ten minutes before a human check is asked for. */
    private static final int CODES_BEFORE_CHECK = 5;

    /** mobile + "|" + operate -> {code, expires}. */
    private static final Map<String, long[]> CODES = new ConcurrentHashMap<>();
    /** bizToken -> pending identity waiting for a phone: "wx:openid" or "hw:id". */
    private static final Map<String, String> BIZ_TOKENS = new ConcurrentHashMap<>();
    /** Ticket of a tenant authorization prompt -> user id. */
    private static final Map<String, Integer> TENANT_TICKETS = new ConcurrentHashMap<>();
    /** mini-program bizCode -> {created, userId or 0}. */
    private static final Map<String, long[]> MINI = new ConcurrentHashMap<>();

    @Override
    public Res handle(Req r) throws Exception {
        String p = r.path;
        if (p.equals("/api/jojosherlock-auth/app-user-auth/user/account/join")) {
            return join(r);
        }
        if (p.equals("/api/jaguar/gray/v2/getSystemCallGray")) {
            JsonObject gray = data().getAsJsonObject("gray");
            String key = r.query.getOrDefault("grayKey", "");
            return ok(gray.has(key) ? gray.get(key).getAsInt() : 0);
        }
        if (p.equals("/api/common/getNationalCodes")) {
            return ok(data().get("nationalCodes"));
        }
        if (!p.startsWith("/api/user-center/") && !p.equals("/api/v2/mobile/getCurrentUserMobileInfo")) {
            return null;
        }
        String op = p.startsWith("/api/user-center/") ? p.substring("/api/user-center/".length()) : "mobileInfo";
        switch (op) {
            // ---------------------------------------------------- without login
            case "code/sendCodeWithoutLogin/v3":
                return sendCode(r, r.str("mobile"));
            case "mobile/verifyCodeLogin":
                return phoneLogin(r);
            case "mobile/oneClickLoginAliyun":
            case "mobile/oneClickLogin": {
                String token = r.str("accessToken") != null ? r.str("accessToken") : r.str("checkCode");
                String mobile = token == null ? null : ONE_KEY_TOKENS.get(token);
                if (mobile == null) {
                    return fail("300100", "一键登录校验失败");
                }
                User u = userByMobile(mobile);
                boolean created = u == null;
                if (created) {
                    u = newUser();
                    u.mobile = mobile;
                }
                String biz = r.str("bizToken");
                if (biz != null && !attachPending(u, biz)) {
                    return fail("300101", "绑定信息已失效");
                }
                return ok(loginJson(u, created));
            }
            case "wechatApp/login": {
                String openId = wechatOpenId(r.str("code"));
                if (openId == null) {
                    return fail("300200", "微信授权失败");
                }
                for (User u : USERS.values()) {
                    if (openId.equals(u.wechatOpenId)) {
                        return ok(loginJson(u, false));
                    }
                }
                return needPhone("wx:" + openId);
            }
            case "hw/login": {
                String hwId = hwId(r.str("code"));
                if (hwId == null) {
                    return fail("300300", "华为授权失败");
                }
                for (User u : USERS.values()) {
                    if (hwId.equals(u.hwId)) {
                        return ok(loginJson(u, false));
                    }
                }
                return needPhone("hw:" + hwId);
            }
            case "tenant-authorizations/agree": {
                // asked before the app holds the new login: the prompt's ticket names the user
                Integer id = TENANT_TICKETS.remove(String.valueOf(r.str("ticket")));
                User t = id == null ? null : USERS.get(id);
                if (t == null || t.pendingTenant == null || !t.pendingTenant.equals(r.str("tenant"))) {
                    return ok(false);
                }
                t.pendingTenant = null;
                return ok(true);
            }
            case "manage/bindWechatWithoutLogin": {
                String pending = BIZ_TOKENS.remove(String.valueOf(r.str("bizToken")));
                String openId = wechatOpenId(r.str("code"));
                if (pending == null || !pending.startsWith("ph:") || openId == null) {
                    return fail("300201", "绑定信息已失效");
                }
                if (ownerOfOpenId(openId) != null) {
                    return fail("300202", "该微信已绑定其他账号");
                }
                User u = USERS.get(Integer.parseInt(pending.substring(3)));
                u.wechatOpenId = openId;
                return ok(pack(u, issueToken(u, "uc_"), false));
            }
            case "wechatApp/getSdkSignature": {
                JsonObject o = new JsonObject();
                String nonce = randomHex(8);
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                String appId = data().get("wechatAppId").getAsString();
                o.addProperty("appId", appId);
                o.addProperty("nonceStr", nonce);
                o.addProperty("timestamp", ts);
                o.addProperty("signature", sha1("appid=" + appId + "&noncestr=" + nonce + "&timestamp=" + ts));
                return ok(o);
            }
            case "wechatMapp/getLoginMappInfo": {
                String biz = randomHex(12);
                MINI.put(biz, new long[]{System.currentTimeMillis(), 0});
                JsonObject mp = new JsonObject();
                mp.addProperty("minAppId", data().get("miniProgramId").getAsString());
                mp.addProperty("miniProgramType", 0);
                mp.addProperty("path", "pages/login/index?bizCode=" + biz);
                JsonObject o = new JsonObject();
                o.addProperty("bizCode", biz);
                o.addProperty("intervalTime", 2000);
                o.addProperty("minUrl", "https://web.example/mini/login?bizCode=" + biz);
                o.add("minPath", mp);
                return ok(o);
            }
            case "wechatMapp/appLogin": {
                long[] m = MINI.get(String.valueOf(r.str("bizCode")));
                JsonObject o = new JsonObject();
                o.add("bizToken", JsonNull.INSTANCE);
                if (m == null || System.currentTimeMillis() - m[0] > CODE_TTL) {
                    o.addProperty("loopLoginStatu", 0);
                    o.add("userLoginSummaryInfo", JsonNull.INSTANCE);
                } else if (m[1] == 0) {
                    o.addProperty("loopLoginStatu", 2);
                    o.add("userLoginSummaryInfo", JsonNull.INSTANCE);
                } else {
                    MINI.remove(r.str("bizCode"));
                    o.addProperty("loopLoginStatu", 1);
                    User mu = USERS.get((int) m[1]);
                    o.add("userLoginSummaryInfo", pack(mu, issueToken(mu, "uc_"), false));
                }
                return ok(o);
            }
            default:
                break;
        }
        // -------------------------------------------------------- with login
        User u = r.user();
        if (u == null) {
            return tokenExpired(r);
        }
        switch (op) {
            case "code/sendCode/v3":
                return sendCode(r, r.str("mobile"));
            case "code/sendCodeByToken/v3":
                if (u.mobile == null) {
                    return fail("200010", "账号未绑定手机号");
                }
                return sendCode(r, u.mobile);
            case "code/verifyCodeByToken": {
                String code = r.query.get("verifyCode");
                for (int operate = 1; operate <= 4; operate++) {
                    if (u.mobile != null && checkCode(u.mobile, operate, code, false)) {
                        return ok(true);
                    }
                }
                return fail("200003", "验证码错误");
            }
            case "mobileInfo": {
                if (u.mobile == null) {
                    return fail("200010", "账号未绑定手机号");
                }
                JsonObject o = new JsonObject();
                o.addProperty("countryCode", u.nationalCode);
                o.addProperty("mobile", "+" + u.nationalCode + " " + u.mobile);
                o.addProperty("pureMobile", u.mobile);
                o.addProperty("desensitizedPureMobile", mask(u.mobile));
                return ok(o);
            }
            case "manage/bindMobileByVerifyCodeWithLogin":
            case "manage/changeMobile": {
                String mobile = r.str("mobile");
                int operate = op.equals("manage/changeMobile") ? 4 : 2;
                if (!checkCode(mobile, operate, r.str("verifyCode"), true)) {
                    return fail("200003", "验证码错误");
                }
                User other = userByMobile(mobile);
                if (other != null && other != u) {
                    return fail("200011", "该手机号已绑定其他账号");
                }
                u.mobile = mobile;
                u.nationalCode = r.str("nationalCode") == null ? "86" : r.str("nationalCode");
                if (operate == 4) {
                    revokeTokens(u);
                    return ok(true);
                }
                return ok(pack(u, r.token(), false));
            }
            case "manage/bindMobileOneclickWithLogin": {
                String token = r.str("checkCode") != null ? r.str("checkCode") : r.str("accessToken");
                String mobile = token == null ? null : ONE_KEY_TOKENS.get(token);
                if (mobile == null) {
                    return fail("300100", "一键登录校验失败");
                }
                User other = userByMobile(mobile);
                if (other != null && other != u) {
                    return fail("200011", "该手机号已绑定其他账号");
                }
                u.mobile = mobile;
                return ok(pack(u, r.token(), false));
            }
            case "manage/bindWechatWithLogin":
            case "manage/changeWechat": {
                String openId = wechatOpenId(r.str("code"));
                if (openId == null) {
                    return fail("300200", "微信授权失败");
                }
                User other = ownerOfOpenId(openId);
                if (other != null && other != u) {
                    return fail("300202", "该微信已绑定其他账号");
                }
                u.wechatOpenId = openId;
                if (op.equals("manage/changeWechat")) {
                    revokeTokens(u);
                    return ok(true);
                }
                return ok(pack(u, r.token(), false));
            }
            case "manage/bindHwWithLogin": {
                String hwId = hwId(r.str("code"));
                if (hwId == null) {
                    return fail("300300", "华为授权失败");
                }
                for (User other : USERS.values()) {
                    if (other != u && hwId.equals(other.hwId)) {
                        return fail("300302", "该华为账号已绑定其他账号");
                    }
                }
                u.hwId = hwId;
                return ok(pack(u, r.token(), false));
            }
            case "wechatApp/validWechat":
                return ok(u.wechatOpenId != null && u.wechatOpenId.equals(wechatOpenId(r.str("code"))));
            case "manage/unBind": {
                int type = r.obj().has("credentialType") ? r.obj().get("credentialType").getAsInt() : 0;
                int bound = (u.mobile != null ? 1 : 0) + (u.wechatOpenId != null ? 1 : 0) + (u.hwId != null ? 1 : 0);
                if (bound < 2) {
                    return fail("200020", "至少保留一种登录方式");
                }
                if (type == 1) {
                    if (u.mobile == null || !checkCode(u.mobile, 3, r.str("verifyCode"), true)) {
                        return fail("200003", "验证码错误");
                    }
                    u.mobile = null;
                } else if (type == 2 && u.wechatOpenId != null) {
                    u.wechatOpenId = null;
                } else if (type == 7 && u.hwId != null) {
                    u.hwId = null;
                } else {
                    return fail("200021", "未绑定该登录方式");
                }
                return ok(pack(u, r.token(), false));
            }
            case "manage/logout": {
                BackendServer.TOKENS.get(r.token()).revoked = true;
                return ok(true);
            }
            case "user/getUserIdentifyValidWay": {
                JsonObject o = new JsonObject();
                o.addProperty("validWay", u.wechatOpenId != null ? "WECHAT" : "CUSTOMER_SERVICE");
                return ok(o);
            }
            case "manage/credentialManageItems/V2":
                return ok(credentialItems(u));
            case "tenant-authorizations":
                return ok(tenantAuth(u));
            case "relation/listRelation": {
                JsonArray a = new JsonArray();
                a.add(relationItem(u, true));
                for (int id : u.relations) {
                    a.add(relationItem(USERS.get(id), false));
                }
                return ok(a);
            }
            case "relation/addRelation": {
                Session other = TOKENS.get(String.valueOf(r.str("relationAuthToken")));
                if (other == null || other.revoked) {
                    return fail("400001", "关联账号登录已失效");
                }
                if (other.userId != u.id && !u.relations.contains(other.userId)) {
                    u.relations.add(other.userId);
                    USERS.get(other.userId).relations.add(u.id);
                }
                return ok(true);
            }
            case "relation/switchAccount": {
                String t = String.valueOf(r.str("relationAuthToken"));
                Session other = TOKENS.get(t);
                if (other == null || other.revoked || !u.relations.contains(other.userId)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("relationAuthToken", t);
                    JsonObject o = new JsonObject();
                    o.addProperty("code", "BIZ_ERROR");
                    o.addProperty("subCode", "400001");
                    o.addProperty("message", "关联账号登录已失效");
                    o.addProperty("data", d.toString());
                    return json(o);
                }
                // The switched-to user's pack itself (no userLoginSummaryInfo wrapper), as the SDK saves and reads it.
                return ok(pack(USERS.get(other.userId), t, false));
            }
            case "relation/delRelation": {
                JsonElement id = r.obj().get("delUserId");
                if (id == null || !u.relations.contains(id.getAsInt())) {
                    return fail("400010", "未关联该账号");
                }
                u.relations.remove(Integer.valueOf(id.getAsInt()));
                User other = USERS.get(id.getAsInt());
                if (other != null) {
                    other.relations.remove(Integer.valueOf(u.id));
                }
                return ok(true);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ join (old Sherlock account)

    private static Res join(Req r) {
        User u = r.user();
        if (u == null) {
            // an old Sherlock token in the body still identifies its user
            Session s = TOKENS.get(String.valueOf(r.str("token")));
            u = s == null || s.revoked ? null : USERS.get(s.userId);
        }
        if (u == null) {
            return old(r.tokenStatus(), "登录已失效，请重新登录", null);
        }
        boolean first = !u.joined;
        u.joined = true;
        if (u.sherlockToken == null || TOKENS.get(u.sherlockToken).revoked) {
            u.sherlockToken = issueToken(u, "sh_");
        }
        JsonObject info = new JsonObject();
        info.addProperty("userId", u.id);
        info.addProperty("token", u.sherlockToken);
        info.addProperty("created", u.created / 1000);
        info.add("emailCipher", JsonNull.INSTANCE);
        info.addProperty("phoneCipher", u.mobile == null ? null : mask(u.mobile));
        info.addProperty("regMode", u.mobile != null ? 1 : 2);
        info.addProperty("ralneZaId", (int) u.jojoId);
        info.addProperty("bindStatus", u.wechatOpenId != null ? 1 : 0);
        info.addProperty("followStatus", u.followers.isEmpty() ? 0 : 1);
        JsonObject d = new JsonObject();
        d.add("userInfo", info);
        d.addProperty("isRegist", first ? 1 : 0);
        return old(200, "success", d);
    }

    // ------------------------------------------------------------------ SMS codes

    private static Res sendCode(Req r, String mobile) {
        if (mobile == null || !mobile.matches("\\d{6,15}")) {
            return fail("200001", "手机号格式不正确");
        }
        int operate = r.obj().has("operate") ? r.obj().get("operate").getAsInt() : 1;
        List<JsonObject> box = OUTBOX.computeIfAbsent(mobile, k -> new CopyOnWriteArrayList<>());
        long now = System.currentTimeMillis();
        long recent = box.stream().filter(m -> now - m.get("time").getAsLong() < 10 * 60_000L).count();
        boolean verified = r.obj().has("otherParams") || r.obj().has("humanVerifyResult")
                || r.obj().has("verifyResult") || r.obj().has("ticket");
        JsonObject d = new JsonObject();
        if (recent >= CODES_BEFORE_CHECK && !verified) {
            d.addProperty("status", 2);
            d.addProperty("appId", data().get("humanCheckAppId").getAsString());
            d.addProperty("mobile", mobile);
            return ok(d);
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(mobile + "|" + operate, new long[]{Long.parseLong(code), now + CODE_TTL});
        JsonObject m = new JsonObject();
        m.addProperty("operate", operate);
        m.addProperty("code", code);
        m.addProperty("time", now);
        box.add(m);
        d.addProperty("status", 1);
        return ok(d);
    }

    private static boolean checkCode(String mobile, int operate, String code, boolean consume) {
        long[] c = CODES.get(mobile + "|" + operate);
        if (c == null || code == null || !code.matches("\\d{1,9}") || System.currentTimeMillis() > c[1]
                || c[0] != Long.parseLong(code)) {
            return false;
        }
        if (consume) {
            CODES.remove(mobile + "|" + operate);
        }
        return true;
    }

    private static Res phoneLogin(Req r) {
        String mobile = r.str("mobile");
        if (mobile == null || !checkCode(mobile, 1, r.str("verifyCode"), true)) {
            return fail("200003", "验证码错误");
        }
        User u = userByMobile(mobile);
        boolean created = u == null;
        String biz = r.str("bizToken");
        if (created) {
            u = newUser();
            u.mobile = mobile;
            u.nationalCode = r.str("nationalCode") == null ? "86" : r.str("nationalCode");
        }
        if (biz != null && !attachPending(u, biz)) {
            return fail("300101", "绑定信息已失效");
        }
        return ok(loginJson(u, created));
    }

    /** Joins the WeChat/Huawei identity waiting under a bizToken to a user found by phone. */
    private static boolean attachPending(User u, String biz) {
        String pending = BIZ_TOKENS.remove(biz);
        if (pending == null) {
            return false;
        }
        if (pending.startsWith("wx:")) {
            u.wechatOpenId = pending.substring(3);
        } else if (pending.startsWith("hw:")) {
            u.hwId = pending.substring(3);
        }
        return true;
    }

    /** Subcode 300001: the WeChat/Huawei identity has no account yet and must bind a phone. */
    private static Res needPhone(String identity) {
        String biz = randomHex(16);
        BIZ_TOKENS.put(biz, identity);
        JsonObject d = new JsonObject();
        d.addProperty("bizToken", biz);
        JsonObject o = new JsonObject();
        o.addProperty("code", "BIZ_ERROR");
        o.addProperty("subCode", "300001");
        o.addProperty("message", "请先绑定手机号");
        o.add("data", d);
        return json(o);
    }

    static void confirmMini(String bizCode, String mobile) {
        long[] m = MINI.get(bizCode);
        if (m == null) {
            throw new IllegalArgumentException("unknown mini-program bizCode " + bizCode);
        }
        User u = userByMobile(mobile);
        if (u == null) {
            u = newUser();
            u.mobile = mobile;
        }
        m[1] = u.id;
    }

    static String wechatOpenId(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        return WECHAT_CODES.getOrDefault(code, "o" + code);
    }

    private static String hwId(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        return HW_CODES.getOrDefault(code, "hw" + code);
    }

    static User ownerOfOpenId(String openId) {
        for (User u : USERS.values()) {
            if (openId.equals(u.wechatOpenId)) {
                return u;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ JSON shapes

    private static JsonObject loginJson(User u, boolean created) {
        JsonObject o = new JsonObject();
        o.add("userLoginSummaryInfo", pack(u, issueToken(u, "uc_"), created));
        o.add("bizToken", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject pack(User u, String token, boolean created) {
        JsonObject auth = new JsonObject();
        auth.addProperty("authToken", token);
        JsonObject info = new JsonObject();
        info.addProperty("id", String.valueOf(u.id));
        info.addProperty("avatarUrl", u.avatarUrl);
        info.addProperty("nickName", u.nickName);
        info.addProperty("userHashId", u.hashId);
        info.addProperty("jojoId", u.jojoId);
        info.addProperty("pureMobile", u.mobile);
        info.addProperty("nationalCode", u.nationalCode);
        info.add("gradeDesc", JsonNull.INSTANCE);
        JsonObject ext = new JsonObject();
        ext.addProperty("commonOpenUid", u.wechatOpenId);
        ext.addProperty("newUser", created);
        JsonObject points = new JsonObject();
        points.addProperty("balance", 0);
        JsonObject bind = new JsonObject();
        bind.addProperty("followDefaultWechatMp", false);
        JsonObject tenant = tenantAuth(u);
        JsonArray rel = new JsonArray();
        for (int id : u.relations) {
            User o = USERS.get(id);
            JsonObject x = new JsonObject();
            x.addProperty("avatarUrl", o.avatarUrl);
            x.addProperty("defaultAcct", false);
            x.addProperty("id", o.id);
            x.addProperty("jojoId", o.jojoId);
            x.addProperty("nationalCode", o.nationalCode);
            x.addProperty("nickName", o.nickName);
            x.addProperty("pureMobile", o.mobile);
            x.addProperty("userHashId", o.hashId);
            rel.add(x);
        }
        JsonObject p = new JsonObject();
        p.add("authInfo", auth);
        p.add("babyInfo", JsonNull.INSTANCE);
        p.add("userPointsInfo", points);
        p.add("userInfo", info);
        p.add("userExtInfo", ext);
        p.add("accountAssociationInfo", JsonNull.INSTANCE);
        p.add("bindInfo", bind);
        p.add("relationAccounts", rel);
        p.add("userTenantAuthResp", tenant);
        return p;
    }

    /** The tenant authorization prompt: shown while the user owes one; agree posts it, refuse logs out. */
    private static JsonObject tenantAuth(User u) {
        String tenant = u.pendingTenant;
        JsonObject o = new JsonObject();
        o.addProperty("showDialog", tenant != null);
        if (tenant == null) {
            o.add("dialogInfo", JsonNull.INSTANCE);
            return o;
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", "授权提示");
        d.addProperty("descText", tenant + "将使用你的账号信息");
        d.addProperty("content", "请阅读并同意《" + tenant + "用户授权协议》");
        JsonArray links = new JsonArray();
        JsonObject link = new JsonObject();
        link.addProperty("name", "《" + tenant + "用户授权协议》");
        link.addProperty("url", "https://web.example/agreement/tenant?tenant=" + tenant);
        links.add(link);
        d.add("links", links);
        JsonObject params = new JsonObject();
        params.addProperty("tenant", tenant);
        String ticket = randomHex(16);
        TENANT_TICKETS.put(ticket, u.id);
        params.addProperty("ticket", ticket);
        d.add("leftButton", button("不同意", action("function", null, "logout", null)));
        d.add("rightButton", button("同意",
                action("http", "/api/user-center/tenant-authorizations/agree", "POST", params.toString()),
                action("function", null, "loginSuccess", null)));
        o.add("dialogInfo", d);
        return o;
    }

    private static JsonObject button(String title, JsonObject... actions) {
        JsonObject b = new JsonObject();
        b.addProperty("title", title);
        b.addProperty("execType", "serial");
        JsonArray a = new JsonArray();
        for (JsonObject x : actions) {
            a.add(x);
        }
        b.add("actions", a);
        return b;
    }

    private static JsonObject action(String type, String url, String method, String params) {
        JsonObject data = new JsonObject();
        data.addProperty("method", method);
        data.addProperty("url", url);
        data.addProperty("params", params);
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.add("data", data);
        return a;
    }

    private static JsonArray credentialItems(User u) {
        JsonArray a = new JsonArray();
        a.add(item(1, "手机号", u.mobile == null ? null : mask(u.mobile), u.mobile == null ? 2 : 1,
                u.mobile == null ? "绑定" : "更换"));
        a.add(item(2, "微信", u.wechatOpenId == null ? null : "已绑定", u.wechatOpenId == null ? 2 : 3,
                u.wechatOpenId == null ? "绑定" : "解绑"));
        a.add(item(7, "华为账号", u.hwId == null ? null : "已绑定", u.hwId == null ? 2 : 3,
                u.hwId == null ? "绑定" : "解绑"));
        return a;
    }

    private static JsonObject item(int type, String text, String credential, int operateType, String operateText) {
        JsonObject o = new JsonObject();
        o.addProperty("canOperate", true);
        o.addProperty("text", text);
        o.addProperty("desc", credential == null ? "未绑定" : credential);
        o.add("icon", JsonNull.INSTANCE);
        o.addProperty("operateText", operateText);
        o.addProperty("operateType", operateType);
        o.addProperty("credentialType", type);
        o.addProperty("credential", credential);
        o.add("dialog", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject relationItem(User u, boolean current) {
        JsonObject o = new JsonObject();
        o.addProperty("babyAvatarUrl", u.header.isEmpty() ? u.avatarUrl : u.header);
        o.addProperty("credentialDesc", u.mobile != null ? mask(u.mobile) : u.wechatOpenId != null ? "微信" : "华为");
        o.addProperty("credentialType", u.mobile != null ? 1 : u.wechatOpenId != null ? 2 : 7);
        o.addProperty("babyNickname", u.nickName);
        o.addProperty("userId", u.id);
        boolean loggedIn = false;
        for (BackendServer.Session s : TOKENS.values()) {
            loggedIn |= s.userId == u.id && !s.revoked;
        }
        o.addProperty("loginStatus", loggedIn);
        o.addProperty("isLoginUser", current);
        return o;
    }

    static String mask(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String sha1(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
