package cn.ralneza.jaltetro.android.common.upgrade.network.api

/**
 * The upgrade service host of an environment (DEV, FAT, UAT, anything else is release).
 */
fun getBaseUrl(env: String?): String = when (env?.uppercase()) {
    "DEV" -> "https://api-dev.example"
    "FAT" -> "https://api-fat.example"
    "UAT" -> "https://api-uat.example"
    else -> "https://api.example"
}
