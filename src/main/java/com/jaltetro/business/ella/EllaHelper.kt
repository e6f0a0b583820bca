/*
 * Opens and refreshes books in the Ella reader SDK, and holds app-wide Ella state. openQuanoZo and
 * refreshReadType each launch in the caller's scope and request a sign from EllaRepository. On
 * success they pass the resulting ellaSign to EllaReaderApi; otherwise they show an error dialog
 * over the top activity. The book being opened stays in currentPicbookSettle until
 * resetPicbookSettle clears it. The privilege flag lives in a replaying shared flow, so collectors
 * and the synchronous ellaPrivilege() both see the latest value.
 */
package com.jaltetro.business.ella

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import cn.ralneza.build.jservice.JServiceManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.quanozo.saassdkh5.EllaReaderApi
import com.quanozo.saassdkh5.net.business.listener.IRefreshReaderListener
import com.quanozo.saassdkh5.ui.EllaReaderActivity
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.business.ella.mode.EllaErrorDialogFragment
import com.jaltetro.business.ella.network.EllaRepository
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.optInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

object EllaHelper {

    private val mainScope by lazy { MainScope() }

    const val ELLA_AD_SWITCH = "ShiZi3EllaBookInAppBuy"
    const val ELLA_ACTIVITY_CONFIG = "shiZhiEllaActivity"

    const val ERROR_CODE_LOADING = 10001             // 数据加载失败
    const val ERROR_CODE_BOOK_PLAY = 10002           // 绘本播放失败
    const val ERROR_CODE_SIGN_PARAMS = 10003         // 获取签名参数失败
    const val ERROR_CODE_SIGN_NETWORK = 10004        // 获取签名接口请求失败
    const val ERROR_CODE_BOOK_PERMISSION = 10005     // 绘本权限不足
    const val ERROR_CODE_BOOK_AUTH = 10006           // 绘本授权失败
    const val ERROR_CODE_BOOK_UPDATE = 10007         // 绘本升级，版本更新

    /**
     * Cleared at the start of every openQuanoZo call; nothing in this object sets it to true.
     */
    var needRefreshTemporarilyVip = false
    private var ellaActivityConfig = false

    /**
     * replay = 1 keeps only the latest value, which new collectors receive on subscription and
     * ellaPrivilege() reads directly.
     */
    private val ellaPrivilegeFlow = MutableSharedFlow<Boolean>(replay = 1)

    private val repository by lazy { EllaRepository() }
    private var currentPicbookSettle: PicbookSettleVo? = null   // 当前打开的绘本
    private val picbookServiceImpl: IPicBookService? by lazy {
        JServiceManager.instance.getService(IPicBookService::class.java)
    }

    /**
     * 获取当前绘本bean
     */
    val picbookSettle
        get() = currentPicbookSettle

    /**
     * 获取广告配置的赠送天数
     */
    fun getAdGiftDay(): Int = AdvertisementManager.getAd(ELLA_AD_SWITCH)?.adData?.optInt("gift_days") ?: 0

    /**
     * 打开咿啦绘本
     */
    fun openQuanoZo(scope: CoroutineScope, picbookSettle: PicbookSettleVo, callback: (() -> Unit)? = null) {
        // Reset before the coroutine starts, so it is already false when openQuanoZo returns, even
        // if the sign request later fails.
        needRefreshTemporarilyVip = false
        scope.launch {
            val response = repository.getSign(picbookSettle.quanoZoId, picbookSettle.ellaReadType)
            val sign = response.data?.sign ?: ""
            // Stored whether or not the request succeeds, so picbookSettle returns the last
            // attempted book, not only books that opened.
            currentPicbookSettle = picbookSettle

            // A successful response with a null or empty sign counts as a failure.
            if (response.isSuccess() && sign.isNotEmpty()) {
                // The SDK receives the ellaSign of a copy of the response data that carries
                // APP_KEY; if the data is null, the reader starts with an empty string.
                val ellaSign = response.data?.copy(appKey = APP_KEY)?.ellaSign ?: ""
                // 使用咿啦绘本SDK打开绘本
                EllaReaderApi.getInstance().startReader(
                    Utils.getApp(),
                    ellaSign,
                    null,
                    EllaReaderUseImpl(picbookSettle)
                )
                // Runs only on the success path, after startReader returns; on failure the caller
                // is not notified.
                callback?.invoke()
            } else {
                Timber.e(response.message ?: "获取咿啦绘本签名失败")
                // Network failures and empty signs both show code 10003, not
                // ERROR_CODE_SIGN_NETWORK.
                showErrorDialog(ERROR_CODE_SIGN_PARAMS)
            }
        }
    }

    /**
     * 刷新学习类型
     */
    fun refreshReadType(scope: CoroutineScope, bookCode:String, callback: ((Int, String) -> Unit)?) {
        scope.launch {
            // Always requests FORMAL_READ, whereas openQuanoZo uses the book's ellaReadType.
            val response = repository.getSign(bookCode, "FORMAL_READ")
            val sign = response.data?.sign ?: ""

            if (response.isSuccess() && sign.isNotEmpty()) {
                val ellaSign = response.data?.copy(appKey = APP_KEY)?.ellaSign ?: ""
                // 使用咿啦绘本SDK刷新绘本模式
                EllaReaderApi.getInstance().refreshReader(
                    ellaSign,
                    object : IRefreshReaderListener {
                        override fun onAuthenticationSuccess(bookId: String?, modes: MutableSet<String>?) {
                            Timber.i("咿啦绘本 修改模式成功  $bookId  $modes")
                            // The callback reports 200 for success and 400 for every failure.
                            callback?.invoke(200, "SUCCESS")
                        }

                        override fun onError(errorCode: String?, msg: String?) {
                            super.onError(errorCode, msg)
                            Timber.e("咿啦绘本 修改模式失败 $errorCode  $msg")
                            // Joins the SDK's code and text, e.g. code "E1" and msg "expired" give
                            // "E1-expired"; a null part prints as "null".
                            callback?.invoke(400, "$errorCode-$msg")
                        }
                    }
                )
            } else {
                Timber.e(response.message ?: "获取咿啦绘本签名失败")
                showErrorDialog(ERROR_CODE_SIGN_PARAMS)
                // Unlike openQuanoZo, a sign failure here both shows the dialog and reports 400 to
                // the caller.
                callback?.invoke(400, response.message ?: "获取咿啦绘本签名失败")
            }
        }
    }

    /**
     * 接口：上报绘本记录
     */
    suspend fun reportRecord(picbookId: Int): Int {
        return repository.reportRecord(picbookId)
    }

    fun isEllaActivity(activity: Activity): Boolean = activity is EllaReaderActivity
    /**
     * 展示咿啦绘本错误弹框
     * errorCode：10001:数据加载失败 10002: 绘本播放失败
     */
    fun showErrorDialog(errorCode: Int) {
        val topActivity = ActivityUtils.getTopActivity()
        // If there is no top activity, or it is not a FragmentActivity, the error is only logged
        // and no dialog appears.
        if (topActivity !is FragmentActivity) {
            Timber.e("topActivity is not FragmentActivity:$topActivity")
            return
        }
        val fragment = EllaErrorDialogFragment.newInstance(errorCode)
        fragment.show(topActivity.supportFragmentManager)
    }


    fun resetPicbookSettle() {
        currentPicbookSettle = null
    }

    fun setEllaActConfig(active: Boolean) {
        ellaActivityConfig = active
    }

    fun ellaActConfig(): Boolean {
        return ellaActivityConfig
    }

    fun setEllaPrivilege(ellaPrivilege: Boolean) {
        // The emit is dispatched later on the main thread, so calling ellaPrivilege() right after
        // this may still return the previous value.
        mainScope.launch {
            ellaPrivilegeFlow.emit(ellaPrivilege)
        }
    }

    fun ellaPrivilegeFlow(): SharedFlow<Boolean> {
        return ellaPrivilegeFlow.asSharedFlow()
    }
    fun ellaPrivilege(): Boolean {
        // Before the first emit the replay cache is empty, so the privilege defaults to false.
        if (ellaPrivilegeFlow.replayCache.isNotEmpty()) {
            return ellaPrivilegeFlow.replayCache[0]
        }
        return false
    }

    fun taskSuccess(): Flow<ResponseWrapper<Any>?> {
        return repository.taskSuccess()
    }

    fun getTemporaryVip(): Flow<Boolean> {
        return repository.getTemporaryVip()
    }

    private const val APP_KEY = "YOUR_ELLA_APP_KEY"
}
