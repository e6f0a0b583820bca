/*
 * Watches login status changes. Only after a successful login does it ask the view model for
 * temporary VIP status and log each value emitted.
 */
package com.jaltetro.business.picbook.book

import com.jaltetro.support.account.login.LoginStatus
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

internal class LoginStatusObserver(private val activity: PicBookBooksActivity) {

    suspend operator fun invoke(status: LoginStatus) {

        Timber.i("JoJo  >>>  监听到用户登录状态变化:$status")
        if (status.isLogin().not() || status.isSuccess().not()) return

        activity.viewModel.getTemporaryVip()
            .collectLatest { TemporaryVipLogCollector().invoke(it) }

    }
}
