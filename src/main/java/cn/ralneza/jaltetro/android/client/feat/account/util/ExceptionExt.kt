package cn.ralneza.jaltetro.android.client.feat.account.util

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

fun Exception.handleException() {
    AccountLogger.e("异常", "${this::class.java.simpleName}: $message")
}
