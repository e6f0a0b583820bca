/*
 * Keeps privacy-consent state in SPUtils' default preferences: whether the user agreed, the stored
 * privacy version and a version-upgrade flag. Each getter reads the same key its setter writes,
 * and both boolean flags read as false until they are set.
 */
package com.brinovel.libbase.utils

import com.blankj.utilcode.util.SPUtils

object CacheUtils {

    @JvmStatic
    fun isAgreePrivacy() =
        SPUtils.getInstance().getBoolean("SP_IS_AGREE_PRIVACY", false)

    @JvmStatic
    fun setAgreePrivacy(isAgree: Boolean) {
        SPUtils.getInstance().put("SP_IS_AGREE_PRIVACY", isAgree)
    }

    @JvmStatic
    fun getPrivacyVersion() =
        SPUtils.getInstance().getString("PRIVACY_VERSION")

    @JvmStatic
    fun privacyVersion(privacyVersion: String){
        SPUtils.getInstance().put("PRIVACY_VERSION", privacyVersion)
    }

    @JvmStatic
    fun getPrivacyVersionUpgrade() =
        SPUtils.getInstance().getBoolean("PRIVACY_VERSION_UPGRADE", false)

    @JvmStatic
    fun privacyVersionUpgrade(isUpgrade: Boolean){
        SPUtils.getInstance().put("PRIVACY_VERSION_UPGRADE", isUpgrade)
    }
}
