package com.jaltetro.support.advertisement.impl

/**
 * 广告业务的参数
 * */
data class AdvertisementParamsVo(
    val userToken: String? = null /*登入token*/
)
