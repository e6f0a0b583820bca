/*
 * Query values for a package-info lookup: packageFileType defaults to APK, and PackageType
 * supplies DIFF and FULL constants.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

class NewVersionInfoRequestBean(
    val targetVersionName: String?,
    val targetVersionCode: Int?,
    val baseVersionName: String,
    val baseVersionMd5: String?,
    val baseVersionCode: Int,
    val packageFileType: String = "APK"
) {
    object PackageType {
        const val DIFF = "DIFF"
        const val FULL = "FULL"
    }
}
