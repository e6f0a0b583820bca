/*
 * Sends account notices to the interceptor registered on AccountCoreManager.me, turning each
 * NoticeLevel into its name string. When no interceptor is set, each call does nothing, and the
 * interceptor's Boolean result is always dropped.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.notice

import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

object AccountNotice {

    fun error(msg: String) {
        realNotice(NoticeLevel.Error, msg)
    }

    fun succeed(msg: String) {
        realNotice(NoticeLevel.Succeed, msg)
    }

    fun warning(msg: String) {
        realNotice(NoticeLevel.Warning, msg)
    }

    fun serverAction(action:String, actionData:String){
        AccountCoreManager.me.noticeInterceptor?.serverAction(action, actionData)
    }

    private fun realNotice(level: NoticeLevel, msg: String) {
        AccountCoreManager.me.noticeInterceptor?.notice(
            when (level) {
                NoticeLevel.Succeed -> "Succeed"
                NoticeLevel.Warning -> "Warning"
                NoticeLevel.Error -> "Error"
                NoticeLevel.Dialog -> "Dialog"
            }, msg
        )
    }
}
