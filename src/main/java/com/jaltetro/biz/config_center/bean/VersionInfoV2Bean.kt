/*
 * Holds version info from the V2 check endpoint and exposes its private raw fields through
 * IVersionBean.
 */
package com.jaltetro.biz.config_center.bean

data class VersionInfoV2Bean(
    //是否需要更新
    private val update: Boolean?,
    private val resourceUrl: String?,
    private val forceUpdate: Boolean?,
    private val message: String?,
    //需要清除的数据列表
    val clearList: List<String>,
    val version: String?
) : IVersionBean {
    override val desc: String?
        get() = message
    /**
     * A null update or forceUpdate counts as false. For example, update=null gives isUpdate false,
     * so a missing field never signals an update.
     */
    override val isUpdate: Boolean
        get() = update == true
    override val isForceUpdate: Boolean
        get() = forceUpdate == true
    override val updateUrl: String?
        get() = resourceUrl
}
