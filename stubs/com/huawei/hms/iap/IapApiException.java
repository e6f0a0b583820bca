/*
 * Stand-in for the HMS in-app purchase failure (com.huawei.hms.iap.IapApiException), which no registry here
 * serves.
 */
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    public IapApiException(Status status) {
        super(status);
    }
}
