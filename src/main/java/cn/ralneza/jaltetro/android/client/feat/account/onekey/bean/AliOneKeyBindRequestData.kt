/*
 * Holds the access token and an optional bizToken whose emptiness picks the bind path.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.bean

class AliOneKeyBindRequestData(
    val accessToken: String = "",
    val bizToken: String? = null
)
