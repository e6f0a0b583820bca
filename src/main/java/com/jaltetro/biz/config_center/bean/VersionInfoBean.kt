/*
 * Holds version info from the first update endpoint and adapts it to IVersionBean.
 */
package com.jaltetro.biz.config_center.bean

data class VersionInfoBean(
    val id: Int?,
    val applicationId: Int?,
    val name: String?,
    val remark: String?,
    val platform: String?,
    val channel: String?,
    val updateType: VersionUpdateType?,
    val url: String?
) : IVersionBean {
    override val desc: String?
        get() = updateType?.dsc
    /**
     * Forced only when updateType's value is exactly 1; a null type or value counts as optional.
     */
    override val isForceUpdate: Boolean
        get() = updateType?.value == 1
    override val updateUrl: String?
        get() = url
    /**
     * Always reports that an update is needed, since this bean has no update flag of its own.
     */
    override val isUpdate: Boolean
        get() = true
}
