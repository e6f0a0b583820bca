package com.jaltetro.lib.privacy.bean

data class NetResponse<T>(val code: Int = 0, val message: String? = null, val data: T? = null)
