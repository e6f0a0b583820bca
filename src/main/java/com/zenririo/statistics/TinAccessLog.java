/*
 * Posts usage records to the user-center access log endpoints through TinHttpClient and ignores
 * both callbacks. access sends one record at once. beginAccess and endAccess form a pair keyed by
 * actionKey: beginAccess stores the parameters with a start timestamp in the shared actionMap, and
 * endAccess removes them, turns the elapsed time into whole seconds and posts them to the duration
 * endpoint. Every record carries the account from the userCenter singleton, the bundle id, a
 * systemFlag of 2 and the OS version.
 */
package com.zenririo.statistics;

import com.zenririo.common.TinInfo;
import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.userCenterUrl;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class TinAccessLog {

    /**
     * Fetched once when the class loads, so every call reads the account from that same instance
     * at the time of the call.
     */
    private static userCenter user = userCenter.getInstance();
    /**
     * Pending timed actions keyed by actionKey. A Hashtable gives synchronized access, and a
     * second beginAccess with the same key replaces the first entry.
     */
    private static Hashtable<String, Map<String, String>> actionMap = new Hashtable<String, Map<String, String>>();

    /**
     * Builds a fresh parameter map on each call and posts it without waiting for or handling the
     * result.
     */
    public static void access(String webUrl, String moduleName, String objectName, String object) {

        Map <String,String> tingAccessParam = new HashMap<String , String>();

        tingAccessParam.put("userId",user.getAccount());
        tingAccessParam.put("webUrl",webUrl);
        tingAccessParam.put("package", TinInfo.bundleID());
        tingAccessParam.put("systemFlag", String.valueOf(2));
        tingAccessParam.put("moduleName",moduleName);
        tingAccessParam.put("objectName",objectName);
        tingAccessParam.put("systemVer", "android "+TinInfo.osversion());
        TinHttpClient.getInstance().post(userCenterUrl.getAccessLog(), tingAccessParam, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String responseString) {}

            @Override
            public void onFailure(String responseString) {}
        });
    }

    /**
     * Sends the same record as the other access overload, plus siteId written as decimal text.
     */
    public static void access(String webUrl, String moduleName, String objectName,int siteId, String object) {

        Map <String,String> tingAccessParam = new HashMap<String , String>();

        tingAccessParam.put("userId",user.getAccount());
        tingAccessParam.put("webUrl",webUrl);
        tingAccessParam.put("package", TinInfo.bundleID());
        tingAccessParam.put("systemFlag", String.valueOf(2));
        tingAccessParam.put("moduleName",moduleName);
        tingAccessParam.put("objectName",objectName);
        tingAccessParam.put("systemVer", "android "+TinInfo.osversion());
        tingAccessParam.put("siteId", "" + siteId);

        TinHttpClient.getInstance().post(userCenterUrl.getAccessLog(), tingAccessParam, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String responseString) {}

            @Override
            public void onFailure(String responseString) {}
        });
    }

    public static void beginAccess(String moduleName, String objectName, String actionKey) {
        Map<String, String> params = new HashMap<>();

        params.put("userId",user.getAccount());
        params.put("package", TinInfo.bundleID());
        params.put("systemFlag", String.valueOf(2));
        params.put("moduleName", moduleName);
        params.put("objectName", objectName);
        params.put("systemVer", "android "+TinInfo.osversion());

        // Epoch milliseconds, kept in the map only until endAccess reads it.
        params.put("startTime", String.valueOf(System.currentTimeMillis()));
        actionMap.put(actionKey, params);

    }

    public static void endAccess(String actionKey) {
        Map<String, String> params = actionMap.get(actionKey);
        // Removing the entry means each beginAccess is matched by at most one duration post.
        actionMap.remove(actionKey);

        long startTime = Long.parseLong(params.get("startTime"));
        long endTime = System.currentTimeMillis();
        // startTime is dropped before posting, so only the computed duration is sent.
        params.remove("startTime");

        // Integer division truncates: 12,750 ms elapsed gives times = 12, and anything under 1,000
        // ms gives 0.
        int times = (int) ((endTime - startTime)/1000);
        params.put("times", String.valueOf(times));
        TinHttpClient.getInstance().post(userCenterUrl.getAccessDurationLog(), params, new TinHttpClientInterface() {
            @Override
            public void onSuccess(String responseString) {}

            @Override
            public void onFailure(String responseString) {}
        });
    }
}
