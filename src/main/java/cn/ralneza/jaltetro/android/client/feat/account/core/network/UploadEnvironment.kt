package cn.ralneza.jaltetro.android.client.feat.account.core.network

import androidx.annotation.StringDef

/**
 * 网络环境
 */
@StringDef("RELEASE", "FAT", "UAT", "DEV")
@Retention(AnnotationRetention.SOURCE)
annotation class UploadEnvironment
