/*
 * Singleton, so every reference shares one instance; invoke returns immediately.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

/**
 * 默认的空操作，不做任何处理
 */
internal object ShowLoginAction:()->Unit{
    override fun invoke() {
    }
}
