package com.brinovel.JoJoSherlock.common.bridge

/**
 * @prop 查询是否需要下载的资源请求体
 **/
data class NeedDownloadEntity(
    val downloadList: MutableList<DownloadEntity>,
)
