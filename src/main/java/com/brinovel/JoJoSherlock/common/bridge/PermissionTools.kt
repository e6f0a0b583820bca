/*
 * Maps three permission keys (MICROPHONE, STORAGE, CAMERA) to localized prompt texts, and uses
 * them to query or request that permission. authorizationStatus reports the current state without
 * prompting. requestPermission shows a PermissionDialogFragment on the top activity and reports
 * the outcome as an Int equal to a PermissionResult.value. Both use GameSherlockCache:
 * requestPermission stores a denied-forever flag when the dialog reports one, and
 * authorizationStatus clears it once the permission is seen granted, so status checks can tell
 * Denied from DeniedForever. Keys missing from the map yield NULL, and the texts are loaded when
 * the object is first accessed.
 */
package com.brinovel.JoJoSherlock.common.bridge

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.base.component.permission.PermissionCallback
import com.jaltetro.base.component.permission.PermissionDialogFragment
import com.jaltetro.business.parentcenter.R
import com.jaltetro.support.game.core.GameSherlockCache

import timber.log.Timber

/**
 * 权限相关
 */
object PermissionTools {
    //权限文案
    private val permissionList:Map<String,PermissionText> = mapOf(
        "MICROPHONE" to PermissionText(
            StringUtils.getString(R.string.pc_permission_auth_microphone_title),
            StringUtils.getString(R.string.pc_permission_auth_microphone_desc),
            StringUtils.getString(R.string.pc_permission_auth_microphone_denied_title),
            StringUtils.getString(R.string.pc_permission_auth_microphone_denied_content)),
        "STORAGE" to PermissionText(
            StringUtils.getString(R.string.pc_permission_auth_gallery_title),
            StringUtils.getString(R.string.pc_permission_auth_gallery_desc),
            StringUtils.getString(R.string.pc_permission_auth_gallery_denied_title),
            StringUtils.getString(R.string.pc_permission_auth_gallery_denied_content)),
        "CAMERA" to PermissionText(
            StringUtils.getString(R.string.pc_permission_auth_camera_title),
            StringUtils.getString(R.string.pc_permission_auth_camera_desc),
            StringUtils.getString(R.string.pc_permission_auth_camera_denied_title),
            StringUtils.getString(R.string.pc_permission_auth_camera_denied_content))
    )
    /*
         * 查询权限授权状态
         */
    fun authorizationStatus(permission:String): PermissionResult {
        // Only keys present in permissionList are handled; an unknown key such as "LOCATION" skips
        // every check and returns NULL.
        val temp = permissionList[permission]
        var status = PermissionResult.NULL
        if (temp != null){
            // A grant resets the stored denied-forever flag, so if the permission is later revoked
            // it is reported as Denied again rather than DeniedForever.
            status = if(checkPermissionAllow(permission) == 1){
                //有权限
                GameSherlockCache.clearDeniedForever(permission)
                PermissionResult.Granted
            } else if (GameSherlockCache.getDeniedForeverStatus(permission)){
                PermissionResult.DeniedForever
            } else{
                //拒绝了
                PermissionResult.Denied
            }
        }else{
            Timber.e("未找到对应权限")
        }
        return status
    }

    /**
     * The result arrives through callBack as a PermissionResult.value code; a null callBack still
     * lets the dialog run, but no result is delivered.
     */
    fun requestPermission(permission: String, callBack: ((Int) -> Unit)? = null) {
        val temp = permissionList[permission]
        if (temp != null){
            // An already granted permission returns Granted at once and shows no dialog.
            if(checkPermissionAllow(permission) == 1){
                //有权限
                callBack?.invoke(PermissionResult.Granted.value)
            }else{
                //请求权限
                val topActivity = ActivityUtils.getTopActivity()
                // The dialog needs a FragmentActivity host; if the top activity is missing or is a
                // plain Activity, the caller gets NULL (-1) instead.
                if (topActivity is FragmentActivity) {
                    PermissionDialogFragment.Builder()
                        .setTitle(temp.title)
                        .setDesc(temp.desc)
                        .setDefinedTitle(temp.definedTitle)
                        .setDefinedDesc(temp.definedDesc)
                        .setPermissions(permission)
                        .setDefinedEnable(false)
                        .setPermissionCallback(object : PermissionCallback {
                            override fun onGranted(granted: List<String>) {
                                callBack?.invoke(PermissionResult.Granted.value)
                            }

                            override fun onDenied(
                                deniedForever: List<String>,
                                denied: List<String>
                            ) {
                                // If any permission is reported denied forever, the result is
                                // DeniedForever even when others were only denied.
                                if (deniedForever.isNotEmpty()) {
                                    //用户未同意并拒绝了请求权限
                                    callBack?.invoke(PermissionResult.DeniedForever.value)
                                    // Persisting the flag lets later authorizationStatus calls
                                    // return DeniedForever without prompting.
                                    GameSherlockCache.putDeniedForever(permission)
                                } else {
                                    //用户拒绝了请求权限
                                    callBack?.invoke(PermissionResult.Denied.value)
                                }
                            }
                        })
                        .request(topActivity)
                }else{
                    callBack?.invoke(PermissionResult.NULL.value)
                }

            }
        }else{
            // Unknown keys are logged and still answered with NULL, so the caller always gets a
            // callback.
            Timber.e("未找到对应权限")
            callBack?.invoke(PermissionResult.NULL.value)
        }
    }

    /**
     * Turns the library's boolean into 1 for granted and 0 otherwise; callers compare against 1.
     */
    private fun checkPermissionAllow(permission: String): Int {
        return if (PermissionUtils.isGranted(permission)) 1 else 0
    }
}
