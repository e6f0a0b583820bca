package cn.ralneza.jaltetro.android.client.feat.account.core.network.api

/**
 * 未配置地址时按环境取默认的接口域名。
 */
fun getAggregationDomains(env: String): String = when (env) {
    "RELEASE" -> "https://api.example"
    else -> "https://api-fat.example"
}

/**
 * 未配置地址时按环境取默认的 H5 域名。
 */
fun getWebAggregationDomains(env: String): String = when (env) {
    "FAT" -> "https://web.fat.example"
    "UAT" -> "https://web.uat.example"
    "DEV" -> "https://web.dev.example"
    else -> "https://web.example"
}
