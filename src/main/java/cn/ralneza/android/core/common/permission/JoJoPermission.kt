/*
 * Layers per-feature consent over Android runtime permissions. Each PermissionItem pairs a feature
 * key with a Permission, and StatusStorage keeps a Status for that pair. register stores Granted
 * for pairs that have no stored entry yet. status combines the system grant reported by
 * PermissionUtils with the stored value. request shows the system dialog only when the system
 * permission is missing, and it stores Granted on success.
 */
package cn.ralneza.android.core.common.permission

import android.os.Build
import cn.ralneza.android.core.common.permission.bean.PermissionItem
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.define.Status
import cn.ralneza.android.core.common.permission.storage.StatusStorage
import com.blankj.utilcode.util.PermissionUtils

object JoJoPermission {

    private var itemPermissionList = ArrayList<PermissionItem>()

    private val storage by lazy { StatusStorage() }

    /**
     * Album depends on the API level: 33 and above asks for media images and video, 29 to 32 for
     * read storage only, and older releases for read and write storage.
     */
    private fun parseToManifestPermission(permission: Permission): Array<String> {
        return when (permission) {
            Permission.Camera -> arrayOf("android.permission.CAMERA")
            Permission.Album -> {
                when {
                    Build.VERSION.SDK_INT >= 33 -> arrayOf(
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VIDEO"
                    )
                    Build.VERSION.SDK_INT >= 29 -> arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                    else -> arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                }
            }
            Permission.Microphone -> arrayOf("android.permission.RECORD_AUDIO")
            Permission.Calendar -> arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        }
    }

    private fun requestSystem(
        permission: Permission,
        prepare: () -> Unit,
        completed: (Status) -> Unit
    ) {
        // prepare runs after the callback is attached and before request, so any UI it sets up
        // comes before the system dialog.
        PermissionUtils.permission(*parseToManifestPermission(permission))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() = completed(Status.Granted)
                override fun onDenied() = completed(Status.Denied)
            })
            .apply { prepare() }
            .request()
    }

    private fun check(permission: Permission): Boolean {
        return PermissionUtils.isGranted(*parseToManifestPermission(permission))
    }

    private fun storeNewPermissionsWithDefaultValue(itemList: List<PermissionItem>) {
        // Only pairs with no stored entry are written, so registering again keeps a value already
        // stored, such as Limited.
        itemList.filter { storage.contains(it.permission, it.key).not() }
            .forEach { setPermission(it, true) }
    }

    fun register(itemList: List<PermissionItem>) {
        val tmp = itemPermissionList.plus(itemList)
        val set = HashSet<String>()
        // Each key and permission pair may be registered only once
        val unique = tmp.filter { set.add(it.key.plus(it.permission.value)) }
        // The check runs before anything is added, so a duplicate inside itemList or against
        // earlier registrations throws and leaves the list and storage unchanged.
        if (unique.size != tmp.size) throw RuntimeException("Duplicate feature Key and Permission")
        itemPermissionList.addAll(itemList)
        storeNewPermissionsWithDefaultValue(itemList)
    }

    fun request(
        item: PermissionItem,
        prepare: () -> Unit,
        completed: (Status) -> Unit
    ) {
        // status is Granted only when the system grants the permission and the stored value is
        // Granted.
        if (status(item) == Status.Granted) {
            completed(Status.Granted)
            return
        }
        // The system grant is present but the stored value is not Granted, so the stored value is
        // switched to Granted without a dialog.
        if (check(item.permission)) {
            storage.set(item.permission, item.key, Status.Granted)
            completed(Status.Granted)
            return
        }
        requestSystem(item.permission, prepare) {
            // A denial is passed to completed but not stored, so the earlier stored value stays.
            if (it == Status.Granted) {
                storage.set(item.permission, item.key, it)
            }
            completed(it)
        }
    }

    fun setPermission(
        item: PermissionItem,
        authorize: Boolean
    ) {
        // A refusal is stored as Limited. Denied comes only from status, when the system
        // permission is missing.
        storage.set(item.permission, item.key, if (authorize) Status.Granted else Status.Limited)
    }

    fun status(item: PermissionItem): Status {
        if (check(item.permission)) {
            // Any stored value other than Granted reads as Limited.
            return if (storage.get(item.permission, item.key) == Status.Granted) Status.Granted else Status.Limited
        }
        return Status.Denied
    }

    /**
     * Reflects system grants only and ignores the stored per-feature values.
     */
    fun authorized(): List<Permission> {
        return Permission.all().filter {
            PermissionUtils.isGranted(*parseToManifestPermission(it))
        }
    }

    fun items(permission: Permission): Map<String, Status> {
        return storage.getAll(permission)
    }

}
