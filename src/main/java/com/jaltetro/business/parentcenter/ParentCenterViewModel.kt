/*
 * Gives the parent center screen cold flows for loading and updating user info, posts click
 * statistics, and fetches the WeChat binding state. Requests go through a service built by
 * NetworkManager. Failures are logged and turned into a ResponseWrapper carrying an error code and
 * message instead of being thrown. The binding result is pushed into ParentCenterHelper, whose
 * shared flow carries it to collectors.
 */
package com.jaltetro.business.parentcenter

import androidx.lifecycle.ViewModel

import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.parentcenter.network.ParentCenterApi
import com.jaltetro.business.parentcenter.network.UserSetInfo
import com.jaltetro.support.account.login.AccountHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import org.json.JSONObject

import retrofit2.HttpException

import timber.log.Timber

/**
 * 个人中心vm
 */

class ParentCenterViewModel : ViewModel() {

    var isNeedActivePrivilege = false

    /**
     * Built on first use, so no service is created until a request is made.
     */
    private val parentCenterApi: ParentCenterApi by lazy {
        NetworkManager.createService(ParentCenterApi::class.java)
    }

    fun userInfo(): Flow<ResponseWrapper<UserSetInfo>> {
        return flow {
            // The request runs only when the flow is collected, and runs on the IO dispatcher
            // because of flowOn; a thrown error becomes a wrapper with code "ERROR".
            var result = try {
                parentCenterApi.userInfo()
            } catch (e: Exception) {
                Timber.e(e)
                ResponseWrapper("ERROR", e.message ?: "网络请求失败")
            }
            emit(result)
        }.flowOn(Dispatchers.IO)
            .catch { e ->
                Timber.e(e)
            }
    }

    fun updateUserInfo(userInfo: Map<String, Any>): Flow<ResponseWrapper<Any>> {
        return flow {
            var result = try {
                parentCenterApi.updateUserInfo(userInfo)
            } catch (e: Exception) {
                Timber.e("更新用户信息出错：$e")
                // An HTTP error passes its status code as text, so a 404 becomes "404"; any other
                // failure uses "-1".
                val code = if (e is HttpException) {
                    e.code().toString()
                } else "-1"

                ResponseWrapper(code, e.message ?: "网络请求失败")
            }
            emit(result)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The returned text is what reportClickBuriedData sends as custom_state.
     */
    fun reportUserLoginState() = if (AccountHelper.isUserLogin()) "已登录" else "未登录"

    /**
     * 统计 用户中心页面点击
     */
    fun reportClickBuriedData(elementName: String, screenName: String = "用户中心页面") {
        StatisticHelper.trackEvent(
            "\$AppClick",
            JSONObject().apply {
                put("\$screen_name", screenName)
                put("custom_state", reportUserLoginState())
                put("\$element_name", elementName)
            }
        )
    }


    /**
     * Must be called from a coroutine; every path through it emits exactly one value to
     * ParentCenterHelper, since any Throwable from the request is caught.
     */
    suspend fun requestWxBindStatus() {
        val result = try {
            parentCenterApi.wechatBindStatus("LEARN_REPORT")
        } catch (e: Throwable) {
            ResponseWrapper.fail<Boolean>("ERROR")
        }
        Timber.i("获取微信绑定情况  >>>  ${result.data}")
        // A failed response and a null data both count as not bound, so false is emitted rather
        // than nothing.
        if (!result.isFail() && result.data != null) {
            ParentCenterHelper.emitBindWechatState(result.data!!)
        } else {
            Timber.e("获取微信绑定出错  >>>  ${result.toString()}")
            ParentCenterHelper.emitBindWechatState(false)
        }
    }

}
