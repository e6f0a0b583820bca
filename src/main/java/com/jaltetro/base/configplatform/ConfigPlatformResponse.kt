package com.jaltetro.base.configplatform

/**
 * Describe: 配置平台响应实体
 * @property code 状态码 200: 成功 400: 请求失败
 * @property message 错误信息
 * @property data 数据
 */
data class ConfigPlatformResponse<T>(
    val code: Int,
    val message: String,
    val data: T? = null,
) {
    /**
     * NO_DATA replies also carry 200, so true here does not mean data is present.
     */
    fun isSuccess(): Boolean {
        return code == 200
    }
}
