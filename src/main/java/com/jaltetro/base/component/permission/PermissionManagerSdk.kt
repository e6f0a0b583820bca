/*
 * Sets up the shared JoJoPermissionManager with this app's permission texts. It supplies a builder
 * for the policy links, the name and description resources for camera and microphone, and the
 * per-scene descriptions. The object itself holds only the scene key constants. init stores
 * nothing here and only hands each piece to the manager, through three calls in a row.
 */
package com.jaltetro.base.component.permission

import android.content.Context
import android.graphics.Color

import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.bean.PermissionConfig
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc

import com.blankj.utilcode.util.SpanUtils
import com.jaltetro.base.component.R
import com.jaltetro.lib.privacy.JPrivacyAgreement

object PermissionManagerSdk {
    // 相机
    const val PERMISSION_CAMERA_SCENE_KEY_PROFILE_PHOTO = "profile_photo"
    const val PERMISSION_CAMERA_SCENE_KEY_FEEDBACK = "feedback"

    // 麦克风
    const val PERMISSION_MICROPHONE_SCENE_KEY_FOLLOW = "follow"


    fun init(context: Context) {
        // The builder receives a text view and turns off its tap highlight. It then appends three
        // tappable links, in order: the privacy policy, the policy abstract and the permission
        // description. Each link opens the matching URL from JPrivacyAgreement through
        // appendPermissionClick, and the result is returned as a string.
        JoJoPermissionManager.setPolicyString {
            it.setHighlightColor(Color.TRANSPARENT)
            SpanUtils.with(it)
                .appendPermissionClick(
                    context.getString(com.jaltetro.lib.privacy.R.string.privacy_agreement_privacy_policy),
                    JPrivacyAgreement.getPrivacyAgreementUrl().userPrivacyAgreementUrl
                )
                .appendPermissionClick(
                    context.getString(com.jaltetro.lib.privacy.R.string.privacy_agreement_privacy_policy_abstract),
                    JPrivacyAgreement.getPrivacyAgreementUrl().privacyPolicyAbstractUrl
                )
                .appendPermissionClick(
                    context.getString(com.jaltetro.lib.privacy.R.string.privacy_agreement_permission_description),
                    JPrivacyAgreement.getPrivacyAgreementUrl().permissionDescriptionUrl
                )
                .create().toString()
        }
        // Each PermissionConfig pairs a Permission with four string resources, passed in the order
        // name, desc, detail desc, setting desc, as the resource names read.
        JoJoPermissionManager.setPermissionConfig(
            listOf(
                PermissionConfig(
                    Permission.Camera,
                    R.string.component_permission_camera_name,
                    R.string.component_permission_camera_desc,
                    R.string.component_permission_camera_detail_desc,
                    R.string.component_permission_camera_setting_desc,
                ),
                PermissionConfig(
                    Permission.Microphone,
                    R.string.component_permission_microphone_name,
                    R.string.component_permission_microphone_desc,
                    R.string.component_permission_microphone_detail_desc,
                    R.string.component_permission_microphone_setting_desc,
                )
            )
        )

        // Camera gets two scenes and microphone one. Each PermissionDesc ties a permission and a
        // scene key constant from above to a scene name and a description resource.
        JoJoPermissionManager.register(
            listOf(
                // camera
                PermissionDesc(
                    Permission.Camera,
                    PERMISSION_CAMERA_SCENE_KEY_PROFILE_PHOTO,
                    R.string.component_permission_camera_scene_profile_photo_name,
                    R.string.component_permission_camera_scene_profile_photo_desc,
                ),
                PermissionDesc(
                    Permission.Camera,
                    PERMISSION_CAMERA_SCENE_KEY_FEEDBACK,
                    R.string.component_permission_camera_scene_feedback_name,
                    R.string.component_permission_camera_scene_feedback_desc,
                ),

                // microphone
                PermissionDesc(
                    Permission.Microphone,
                    PERMISSION_MICROPHONE_SCENE_KEY_FOLLOW,
                    R.string.component_permission_microphone_scene_follow_name,
                    R.string.component_permission_microphone_scene_follow_desc,
                ),
            )
        )
    }
}
