/*
 * Holds the CDN lists for each deployment environment and picks one of them by an integer
 * environment code.
 */
package com.jaltetro.business.parentcenter.functionconfig.network.cdn

data class CdnEnvironments(
    val release: List<CdnInfoBean>?,
    val fat: List<CdnInfoBean>?,
    val uat: List<CdnInfoBean>?,
    val uatTest:List<CdnInfoBean>?
) {
    /**
     * Codes 1, 3 and 4 select their own lists; every other value, including 0 and 2, falls back to
     * release.
     */
    fun obtainCndList(environment: Int): List<CdnInfoBean >? {
        return when(environment) {
            ENVIRONMENT_FAT -> fat
            ENVIRONMENT_UAT -> uat
            ENVIRONMENT_UAT_TEST -> uatTest
            else -> release
        }
    }

    companion object {
        const val ENVIRONMENT_RELEASE = 0
        const val ENVIRONMENT_FAT = 1
        const val ENVIRONMENT_DEV = 2
        const val ENVIRONMENT_UAT = 3
        const val ENVIRONMENT_UAT_TEST = 4
    }
}
