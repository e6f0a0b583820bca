/*
 * Each invocation builds and returns a new AccountManager instance.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

internal object AccountManagerProvider : () -> AccountManager {
    override fun invoke(): AccountManager = AccountManager()
}
