/*
 * Wraps the reader's backend calls. Sign, privilege and activity requests go through an API
 * created by NetworkManager, and their suspend functions return a fixed error wrapper instead of
 * throwing. The other calls use services looked up from JServiceManager, which can be null. The
 * two flows run on Dispatchers.IO and only log an error, so a failing flow completes without
 * emitting anything.
 */
package com.jaltetro.business.ella.network

import cn.ralneza.build.jservice.JServiceManager
import com.quanozo.saassdkh5.EllaReaderApi
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.parentcenter.api.IParentCenterService
import com.jaltetro.business.parentcenter.api.entry.TemporarilyResp
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.business.picbook.entry.TaskReportRequest
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.advertisement.AdvertisementManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class EllaRepository {

    private val ellaApi = NetworkManager.createService(EllaApi::class.java)
    /**
     * Resolved once on first use. A null result is cached too, so a missing service stays missing
     * for this repository instance.
     */
    private val picbookServiceImpl: IPicBookService? by lazy {
        JServiceManager.instance.getService(IPicBookService::class.java)
    }

    /**
     * The device id from the reader SDK goes with the book code and read type. Any throwable
     * becomes a fixed error wrapper.
     */
    suspend fun getSign(bookCode: String,  readType: String): ResponseWrapper<EllaSign> {
        val deviceId = EllaReaderApi.getInstance().getDeviceId()
        return try {
            ellaApi.getSign( EllaSignRequest(bookCode,deviceId,readType))
        } catch (e: Throwable) {
            ResponseWrapper("Error", "网络请求失败")
        }
    }

    suspend fun reportRecord(
        picbookId: Int,
    ): Int {
        // Looked up on every call rather than through the lazy field.
        val service = JServiceManager.instance.getService(IPicBookService::class.java)
        val resp = service?.reportRecord(
            picbookId,
        )
        // A failed report is only logged. The method still goes on to read the history.
        if (resp== null || resp.isSuccess().not()) {
            Timber.e("咿啦绘本上报学习数据失败")
        }
        // Returns the size of the history list, or 0 when the service is missing, the data is null
        // or the data is not a List.
        val orderData = service?.picbookHistory()?.data
        return if (orderData is List<*>) {
            orderData.size
        } else 0
    }

    suspend fun ellaPrivilege(userTags: Map<String, Any>
    ): ResponseWrapper<Boolean> {
        return try {
            ellaApi.ellaPrivilege(EllaTagsRequest(userTags))
        } catch (e: Throwable) {
            Timber.e("ella:$e")
            ResponseWrapper("ERROR", "咿啦权益-网络请求失败")
        }
    }

    suspend fun reportEllaActivity(userTags: Map<String, Any>
    ): ResponseWrapper<Boolean> {
        return try {
            ellaApi.reportEllaActivity( EllaTagsRequest(userTags))
        } catch (e: Throwable) {
            Timber.e("ella:$e")
            ResponseWrapper("ERROR", "咿啦活动上报-网络请求失败")
        }
    }

    /**
     * A missing ad leaves adId empty. When the service is unavailable, the flow emits null.
     */
    fun taskSuccess() = flow<ResponseWrapper<Any>?> {
        Timber.i("ella taskSuccess >>>")
        val cVo = AdvertisementManager.getAd("ShiZi3EllaBookInAppBuy")
        val req = TaskReportRequest(
            adId = cVo?.adId ?: "",
            configKey = "ShiZi3EllaBookInAppBuy"
        )
        val resp  = picbookServiceImpl?.report(req)
        emit( resp)
    }.flowOn(Dispatchers.IO).catch {
        Timber.e("taskSuccess >> $it")
    }

    private val parentCenterImpl: IParentCenterService? by lazy {
        JServiceManager.instance.getService(IParentCenterService::class.java)
    }
    fun getTemporaryVip() = flow<Boolean> {
        Timber.i("getTemporaryVip >>>")
        // 先设为false
        UserHelper.setTemporarilyVip(false)
        val resp = parentCenterImpl?.temporarilyInfo()
        if(resp==null || !resp.isSuccess()
            || resp.data==null || (resp.data as List<*>).isEmpty()){
            emit(false)
            return@flow
        }
        val temporarilyResps =resp.data as List<TemporarilyResp>
        // Only the first PICTURE_BOOK entry is checked.
        val picTemp = temporarilyResps.firstOrNull { it.modulePrivilegeType== "PICTURE_BOOK"}
        if(picTemp==null || !picTemp.hasPrivilege){
            emit(false)
            return@flow
        }
        UserHelper.setTemporarilyVip(true)
        emit(true)
    }.flowOn(Dispatchers.IO).catch {
        Timber.e(it)
    }
}
