/*
 * Stand-in for the HMS push identity (com.huawei.hms.aaid.HmsInstanceId), which no registry here serves:
 * this app's anonymous id and push token, made once and kept in the app's preferences ("stubs_hms"), so
 * they stay the same across starts as on a device. getToken needs the app id, as the real service does.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

import java.util.UUID;

public class HmsInstanceId {
    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("stubs_hms", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    private synchronized String stored(String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    public Task<AAIDResult> getAAID() {
        return Tasks.fromResult(new AAIDResult(stored("aaid")));
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty()) {
            throw new ApiException(new Status(907135000, "app id is empty"));
        }
        return stored("token");
    }
}
