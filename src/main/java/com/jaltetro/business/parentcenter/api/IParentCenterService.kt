/*
 * Declares the parent-center service contract: opening the parent center from an activity,
 * returning an online server URL string, and a suspending fetch of per-module privilege entries
 * wrapped in a response.
 */
package com.jaltetro.business.parentcenter.api

import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.build.jservice.annotation.ServiceAPI
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.parentcenter.api.entry.TemporarilyResp

@ServiceAPI
interface IParentCenterService {
    /**
     * 打开家长中心
     */
    fun openParentCenter(activity: AppCompatActivity)


    /**
     * 获取  onlineServerUrl
     */
    fun onlineServerUrl(): String

    /**
     * 获取各模块的权限信息
     */
    suspend fun temporarilyInfo(): ResponseWrapper<List<TemporarilyResp>>

}
