/*
 * Logs the temporary VIP result received after a successful login.
 */
package com.jaltetro.business.picbook.book

import timber.log.Timber

internal class TemporaryVipLogCollector {

    suspend operator fun invoke(temporaryVip: Boolean) {

        Timber.i("登录成功，获取临时Vip成功 : $temporaryVip")
    }
}
