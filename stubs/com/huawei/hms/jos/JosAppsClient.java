/*
 * Stand-in for the HMS joint-operations client (com.huawei.hms.jos.JosAppsClient), which no registry here
 * serves: init succeeds.
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

public class JosAppsClient {
    JosAppsClient() {
    }

    public Task<Void> init(AppParams params) {
        return Tasks.fromResult(null);
    }
}
