/*
 * Returns one stable UUID by trying, in turn, the in-memory cache, MMKV and the content-provider
 * lookup for "uuid=", and generating a random UUID only when each is empty; the result is cached,
 * and results not read from MMKV are saved there.
 */
package cn.ralneza.tools.uniquedeviceid.uuid

import android.content.Context

import cn.ralneza.tools.uniquedeviceid.IDeviceIdProvider
import cn.ralneza.tools.uniquedeviceid.utils.CPUtils
import cn.ralneza.tools.uniquedeviceid.utils.MMKVUtils

import java.util.UUID

internal object UUIDProvider : IDeviceIdProvider {

    @Volatile
    private var uuid: String? = null

    private fun getUUID(): String = UUID.randomUUID().toString()

    /**
     * Serializes callers so that concurrent first calls cannot generate two different UUIDs.
     */
    @Synchronized
    override fun provideDeviceId(context: Context): String =
        uuid ?: MMKVUtils.getUUID(context).apply {
            uuid = this
        }.takeIf {
            it.isNotEmpty()
        } ?: CPUtils.getIDByContentProvider(context, "uuid=").apply {
            uuid = this
        }.takeIf {
            it.isNotEmpty()
        }?.also {
            MMKVUtils.saveUUID(it, context)
        } ?: getUUID().apply {
            uuid = this
        }.also {
            MMKVUtils.saveUUID(it, context)
        }

}
