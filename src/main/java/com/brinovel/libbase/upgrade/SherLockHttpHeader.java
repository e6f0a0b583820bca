/*
 * Gives the network layer, through the IHttpHeader interface, the channel, app key, app secret and
 * user token stored at construction. It adds no global headers and reports an empty third-party
 * id.
 */
package com.brinovel.libbase.upgrade;

import com.blankj.utilcode.util.StringUtils;
import com.jaltetro.lib.net.header.IHttpHeader;

import java.util.HashMap;
import java.util.Map;

public class SherLockHttpHeader implements IHttpHeader {

    private String channel;
    private String appkey;
    private String appSecret;
    private String userToken;

    public SherLockHttpHeader(String channel, String appkey, String appSecret, String userToken) {
        this.channel = channel;
        this.appkey = appkey;
        this.appSecret = appSecret;
        this.userToken = userToken;
    }

    @Override
    public String getAppChannel() {
        return channel;
    }

    @Override
    public String getAppId() {
        return appkey;
    }

    @Override
    public String getAppSecretKey() {
        return appSecret;
    }

    @Override
    public Map<String, String> getGlobalHeader() {
        // A new empty map is built on each call, so entries a caller adds never carry over to
        // later calls.
        return new HashMap<>();
    }

    @Override
    public String getThirdPartyId() {
        return "";
    }

    @Override
    public String getUserToken() {
        // A null or empty token is replaced with "" and stored back, so callers never receive
        // null.
        if (StringUtils.isEmpty(userToken)) {
            userToken = "";
        }
        return userToken;
    }
}
