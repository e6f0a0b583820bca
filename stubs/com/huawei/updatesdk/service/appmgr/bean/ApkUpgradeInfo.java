/*
 * Stand-in for the HMS upgrade description (com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo), which
 * no registry here serves; the update stand-in never finds one.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
