/*
 * Exposes bridge endpoints that a game calls to read user, environment, study and configuration
 * values, and to open dialogs, pages and permission prompts in the host app. Each endpoint logs
 * its raw params and request serial number, then returns an Observable<String> built from
 * responseSuccess, responseError or responseErrorParams. Plain reads answer at once with
 * Observable.just. Endpoints that touch UI or permissions wrap their work in Observable.create on
 * the Android main thread and emit one result when the user acts. The only state shared between
 * calls is mMicrophonePermissionRequestFail: requestPermission sets it on a denial, and
 * authorizationStatus reads it and clears it.
 */
package com.brinovel.JoJoSherlock.common.bridge

import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.component.dialog.networkerror.NetErrorDialog
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.toJSONObject
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.core.GameSherlockCache
import com.brinovel.JoJoSherlock.common.util.toList
import com.brinovel.JoJoSherlock.feature.main.token.EmptyTokenExpiredActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * The microphone denial flag is an instance field and is never written to any cache, so it lasts
 * only as long as this handler object.
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.sherlock.GameSherlockHandler")
class GameSherlockHandler : BridgeApi() {

    /**
     * 麦克风授权请求失败(拒绝/点击)
     */
    private var mMicrophonePermissionRequestFail: Boolean = false

    /**
     * 获取基础信息
     */
    @ApiEndpoint
    fun getUserInfo(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  getUserInfo  params:$params  reqSn:$reqSn")
        // GameAidlHelper.gameData is passed straight to responseSuccess, so whatever that object
        // holds, null included, becomes the payload.
        val response = responseSuccess(GameAidlHelper.gameData)
        return Observable.just(response)
    }

    /**
     * 获取标签
     */
    @ApiEndpoint
    fun getUserTag(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  getUserTag  params:$params  reqSn:$reqSn  ${GameAidlHelper.gameData?.getUserTagsMap()}")
        // The ?. call means that a missing gameData yields a null userTag value rather than an
        // error response.
        val response = responseSuccess(
            mapOf("userTag" to GameAidlHelper.gameData?.getUserTagsMap())
        )
        return Observable.just(response)
    }

    /**
     * 获取网络环境
     */
    @ApiEndpoint
    fun getNetworkEnv(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  getNetworkEnv  params:$params  reqSn:$reqSn")
        // currentEnv() gives the environment as a string, and envStrToInt maps it to the integer
        // the game receives as envType.
        val response = responseSuccess(
            mapOf("envType" to NetworkManager.envStrToInt(NetworkManager.currentEnv()))
        )
        return Observable.just(response)
    }

    /**
     * 获取背景音乐开关
     */
    @ApiEndpoint
    fun getBGMSwitchStatus(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  getBGMSwitchStatus  params:$params  reqSn:$reqSn")
        // The value from getBgmConfig is returned unchanged under switchStatus, with no conversion
        // or default.
        val response = responseSuccess(
            mapOf("switchStatus" to ParentCenterCacheHelper.getBgmConfig())
        )
        return Observable.just(response)
    }

    /**
     * 获取学习模式
     */
    @ApiEndpoint
    fun getStudyMode(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  getStudyMode  params:$params  reqSn:$reqSn")
        // The value from getSherlockSpeedConfig is returned unchanged under mode.
        val response = responseSuccess(
            mapOf("mode" to ParentCenterCacheHelper.getSherlockSpeedConfig())
        )
        return Observable.just(response)
    }

    /**
     * 获取今日已完成课程数量
     */
    @ApiEndpoint
    fun getTodayLearnedCount(): Observable<String> {
        Timber.i("Bridge==>  getTodayLearnedCount")
        // The count is read from GameSherlockCache, and increaseTodayLearnedNum is the only method
        // in this handler that changes it.
        val response = responseSuccess(
            mapOf("learnedCount" to GameSherlockCache.getTodayStudyCourseCount())
        )
        return Observable.just(response)
    }

    /**
     * Takes no params and calls putTodayStudyCourseCount with no argument, so the cache itself
     * works out the new count.
     */
    @ApiEndpoint
    fun increaseTodayLearnedNum(): Observable<String> {
        Timber.i("Bridge==>  increaseTodayLearnedNum")
        GameSherlockCache.putTodayStudyCourseCount()
        val response = responseSuccess(Any())
        return Observable.just(response)
    }

    /**
     * 设置旧版游戏课程学习缓存数据
     * params_data: {
     *     "cacheData": ""
     *  }
     */
    @ApiEndpoint
    fun setOldSherlockStudyCache(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  setOldSherlockStudyCache  params:$params  reqSn:$reqSn")
        // Nothing is written only when toJSONObject returns null. Otherwise the optString result
        // replaces the stored cache, even when it is an empty string from a missing key.
        params.toJSONObject()?.optString("cacheData")?.let {
            GameSherlockCache.putOldSherlockStudyCache(it)
        }
        // The value is read back from the cache after writing, so the log shows what was actually
        // stored.
        Timber.i("已经写入了setOldSherlockStudyCache ${GameSherlockCache.getOldSherlockStudyCache()}")
        val response = responseSuccess(Any())
        return Observable.just(response)
    }

    /**
     * 获取旧版游戏课程学习缓存数据
     * params_data: { }
     * return_data: {
     *     "cacheData": ""
     * }
     */
    @ApiEndpoint
    fun getOldSherlockStudyCache(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  getOldSherlockStudyCache  params:$params  reqSn:$reqSn")
        // A missing cache is sent as the string "{}", so cacheData in the response is never null.
        val cacheData = GameSherlockCache.getOldSherlockStudyCache() ?: "{}"
        Timber.i("已经获取到getOldSherlockStudyCache ${GameSherlockCache.getOldSherlockStudyCache()}")
        val response = responseSuccess(
            mapOf("cacheData" to cacheData)
        )
        return Observable.just(response)
    }

    /**
     * 弹出错误提示框
     */
    @ApiEndpoint
    fun showNetErrorDialog(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  showNetErrorDialog  params:$params  reqSn:$reqSn")

        // 接收参数
        val canClose = params.toJSONObject()?.optBoolean("canClose") ?: true
        // On the line above, canClose falls back to true only when params do not parse; once they
        // parse, optBoolean alone decides the value.
        val ossErrorCode = params.toJSONObject()?.optString("code")
        val ossErrorInfo = params.toJSONObject()?.optString("info")
        val topActivity = ActivityUtils.getTopActivity()
        // This check runs when the endpoint is called, before any subscription. A null top
        // activity, or one that is not an AppCompatActivity, gets an immediate error and no
        // dialog. Otherwise the captured topActivity is used inside Observable.create on the main
        // thread. The stream emits exactly one result, "onClickClosed" or "onClickRetry", and
        // completes when a button is tapped. It emits nothing while the dialog stays open.
        if (topActivity !is AppCompatActivity) {
            val response = responseError("topActivity is not AppCompatActivity")
            return Observable.just(response)
        }

        // 回调结果
        return Observable.create<String> { emitter ->
            // 显示错误提示框
            NetErrorDialog.show(
                fManager = topActivity.supportFragmentManager,
                tag = "game",
                errorInfo = ossErrorInfo,
                code = ossErrorCode,
                canClose = canClose,
                onClickClosed = {
                    Timber.i("Bridge==>  showNetErrorDialog  onClosed")
                    emitter.onNext(responseSuccess("onClickClosed"))
                    emitter.onComplete()
                },
                onClickRetry = {
                    Timber.i("Bridge==>  showNetErrorDialog  onError")
                    emitter.onNext(responseSuccess("onClickRetry"))
                    emitter.onComplete()
                }
            )
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 跳转管控提示页
     */
    @ApiEndpoint
    fun showTokenExpiredDialog(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        // optString gives "" for a missing gameEngine key, so "Unity" is used only when params are
        // not JSON.
        Timber.i("Bridge==>  showTokenExpiredDialog  params:$params  reqSn:$reqSn")
        // 接收参数
        val gameEngine = params.toJSONObject()?.optString("gameEngine") ?: "Unity"

        // 回调结果
        return Observable.create<String> { emitter ->
            // 跳转管控提示页
            val mTopActivity = ActivityUtils.getTopActivity()
            // A missing top activity is reported as a success response carrying false, not as an
            // error, so the game has to check the boolean.
            if (mTopActivity == null) {
                Timber.e("showTokenExpiredDialog  topActivity is null $mTopActivity")
                emitter.onNext(responseSuccess(false))
                emitter.onComplete()
                return@create
            }
            // The launch source is fixed as LAUNCH_FROM_GAME and gameEngine is passed through. The
            // true that follows is emitted right after starter returns, so it means only that the
            // start was requested.
            EmptyTokenExpiredActivity.starter(mTopActivity, "LAUNCH_FROM_GAME", gameEngine)
            emitter.onNext(responseSuccess(true))
            emitter.onComplete()
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 设置游客模式学习记录
     */
    @ApiEndpoint
    fun setVisitorLearnedCourse(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        // Example: value ["3","5","3"] stores the set {3,5}. If value is absent, the stored set is
        // replaced with an empty one. An element whose toInt() throws aborts the whole assignment,
        // and the previous set is kept.
        Timber.i("Bridge==>  setVisitorLearnedCourse  params:$params  reqSn:$reqSn")
        // 接收参数并处理
        val result = kotlin.runCatching {
            // 解析参数
            val courseIds = params.toJSONObject()?.optJSONArray("value")?.toList() ?: listOf()
            // 保存游客模式学习记录
            GameSherlockCache.visitorLearnedCourse = courseIds.map { it.toInt() }.toSet()
        }

        // 处理错误
        result.exceptionOrNull()?.run {
            // Failures are only logged and shown as a toast. The response below is still a
            // success, so the game receives the same result either way.
            Timber.e("游客模式学习记录 setVisitorLearnedCourse error: $this")
            Toast.showError("保存学习记录失败")
        }

        // 回调结果
        val response = responseSuccess(Any())
        return Observable.just(response)
    }

    /**
     * 获取调试模式开关状态
     */
    @ApiEndpoint
    fun getDebugMode(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  getDebugMode  params:$params  reqSn:$reqSn")
        // The debug flag is returned exactly as GameSherlockCache reports it.
        val response = responseSuccess(
            mapOf("debugMode" to GameSherlockCache.getGameDebugModeStatus())
        )
        return Observable.just(response)
    }

    /**
     * 获取免费体验课程数量
     */
    @ApiEndpoint
    fun getFreeCourseCount(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  getFreeCourseCount  params:$params  reqSn:$reqSn")
        // 获取游客模式可以学习的课程数量
        var courseCount = GameSherlockCache.getFreeCourseCache()
        Timber.i("获取免费体验课程数量: $courseCount")
        // Zero or negative counts are raised to 1. For example, a cached 0 or -2 returns 1, while
        // 5 returns 5, so freeCourseCount is always at least 1.
        if (courseCount <= 0) {
            Timber.e("获取免费体验课程数量失败")
            courseCount = 1
        }
        // 回调结果
        val response = responseSuccess(mapOf("freeCourseCount" to courseCount))
        return Observable.just(response)
    }

    /**
     * 查询权限（麦克风权限）
     * "not_determined", "denied", "authorized"
     */
    @ApiEndpoint
    fun authorizationStatus(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  authorizationStatus  params:$params  reqSn:$reqSn")

        // 接收参数
        val permissionType = params.toJSONObject()?.optString("type").orEmpty()
        // checkPermission returns true for input to reject. For example, "" or "camera" get
        // responseErrorParams, and only "micphone" continues.
        if (checkPermission(permissionType)) {
            val response = responseErrorParams()
            return Observable.just(response)
        }
        if (permissionType == "micphone") {
            val permissionCode = "MICROPHONE"
            if (permissionCode == "MICROPHONE") {
                // The scene "follow" with Permission.Microphone is the same pair requestPermission
                // uses, so both endpoints read and change the same permission state.
                val (permissionScene, permissionRequest) = "follow" to Permission.Microphone

                // 回调结果
                val stream = Observable.create<String> { emitter ->
                    val hasPermission = JoJoPermissionManager.isAuthorized(permissionScene, permissionRequest)
                    // A granted permission clears the denial flag. If the user later grants access
                    // in system settings, the next query therefore returns "authorized" again.
                    if (hasPermission) {
                        mMicrophonePermissionRequestFail = false
                    }
                    // Flag set and not authorized gives "denied". Flag clear and authorized gives
                    // "authorized". Flag clear and not authorized gives "not_determined", which
                    // also covers a denial that did not go through requestPermission.
                    if (mMicrophonePermissionRequestFail) {
                        // 麦克风权限(拒绝/点击)
                        emitter.onNext(responseSuccess(mapOf("status" to "denied")))
                        emitter.onComplete()
                    } else {
                        // 麦克风权限(已授权/未请求)
                        val permissionStatus = if (hasPermission) "authorized" else "not_determined"
                        emitter.onNext(responseSuccess(mapOf("status" to permissionStatus)))
                        emitter.onComplete()
                    }
                }.subscribeOn(AndroidSchedulers.mainThread())
                return stream
            }
            val response = responseError("未知权限")
            return Observable.just(response)
        }
        val response = responseErrorParams()
        return Observable.just(response)
    }

    /**
     * 调用权限（麦克风权限）
     * "authorized", "denied", "not_determined"
     */
    @ApiEndpoint
    fun requestPermission(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  requestPermission  params:$params  reqSn:$reqSn")

        // 接收参数
        val permissionType = params.toJSONObject()?.optString("type").orEmpty()
        if (checkPermission(permissionType)) {
            val response = responseErrorParams()
            return Observable.just(response)
        }
        if (permissionType == "micphone") {
            val permissionCode = "MICROPHONE"
            if (permissionCode == "MICROPHONE") {
                // The emitter completes only inside the request callback, so the stream stays open
                // until JoJoPermissionManager reports a result.
                val (permissionScene, permissionRequest) = "follow" to Permission.Microphone

                // 回调结果
                val stream = Observable.create<String> { emitter ->
                    JoJoPermissionManager.request(permissionScene, listOf(permissionRequest)) { isGranted ->
                        if (isGranted) {
                            // 麦克风权限(同意)
                            emitter.onNext(responseSuccess(mapOf("status" to "authorized")))
                        } else {
                            // 麦克风权限(拒绝)
                            mMicrophonePermissionRequestFail = true
                            // The flag is set before emitting, so a following authorizationStatus
                            // call returns "denied" instead of "not_determined".
                            emitter.onNext(responseSuccess(mapOf("status" to "denied")))
                        }
                        emitter.onComplete()
                    }
                }.subscribeOn(AndroidSchedulers.mainThread())
                return stream
            }
            val response = responseError("未知权限")
            return Observable.just(response)
        }
        val response = responseErrorParams()
        return Observable.just(response)
    }

    /**
     * Returns the constant from SherlockConstant unchanged; params are only logged.
     */
    @ApiEndpoint
    fun getProductKey(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  getProductKey  params:$params  reqSn:$reqSn")
        val response = responseSuccess(
            mapOf("productKey" to SherlockConstant.PRODUCT_KEY)
        )
        return Observable.just(response)
    }

    /**
     * Returns the secret constant from SherlockConstant unchanged, just as getProductKey does for
     * the key.
     */
    @ApiEndpoint
    fun getProductSecret(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  getProductSecret  params:$params  reqSn:$reqSn")
        val response = responseSuccess(
            mapOf("productSecret" to SherlockConstant.PRODUCT_SECRET)
        )
        return Observable.just(response)
    }

    /**
     * 跳转系统设置页面
     */
    @ApiEndpoint
    fun jumpPermissionSettingPage(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>  jumpPermissionSettingPage  params:$params  reqSn:$reqSn")
        // 解析参数
        val permCode = params.toJSONObject()?.optString("type").orEmpty()
        // Blank or unaccepted types are rejected here with the same check the two permission
        // endpoints use.
        if (checkPermission(permCode)) {
            val response = responseErrorParams()
            return Observable.just(response)
        }

        // 转换授权码
        val permission = when (permCode) {
            "micphone" -> "MICROPHONE"
            "camera" -> "CAMERA"
            else -> {
                // The return inside this when branch exits the whole function, so nothing is
                // cleared and settings are not opened.
                val response = responseErrorParams()
                return Observable.just(response)
            }
        }

        // 清除拒绝状态
        GameSherlockCache.clearDeniedForever(permission)
        // 跳转系统设置
        PermissionUtils.launchAppDetailsSettings()

        // 回调结果
        val response = responseSuccess(Any())
        // Success means only that the stored denial for the mapped code was cleared and the app
        // details settings were launched. The permission state the user chooses there is read
        // later through authorizationStatus.
        return Observable.just(response)
    }

    /**
     * Returns true when the type must be rejected: it is blank, or it is not in the accepted list,
     * which holds only "micphone". Callers pass the type field from params in as gameEngine.
     */
    private fun checkPermission(gameEngine: String): Boolean {
        return gameEngine.isBlank() || !listOf("micphone").contains(gameEngine)
    }
}
