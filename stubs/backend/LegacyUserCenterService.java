/*
 * Stand-in for the legacy user centre (Rest/UserCenterApi/... on the www/beta app hosts) that the TV pay glue
 * still calls: WeChat code login (login_wx, login_wx_v2), login with the one-time login key, the join call,
 * token validation and the password login that renews a token. Same users and tokens as the account service.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.BackendServer.User;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.*;

final class LegacyUserCenterService implements BackendServer.Service {

    private static final String PREFIX = "/Rest/UserCenterApi/";
    /** One-time login key -> user id. */
    private static final Map<String, Integer> LOGIN_KEYS = new ConcurrentHashMap<>();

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
            default:
                return null;
        }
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
