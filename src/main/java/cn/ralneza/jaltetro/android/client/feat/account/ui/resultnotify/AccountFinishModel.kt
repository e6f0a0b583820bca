package cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify

import androidx.annotation.IntDef

/**
 * 流程结束方式：0 关闭 SDK 页面并通知，1 只通知接入方、页面保留。
 */
@IntDef(0, 1)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class AccountFinishModel
