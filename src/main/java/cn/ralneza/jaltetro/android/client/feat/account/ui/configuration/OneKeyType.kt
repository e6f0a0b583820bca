package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import androidx.annotation.IntDef

/**
 * 一键登录页的样式
 */
@IntDef(0, 1)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class OneKeyType
