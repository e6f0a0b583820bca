/*
 * Stand-in for the HMS in-app purchase entry point (com.huawei.hms.iap.Iap), which no registry here serves.
 * Nothing is paid unless a test pays: the cashier screen's answer is "cancelled" (60000) unless the test
 * answers it with paidResult(cashierIntent), as a user who paid would.
 */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }

    public static IapClient getIapClient(Context context) {
        return new IapClient(context);
    }

    /** The cashier's answer to the purchase intent it was started with, when the user paid. */
    public static Intent paidResult(Intent cashierIntent) {
        JSONObject data = new JSONObject();
        try {
            data.put("productId", cashierIntent.getStringExtra(IapClient.EXTRA_PRODUCT_ID));
            data.put("kind", cashierIntent.getIntExtra(IapClient.EXTRA_PRICE_TYPE, 0));
            data.put("developerPayload", cashierIntent.getStringExtra(IapClient.EXTRA_PAYLOAD));
            data.put("orderId", UUID.randomUUID().toString());
            data.put("purchaseToken", UUID.randomUUID().toString());
            data.put("purchaseTime", System.currentTimeMillis());
            data.put("purchaseState", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String json = data.toString();
        Intent result = new Intent();
        result.putExtra(IapClient.EXTRA_RETURN_CODE, 0);
        result.putExtra(IapClient.EXTRA_PURCHASE_DATA, json);
        result.putExtra(IapClient.EXTRA_SIGNATURE, sha256(json));
        return result;
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
