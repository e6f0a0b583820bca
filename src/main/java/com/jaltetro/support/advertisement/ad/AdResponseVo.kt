package com.jaltetro.support.advertisement.ad

/**
 * API接口返回值实体类
 *
 * @property code Int 返回码
 * @property message String 返回提示
 * @property data List<AdvertisementVo>? 数据
 * @property isSuccess Boolean 是否接口调用成功 200 成功，其他失败
 * @property isFail Boolean 是否接口调用失败
 * @property hasData Boolean
 */
data class AdResponseVo(
    val code: Int,
    val message: String,
    val data: List<AdvertisementVo>? = null
) {
    fun isSuccess(): Boolean = code == AD_RESPONSE_SUCCESS
    /**
     * Not the opposite of isSuccess: AD_RESPONSE_EMPTY (300), or any code other than 200 and 400,
     * makes both checks return false.
     */
    fun isFail(): Boolean = code == AD_RESPONSE_FAIL
    fun hasData(): Boolean = !this.data.isNullOrEmpty()

    companion object {
        const val AD_RESPONSE_SUCCESS = 200
        const val AD_RESPONSE_EMPTY = 300
        const val AD_RESPONSE_FAIL = 400
    }
}
