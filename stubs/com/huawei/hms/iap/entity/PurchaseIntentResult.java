/*
 * Stand-in for the HMS purchase intent answer (com.huawei.hms.iap.entity.PurchaseIntentResult), which no
 * registry here serves: its status resolves by opening the cashier screen.
 */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
