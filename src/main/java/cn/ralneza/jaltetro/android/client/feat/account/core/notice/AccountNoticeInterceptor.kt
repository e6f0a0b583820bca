/*
 * Receives level names and server actions from AccountNotice; each call returns a Boolean.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.notice

abstract class AccountNoticeInterceptor {
    abstract fun notice(level: String, message: String): Boolean
    abstract fun serverAction(action: String, actionData: String): Boolean
}
