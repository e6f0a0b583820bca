/*
 * Stand-in for the HMS in-app purchase client (com.huawei.hms.iap.IapClient), which no registry here serves:
 * the environment is ready (HMS signed in), a purchase intent opens the cashier screen (an intent carrying
 * the request), and the cashier's answer is read back from the result intent; no answer is "cancelled".
 */
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public class IapClient {
    public static final String ACTION_CASHIER = "com.huawei.hms.iap.cashier";
    static final String EXTRA_PRODUCT_ID = "productId";
    static final String EXTRA_PRICE_TYPE = "priceType";
    static final String EXTRA_PAYLOAD = "developerPayload";
    static final String EXTRA_RETURN_CODE = "returnCode";
    static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    static final String EXTRA_SIGNATURE = "inAppDataSignature";
    static final int CANCELLED = 60000;

    private final Context context;

    IapClient(Context context) {
        this.context = context;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return Tasks.fromResult(new IsEnvReadyResult(Status.SUCCESS, ""));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (req == null || req.getProductId() == null || req.getProductId().isEmpty()) {
            return Tasks.fromException(new IapApiException(new Status(60003, "product id is empty")));
        }
        Intent cashier = new Intent(ACTION_CASHIER);
        cashier.putExtra(EXTRA_PRODUCT_ID, req.getProductId());
        cashier.putExtra(EXTRA_PRICE_TYPE, req.getPriceType());
        cashier.putExtra(EXTRA_PAYLOAD, req.getDeveloperPayload());
        return Tasks.fromResult(new PurchaseIntentResult(new Status(0, "success", cashier)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_RETURN_CODE)) {
            return new PurchaseResultInfo(CANCELLED, "user cancelled", null, null);
        }
        int code = data.getIntExtra(EXTRA_RETURN_CODE, CANCELLED);
        return new PurchaseResultInfo(code, code == 0 ? null : "purchase failed",
                data.getStringExtra(EXTRA_PURCHASE_DATA), data.getStringExtra(EXTRA_SIGNATURE));
    }
}
