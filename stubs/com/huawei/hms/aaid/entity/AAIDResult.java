/*
 * Stand-in for the HMS anonymous id answer (com.huawei.hms.aaid.entity.AAIDResult), which no registry here
 * serves.
 */
package com.huawei.hms.aaid.entity;

public class AAIDResult {
    private final String id;

    public AAIDResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
