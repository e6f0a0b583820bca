/*
 * Persists one upgrade flag in a key-value store, reached through the lazily created shared
 * instance me; the flag reads false until setIsUpgrade stores a value.
 */
package cn.ralneza.jaltetro.android.common.upgrade.storage

import cn.ralneza.android.core.base.kv.BaseMMKVStorage
import cn.ralneza.android.core.base.kv.KVStorage

class UpgradeStorage {
    companion object {
        val me by lazy(UpgradeStorage::class.java) { UpgradeStorage() }
        private const val KEY_IS_UPGRADE = "KEY_IS_UPGRADE"
    }

    private val kv: KVStorage by lazy { object : BaseMMKVStorage() {} }

    fun isUpgrade() = kv.getBoolean(KEY_IS_UPGRADE, false)

    fun setIsUpgrade(isUpgrade: Boolean) {
        kv.put(KEY_IS_UPGRADE, isUpgrade)
    }

}
