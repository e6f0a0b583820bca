/*
 * Holds the CDN lists configured for each deployment environment and maps an integer environment
 * code to one of them.
 */
package com.jaltetro.biz.common.detection.cdn

data class CdnEnvironments(
    val release: List<CdnInfoBean>?,
    val fat: List<CdnInfoBean>?,
    val uat: List<CdnInfoBean>?,
    val uatTest: List<CdnInfoBean>?,
) {

    companion object {
        /**
         * 线上
         */
        const val ENVIRONMENT_RELEASE = 0

        /**
         * fat
         */
        const val ENVIRONMENT_FAT = 1

        /**
         * dev
         */
        const val ENVIRONMENT_DEV = 2

        /**
         * uat
         */
        const val ENVIRONMENT_UAT = 3


        /**
         * uat测试
         */
        const val ENVIRONMENT_UAT_TEST = 4
    }

    fun obtainCndList(environment: Int): List<CdnInfoBean>? =
        when (environment) {
            ENVIRONMENT_FAT -> fat
            ENVIRONMENT_UAT -> uat
            ENVIRONMENT_UAT_TEST -> uatTest
            // Dev, release and any unknown code all return the release list; for example, code 2
            // or 7 yields release, and a list absent from the data comes back as null.
            ENVIRONMENT_DEV, ENVIRONMENT_RELEASE -> release
            else -> release
        }
}
