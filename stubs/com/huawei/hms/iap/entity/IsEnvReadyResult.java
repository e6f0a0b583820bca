/*
 * Stand-in for the HMS purchase environment answer (com.huawei.hms.iap.entity.IsEnvReadyResult), which no
 * registry here serves.
 */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class IsEnvReadyResult {
    private final Status status;
    private final String carrierId;

    public IsEnvReadyResult(Status status, String carrierId) {
        this.status = status;
        this.carrierId = carrierId;
    }

    public Status getStatus() {
        return status;
    }

    public String getCarrierId() {
        return carrierId;
    }
}
