/*
 * Holds one global, optional ILog instance, which is null until assigned.
 */
package cn.ralneza.jaltetro.android.client.feat.account.utils

object Logger {

    var log: ILog? = null
}
