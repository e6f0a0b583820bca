package com.jaltetro.business.picbook.database.entry

/**
 * 跳转到新夏洛克模块承载类
 */
data class GoToNewSherlockModuleEntity(
    var module: String? = null,
    var data: String? = null,
)
