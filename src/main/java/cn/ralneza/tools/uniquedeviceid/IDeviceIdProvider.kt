/*
 * Contract for sources that turn a Context into a device identifier string.
 */
package cn.ralneza.tools.uniquedeviceid

import android.content.Context

interface IDeviceIdProvider {
    fun provideDeviceId(context: Context): String
}
