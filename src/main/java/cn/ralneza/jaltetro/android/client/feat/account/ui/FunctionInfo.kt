package cn.ralneza.jaltetro.android.client.feat.account.ui

/**
 * 函数信息
 */
data class FunctionInfo(
    val name: String?,
)
