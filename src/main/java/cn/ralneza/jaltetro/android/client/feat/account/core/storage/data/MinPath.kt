/*
 * Groups the nullable minAppId, miniProgramType and path values used together.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

data class MinPath(
    val minAppId: String?,
    val miniProgramType: Int?,
    val path: String?
)
