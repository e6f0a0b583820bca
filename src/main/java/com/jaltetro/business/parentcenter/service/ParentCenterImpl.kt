/*
 * Implements IParentCenterService. It opens ParentCenterActivity from the given activity, takes
 * the online server URL from HelpCenterUtils, and fetches the temporarily info list through a
 * ParentCenterApi that is created on first use.
 */
package com.jaltetro.business.parentcenter.service

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import cn.ralneza.build.jservice.annotation.ComponentService

import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.parentcenter.ParentCenterActivity
import com.jaltetro.business.parentcenter.api.IParentCenterService
import com.jaltetro.business.parentcenter.api.entry.TemporarilyResp
import com.jaltetro.business.parentcenter.helpcenter.widget.HelpCenterUtils
import com.jaltetro.business.parentcenter.network.ParentCenterApi

@ComponentService
class ParentCenterImpl: IParentCenterService {

    /**
     * NetworkManager builds this on first access, and later calls reuse the same instance.
     */
    private val parentCenterApi : ParentCenterApi by lazy {
        NetworkManager.createService(ParentCenterApi::class.java)
    }

    override fun openParentCenter(activity: AppCompatActivity) {
        activity.startActivity(Intent(activity,ParentCenterActivity::class.java))
    }

    override fun onlineServerUrl(): String {
        return HelpCenterUtils.onlineServerUrl()
    }

    override suspend fun temporarilyInfo(): ResponseWrapper<List<TemporarilyResp>> {
        // Any Throwable from the request becomes a failed wrapper with message "ERROR", so callers
        // get a result instead of an exception.
        return try {
            parentCenterApi.info()
        }catch (throwable : Throwable){
            ResponseWrapper.fail("ERROR")
        }
    }
}
