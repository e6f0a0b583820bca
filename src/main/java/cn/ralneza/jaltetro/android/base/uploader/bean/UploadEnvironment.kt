package cn.ralneza.jaltetro.android.base.uploader.bean

import androidx.annotation.StringDef

/**
 * The upload service environment: "DEV", "FAT", "UAT" or "RELEASE".
 */
@StringDef("DEV", "FAT", "UAT", "RELEASE")
@Retention(AnnotationRetention.SOURCE)
annotation class UploadEnvironment
