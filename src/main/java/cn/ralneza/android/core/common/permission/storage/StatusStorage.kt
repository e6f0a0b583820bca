/*
 * Keeps, for each permission, a map from caller-chosen keys to status codes in an MMKV store
 * opened in multi-process mode, stored as one JSON string under the permission's value. Every
 * public call decodes the whole map again. set changes one entry and writes the full map back, and
 * a key with nothing stored reads as Denied.
 */
package cn.ralneza.android.core.common.permission.storage

import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.define.Status

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

class StatusStorage {

    private val kv: MMKV by lazy {
        MMKV.mmkvWithID("jojo_permission_storage", MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * An absent entry falls back to "{}", which decodes to an empty map, so callers never get a
     * missing map.
     */
    private fun getPermissionStatusList(permission: Permission): HashMap<String, StatusItem> {
        return GsonUtils.fromJson<HashMap<String, StatusItem>>(
            kv.decodeString(
                permission.value,
                "{}"
            ), object : TypeToken<HashMap<String, StatusItem>>() {}.type
        )
    }

    private fun savePermissionStatusList(
        permission: Permission,
        statusList: HashMap<String, StatusItem>
    ) {
        kv.encode(permission.value, GsonUtils.toJson(statusList))
    }

    /**
     * This is a read-modify-write: it adds or replaces the entry for key, then writes the whole
     * map back.
     */
    fun set(permission: Permission, key: String, status: Status) {
        getPermissionStatusList(permission).apply {
            this[key] = StatusItem(status.value)
        }.let { savePermissionStatusList(permission, it) }
    }

    /**
     * Both an absent key and a stored Denied give Status.Denied. Use contains to tell them apart.
     */
    fun get(permission: Permission, key: String): Status {
        return getPermissionStatusList(permission)[key]?.status
            ?.let { Status.parse(it) }
            ?: Status.Denied
    }

    fun contains(permission: Permission, key: String): Boolean {
        return getPermissionStatusList(permission)[key] != null
    }

    /**
     * Each stored int goes through Status.parse, and the keys are kept as stored.
     */
    fun getAll(permission: Permission): Map<String, Status> {
        return getPermissionStatusList(permission).mapValues { Status.parse(it.value.status) }
    }

}
