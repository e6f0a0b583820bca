/*
 * Common view over both version-update response shapes, so callers handle either alike.
 */
package com.jaltetro.biz.config_center.bean

interface IVersionBean {
    val desc: String?
    //强制更新
    val isForceUpdate: Boolean
    val updateUrl: String?
    //是否需要更新
    val isUpdate: Boolean
}
