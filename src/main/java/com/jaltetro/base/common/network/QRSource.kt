/*
 * Runtime-retained annotation whose companion holds two string tags, each equal to its own name.
 */
package com.jaltetro.base.common.network

@Retention(AnnotationRetention.RUNTIME)
annotation class QRSource {
    companion object {
        const val AMUSEMENT_PARK = "AMUSEMENT_PARK"//巡游
        const val LEARN_REPORT = "LEARN_REPORT" //学习报告
    }
}
