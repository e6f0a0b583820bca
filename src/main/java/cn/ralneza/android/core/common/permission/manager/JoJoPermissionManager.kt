/*
 * Keeps a registry of feature key and permission descriptions and runs requests through it.
 * register appends descriptions and forwards them to JoJoPermission. request checks each
 * permission's status for a key and either completes at once or launches
 * PermissionRequestActivity. Before that launch it stores the missing descriptions in toRequest
 * and the completion in requestFeatureCallback. onPermissionRequestResult clears both and then
 * invokes the completion, so only one request can be pending.
 */
package cn.ralneza.android.core.common.permission.manager

import android.widget.TextView
import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.bean.PermissionItem
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.define.Status
import cn.ralneza.android.core.common.permission.manager.bean.PermissionConfig
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc
import cn.ralneza.android.core.common.permission.manager.ui.activity.PermissionOverviewActivity
import cn.ralneza.android.core.common.permission.manager.ui.activity.PermissionRequestActivity

object JoJoPermissionManager {
    internal var policyStringCallback: ((TextView) -> Unit)? = null
    internal var permissionConfigList: ArrayList<PermissionConfig> = arrayListOf()

    private var requestFeatureCallback: ((Boolean) -> Unit)? = null
    private var featurePermissionList: ArrayList<PermissionDesc> = arrayListOf()
    /**
     * Holds the descriptions the pending request still needs. It is filled just before the
     * activity launch and emptied when the result arrives.
     */
    internal val toRequest: ArrayList<PermissionDesc> = arrayListOf()

    fun setPolicyString(callback: (TextView) -> Unit) {
        policyStringCallback = callback
    }

    fun setPermissionConfig(configs: List<PermissionConfig>) {
        permissionConfigList.clear()
        permissionConfigList.addAll(configs)
    }

    fun register(descList: List<PermissionDesc>) {
        val finalList = featurePermissionList + descList
        val deduplicateList = mutableSetOf<String>().let { set ->
            val noDuplicateList = arrayListOf<PermissionDesc>()
            finalList.forEach {
                // The identity is the key joined to the permission value, so key "scan" with
                // Camera gives "scanCamera".
                if (set.add(it.key + it.permission.value)) {
                    noDuplicateList.add(it)
                }
            }
            noDuplicateList
        }

        // A repeat within descList, or against an earlier registration, throws before anything is
        // stored, so the registry stays unchanged.
        if (deduplicateList.size != finalList.size) {
            throw RuntimeException("Duplicate feature Key and Permission")
        }

        featurePermissionList.addAll(descList)

        JoJoPermission.register(
            descList.map { PermissionItem(it.permission, it.key) }
        )
    }

    fun request(
        key: String,
        permissions: List<Permission>,
        completion: (Boolean) -> Unit
    ) {
        val requestPermissions = arrayListOf<PermissionDesc>()
        val grantedPermissions = arrayListOf<Permission>()
        val notRegisteredPermissions = arrayListOf<Permission>()

        // Each permission falls into one of three groups: not registered for this key, already
        // Granted, or needing a request. Both Limited and Denied need a request.
        permissions.map { it to findRegisteredFeature(key, it) }
            .forEach { (raw, feature) ->
                if (feature == null) {
                    notRegisteredPermissions.add(raw)
                } else {
                    val status = JoJoPermission.status(PermissionItem(feature.permission, feature.key))
                    when (status) {
                        Status.Granted -> grantedPermissions.add(raw)
                        else -> requestPermissions.add(feature)
                    }
                }
            }

        // One unregistered permission fails the whole call without showing any UI.
        if (notRegisteredPermissions.isNotEmpty()) {
            completion(false)
        } else if (requestPermissions.isNotEmpty()) {
            // A non-null callback means an earlier request has not finished yet.
            if (requestFeatureCallback != null) {
                // 不支持并行请求
                completion(false)
            } else {
                toRequest.clear()
                toRequest.addAll(requestPermissions)
                // The completion is stored before the launch so onPermissionRequestResult can find
                // it later.
                requestFeatureCallback = completion
                PermissionRequestActivity.requestPermission()
            }
        } else {
            // 先判断要申请的功能权限是否都已注册，如果都已注册并且是已经申请过了，不会进系统请求流程，所以再判断是否都已授权 【要么进权限申请流程，要么直接返回】
            completion(true)
        }
    }

    fun isAuthorized(key: String, permission: Permission): Boolean =
        JoJoPermission.status(PermissionItem(permission, key)) == Status.Granted

    fun show() {
        PermissionOverviewActivity.show()
    }

    internal fun onPermissionRequestResult(result: Boolean) {
        val callback = requestFeatureCallback
        // The state is cleared before the callback runs, so the callback can start a new request
        // without being rejected.
        requestFeatureCallback = null
        toRequest.clear()
        callback?.invoke(result)
    }

    internal fun getFeaturePermissions(permission: Permission): List<PermissionDesc> =
        featurePermissionList.filter { it.permission == permission }

    private fun findRegisteredFeature(key: String, permission: Permission): PermissionDesc? =
        featurePermissionList.find { it.key == key && it.permission == permission }
}
