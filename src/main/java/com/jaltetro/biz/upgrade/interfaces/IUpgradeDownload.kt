package com.jaltetro.biz.upgrade.interfaces

/**
 * 安装包下载
 */
interface IUpgradeDownload {
    /** 下载到 fileDir，成功返回 true */
    suspend fun startDownload(newVersionUrl: String, fileDir: String): Boolean

    fun cancelDownload()
}
