package com.jaltetro.business.api

import cn.ralneza.build.jservice.annotation.ServiceAPI

/**
 * JoJo中心服务
 */
@ServiceAPI
interface IJoJoCenterService {

    /**
     * @param referrer 来源
     */
    fun openJoJoCenter(referrer: String? = null)

    /**
     * 获取埋点内容
     * @param webAdUrl 打开的地址链接
     * @return webAdUrl打开地址链接携带的埋点参数解析key-value值
     */
    suspend fun trackRecords(webAdUrl: String): Map<String, String>
}
