/*
 * Exposes speech recognition and microphone permission operations as bridge endpoints, each
 * returning an Observable of a response string. initSpeechSDK must run first, because it sets the
 * flag that createSpeechRecognizer and startListening check before doing anything else.
 * createSpeechRecognizer validates its parameters, configures JoJoSpeechClient and registers a
 * callback. Init errors come back through the returned Observable. Init success, recognition
 * results, recognition errors and volume changes are pushed separately through unityBridgeResponse
 * under the same reqSn. The other endpoints forward to JoJoSpeechClient or JoJoPermissionManager
 * and answer with a typed JoJoSpeechResponseBean or a small map.
 */
package com.jaltetro.newly.sherlock.bridge

import android.text.TextUtils

import cn.braronix.jojosherlock.android.pkg.iflytek.JoJoSpeechClient
import cn.braronix.jojosherlock.android.pkg.iflytek.config.JoJoSpeechRecognizerConfig
import cn.braronix.jojosherlock.android.pkg.iflytek.speech.JoJoSpeechRecognizerCallback
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.unityBridgeResponse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

@ApiPath(path = "jojo://com.jaltetro.bridge.iflytek.GameSpeechRecognitionHandler")
class GameSpeechRecognitionHandler : BridgeApi() {

    /**
     * Only initSpeechSDK sets this, and nothing in this class clears it, so it stays true after
     * destroySpeechRecognizer.
     */
    private var mInitialize: Boolean = false

    @ApiEndpoint
    fun initSpeechSDK(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  initSpeechSDK  params:$params  reqSn:$reqSn")
        // Empty or unparsable JSON gives null args rather than an error, so both flags fall back
        // to false and initialization still runs.
        val args = if (TextUtils.isEmpty(params)) {
            null
        } else try {
            GsonUtils.fromJson(params, InitArgs::class.java)
        } catch (e: Exception) {
            null
        }
        val forceMainProcess = args?.forceMainProcess ?: false
        val enableLog = args?.enableLog ?: false
        JoJoSpeechClient.init(Utils.getApp()!!, forceMainProcess, enableLog)
        mInitialize = true
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun createSpeechRecognizer(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  createSpeechRecognizer  params:$params  reqSn:$reqSn")
        // Without a prior initSpeechSDK call, this returns an error response before the params are
        // even parsed.
        if (!isInit) {
            Timber.e("createSpeechRecognizer: 请先调用init方法进行初始化 ")
            return Observable.just(responseError("请先初始化语音识别SDK"))
        }

        val args: SpeechArgs? = if (TextUtils.isEmpty(params)) {
            null
        } else try {
            GsonUtils.fromJson(params, SpeechArgs::class.java)
        } catch (e: Exception) {
            null
        }

        // Missing or unparsable params end here with the generic parameter error.
        if (args == null) {
            return Observable.just(responseErrorParams())
        }

        try {
            // Both VAD values must lie in 0..10000 inclusive; for example, vadBos 12000 is
            // rejected while 10000 passes.
            if (args.vadBos < 0 || args.vadBos > 10000 || args.vadEos < 0 || args.vadEos > 10000) {
                return Observable.just(responseErrorParams("vadBos和vadEos值范围为0-10000"))
            }
        } catch (e: Exception) {
            return Observable.just(responseErrorParams("vadBos、vadEos不能为空"))
        }

        // When speechTimeout is absent, the client timeout defaults to 5000.
        JoJoSpeechClient.setSpeechTimeout(args.speechTimeout?.toLong() ?: 5000L)

        // The third config value is fixed at 5000 whatever the request contains.
        val config = JoJoSpeechRecognizerConfig(args.vadBos, args.vadEos, 5000)
        // The creation runs on the io scheduler and its emissions are delivered on the main
        // thread. Only the init-error callback and the catch block emit and complete here; the
        // other callbacks reach the caller through unityBridgeResponse.
        return Observable.create<String> { emitter ->
            try {
                // 创建语音识别对象
                JoJoSpeechClient.createSpeechRecognizer(Utils.getApp(),
                    object : JoJoSpeechRecognizerCallback {
                        // The init failure is wrapped as a success response whose type is
                        // TYPE_INIT_ERR, with the exception message or a default text.
                        override fun onInitErr(e: Exception?) {
                            val response = JoJoSpeechResponseBean(JoJoSpeechResponseBean.TYPE_INIT_ERR)
                            response.errMessage = e?.message ?: "语音识别初始化失败"
                            emitter.onNext(responseSuccess(response))
                            emitter.onComplete()
                        }

                        override fun onInitSuccess() {
                            unityBridgeResponse(reqSn, responseSuccess(JoJoSpeechResponseBean(JoJoSpeechResponseBean.TYPE_INIT_SUCCESS)))
                        }

                        override fun onRecognizerErr(e: Exception?) {
                            val response = JoJoSpeechResponseBean(JoJoSpeechResponseBean.TYPE_RECOGNIZER_ERR)
                            response.errMessage = e?.message ?: "语音识别失败"
                            unityBridgeResponse(reqSn, responseSuccess(response))
                        }

                        // Besides being stored in the bean, isMatch is also passed as the third
                        // argument of unityBridgeResponse.
                        override fun onRecognizerResult(content: String, regex: String?, isMatch: Boolean) {
                            val response = JoJoSpeechResponseBean(JoJoSpeechResponseBean.TYPE_RECOGNIZER_SUCCESS)
                            response.content = content
                            response.rules = regex
                            response.isMatch = isMatch

                            unityBridgeResponse(reqSn, responseSuccess(response), isMatch)
                        }

                        override fun onVolumeChanged(volume: Int) {
                            val response = JoJoSpeechResponseBean(JoJoSpeechResponseBean.TYPE_VOLUME_CHANGED)
                            response.volume = volume
                            unityBridgeResponse(reqSn, responseSuccess(response))
                        }
                    },
                    config
                )
                // The match rules are applied right after the recognizer is created, and a null
                // matchRules is passed as an empty string.
                JoJoSpeechClient.setMatchRules(args.matchRules ?: "",
                    args.word,
                    args.fullContent)
            } catch (e: Exception) {
                // An exception from either creation or setMatchRules becomes an error response,
                // followed by completion.
                Timber.e("createSpeechRecognizer: 请求参数错误 $e")
                emitter.onNext(responseError("创建语音识别对象失败"))
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @ApiEndpoint
    fun setMatchRules(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  setMatchRules  params:$params  reqSn:$reqSn")
        // There is no init check here. When params are empty or invalid, or matchRules is absent,
        // the client is left untouched but the reply still reports TYPE_SET_MATCH_RULES.
        val args = if (TextUtils.isEmpty(params)) {
            null
        } else try {
            GsonUtils.fromJson(params, SpeechArgs::class.java)
        } catch (e: Exception) {
            null
        }

        args?.matchRules?.let {
            JoJoSpeechClient.setMatchRules(it, args.word, args.fullContent)
        }

        return Observable.just(responseSuccess(JoJoSpeechResponseBean(JoJoSpeechResponseBean.TYPE_SET_MATCH_RULES)))
    }

    @ApiEndpoint
    fun startListening(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  startListening  params:$params  reqSn:$reqSn")
        if (!isInit) {
            Timber.e("createSpeechRecognizer: 请先调用init方法进行初始化 ")
            return Observable.just(responseError("请先初始化语音识别SDK"))
        }

        // The params are parsed into a plain Map. An absent recordPath passes null to
        // startListening, while a non-string value makes the cast throw.
        val args = if (TextUtils.isEmpty(params)) {
            null
        } else try {
            GsonUtils.fromJson(params, Map::class.java)
        } catch (e: Exception) {
            null
        }

        if (args == null) {
            return Observable.just(responseErrorParams())
        }

        JoJoSpeechClient.startListening(args["recordPath"] as String?)
        return Observable.just(responseSuccess(JoJoSpeechResponseBean(JoJoSpeechResponseBean.TYPE_START_LISTENING)))
    }

    @ApiEndpoint
    fun stopListening(): Observable<String> {
        Timber.i("Bridge==>  stopListening")
        JoJoSpeechClient.stopListening()

        return Observable.just(responseSuccess(JoJoSpeechResponseBean(JoJoSpeechResponseBean.TYPE_STOP_LISTENING)))
    }

    @ApiEndpoint
    fun destroySpeechRecognizer(): Observable<String> {
        Timber.i("Bridge==>  destroySpeechRecognizer")
        // Like stopListening, this always acknowledges, here with TYPE_DESTROY.
        JoJoSpeechClient.destroySpeechRecognizer()

        return Observable.just(responseSuccess(JoJoSpeechResponseBean(JoJoSpeechResponseBean.TYPE_DESTROY)))
    }

    @ApiEndpoint
    fun checkMicropPermission(): Observable<String> {
        Timber.i("Bridge==>  checkMicPermission")
        // The check runs on the io scheduler, and the reply carries isGranted from isAuthorized
        // for the microphone under the "follow" key.
        return Observable.create<String> { emitter ->
            if (JoJoPermissionManager.isAuthorized("follow", Permission.Microphone))
            {
                emitter.onNext(responseSuccess(mapOf("isGranted" to true)))
                emitter.onComplete()
            }
            else
            {
                emitter.onNext(responseSuccess(mapOf("isGranted" to false)))
                emitter.onComplete()
            }

        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @ApiEndpoint
    fun accessMicrophone(): Observable<String> {
        Timber.i("Bridge==>  accessMicrophone")
        // This emits only when the permission manager invokes the callback, then reports
        // canAccessed once and completes.
        return Observable.create<String> { emitter ->
            JoJoPermissionManager.request(
                "follow",
                listOf(Permission.Microphone)
            ) { canAccessed ->
                if (canAccessed) {
                    emitter.onNext(responseSuccess(mapOf("canAccessed" to true)))
                    emitter.onComplete()
                } else {
                    emitter.onNext(responseSuccess(mapOf("canAccessed" to false)))
                    emitter.onComplete()
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    @ApiEndpoint
    fun showPermissionPrompt(): Observable<String> {
        Timber.i("Bridge==>  showPermissionPrompt")
        // The reply is a fixed isCancel false response, with no call into any other component.
        return Observable.just(responseSuccess(mapOf("isCancel" to false)))
    }

    private val isInit: Boolean get() = mInitialize
}
