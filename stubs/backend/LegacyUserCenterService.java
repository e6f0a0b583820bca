/*
 * Stand-in for the legacy user centre (Rest/UserCenterApi/... on the www/beta app hosts) that the TV pay glue
 * still calls: WeChat code login (login_wx, login_wx_v2), login with the one-time login key, the join call,
 * token validation and the password login that renews a token; and for the WeChat binding pages: the account
 * check, SMS codes (kept in the outbox per mobile) for registration and password reset, their check, the password
 * reset, binding the WeChat account to a phone account by its password, or by a code sent to the phone.
 * Same users and tokens as the account service.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.BackendServer.User;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.BackendServer.*;

final class LegacyUserCenterService implements BackendServer.Service {

    private static final String PREFIX = "/Rest/UserCenterApi/";
    /** One-time login key -> user id. */
    private static final Map<String, Integer> LOGIN_KEYS = new ConcurrentHashMap<>();
    /** mobile + "|" + verify purpose (reg, reset_password) -> the code last sent. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    @Override
    public Res handle(Req r) {
        if (!r.path.startsWith(PREFIX)) {
            return null;
        }
        switch (r.path.substring(PREFIX.length())) {
            case "login_wx": {
                String openId = AccountService.wechatOpenId(r.str("wechat_code"));
                if (openId == null) {
                    return old(40204, "微信授权已过期", null);
                }
                User u = AccountService.ownerOfOpenId(openId);
                if (u == null) {
                    u = newUser();
                    u.wechatOpenId = openId;
                }
                JsonObject auth = new JsonObject();
                auth.addProperty("login_key", loginKey(u));
                JsonObject d = new JsonObject();
                d.add("auth_info", auth);
                d.addProperty("wechat_openid", openId);
                return old(200, "success", d);
            }
            case "login_wx_v2": {
                String openId = AccountService.wechatOpenId(r.str("wechat_code"));
                if (openId == null) {
                    return old(40204, "微信授权已过期", null);
                }
                // bound: the WeChat account belongs to an account with a phone
                User u = AccountService.ownerOfOpenId(openId);
                boolean bound = u != null && u.mobile != null;
                JsonObject d = new JsonObject();
                d.addProperty("wechat_openid", openId);
                d.addProperty("bind_status", bound ? 1 : 0);
                if (bound) {
                    d.addProperty("login_key", loginKey(u));
                }
                return old(200, "success", d);
            }
            case "login_with_loginkey": {
                Integer id = LOGIN_KEYS.remove(String.valueOf(r.str("login_key")));
                if (id == null) {
                    return old(40203, "登录凭证已失效", null);
                }
                return loggedIn(USERS.get(id));
            }
            case "login": {
                User u = userByMobile(r.str("account"));
                if (u == null) {
                    return old(40201, "账号不存在", null);
                }
                if (u.legacyPassword == null || !u.legacyPassword.equals(r.str("password"))) {
                    return old(40202, "密码错误", null);
                }
                return loggedIn(u);
            }
            case "validate_auth_token":
                return r.user() == null ? old(r.tokenStatus(), "登录已失效", null) : old(200, "success", null);
            case "user_join": {
                User u = r.user();
                if (u == null) {
                    return old(r.tokenStatus(), "登录已失效", null);
                }
                u.joined = true;
                JsonObject d = new JsonObject();
                d.addProperty("sherlockUserId", String.valueOf(u.id));
                return old(200, "success", d);
            }
            case "account_exists":
                return userByMobile(r.query.get("account")) != null ? old(200, "账号已存在", null)
                        : old(40200, "手机号码尚未注册", null);
            case "reg_verify_message":
                if (userByMobile(r.str("account")) != null) {
                    return old(40100, "手机号码已经被注册", null);
                }
                return sendCode(r.str("account"), "reg");
            case "reset_password_verify_message":
                if (userByMobile(r.str("account")) == null) {
                    return old(40200, "手机号码尚未注册", null);
                }
                return sendCode(r.str("account"), "reset_password");
            case "validate_phone_verify_code": {
                String purpose = r.str("verify_purpose");
                if (!checkCode(r.str("account"), purpose, r.str("verify_code"), false)) {
                    return old("reg".equals(purpose) ? 40700 : 40701, "验证码无效", null);
                }
                return old(200, "success", null);
            }
            case "reset_password_phone": {
                User u = userByMobile(r.str("account"));
                if (u == null) {
                    return old(40200, "手机号码尚未注册", null);
                }
                if (!checkCode(u.mobile, "reset_password", r.str("verify_code"), true)) {
                    return old(40701, "手机重置密码验证无效", null);
                }
                u.legacyPassword = r.str("new_password");
                return old(200, "success", null);
            }
            case "binding": {
                // a phone account, by its password, takes the WeChat account
                User u = userByMobile(r.str("account"));
                if (u == null) {
                    return old(40200, "手机号码尚未注册", null);
                }
                if (u.legacyPassword == null || !u.legacyPassword.equals(r.str("password"))) {
                    return old(40202, "用户密码错误", null);
                }
                String openId = r.str("wechat_openid");
                User owner = openId == null ? null : AccountService.ownerOfOpenId(openId);
                if (openId == null || (u.wechatOpenId != null && !u.wechatOpenId.equals(openId))
                        || (owner != null && owner != u && owner.mobile != null)) {
                    return old(40900, "已经绑定其他微信", null);
                }
                if (owner != null) {
                    owner.wechatOpenId = null;
                }
                u.wechatOpenId = openId;
                return withLoginKey(u);
            }
            case "bind_new_account": {
                // the phone, proven by the code sent to it (to register it, or to reset its password), takes the
                // WeChat account and the password given; a phone not yet registered becomes an account
                String mobile = r.str("account");
                User u = userByMobile(mobile);
                String openId = r.str("wechat_openid");
                User owner = openId == null ? null : AccountService.ownerOfOpenId(openId);
                if (openId == null || (owner != null && owner != u && owner.mobile != null)) {
                    return old(40901, "该微信已经被其他账户绑定", null);
                }
                if (!checkCode(mobile, u == null ? "reg" : "reset_password", r.str("verify_code"), true)) {
                    return old(40700, "手机验证码无效", null);
                }
                if (u == null) {
                    u = owner != null ? owner : newUser();
                    u.mobile = mobile;
                } else if (owner != null) {
                    owner.wechatOpenId = null;
                }
                u.legacyPassword = r.str("password");
                u.wechatOpenId = openId;
                return withLoginKey(u);
            }
            default:
                return null;
        }
    }

    /** A four-digit code, as the pages' four boxes take it, sent to the mobile's outbox. */
    private static Res sendCode(String mobile, String purpose) {
        if (mobile == null || !mobile.matches("\\d{6,15}")) {
            return old(402, "参数信息错误", null);
        }
        String code = String.format("%04d", RANDOM.nextInt(10_000));
        CODES.put(mobile + "|" + purpose, code);
        JsonObject m = new JsonObject();
        m.addProperty("operate", purpose);
        m.addProperty("code", code);
        m.addProperty("time", System.currentTimeMillis());
        OUTBOX.computeIfAbsent(mobile, k -> new CopyOnWriteArrayList<>()).add(m);
        return old(200, "success", null);
    }

    private static boolean checkCode(String mobile, String purpose, String code, boolean consume) {
        String sent = mobile == null ? null : CODES.get(mobile + "|" + purpose);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        if (consume) {
            CODES.remove(mobile + "|" + purpose);
        }
        return true;
    }

    private static Res withLoginKey(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("login_key", loginKey(u));
        return old(200, "success", d);
    }

    private static String loginKey(User u) {
        String key = randomHex(16);
        LOGIN_KEYS.put(key, u.id);
        return key;
    }

    private static Res loggedIn(User u) {
        JsonObject info = new JsonObject();
        info.addProperty("user_id", u.id);
        info.addProperty("auth_token", issueToken(u, "tm_"));
        info.addProperty("phone", u.mobile == null ? "" : u.mobile);
        JsonObject d = new JsonObject();
        d.add("user_info", info);
        return old(200, "success", d);
    }
}
