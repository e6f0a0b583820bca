package com.jaltetro.business.parentcenter.usercenter.modify

import com.jaltetro.base.download.upload.UploadHelper
import com.jaltetro.base.network.NetworkManager

/**
 * Creates an upload helper bound to the current network environment and client.
 */
object ModifyDataActivityUploadHelperFactory : () -> UploadHelper {
    /**
     * Each call builds a new helper, initialized with whatever environment and client are current
     * then.
     */
    override fun invoke(): UploadHelper {
        return UploadHelper().also { helper ->
            helper.init(NetworkManager.currentEnv(),NetworkManager.getOkHttpClient())
        }
    }
}
