/*
 * Exposes a bridge endpoint that opens the account login screen and reports the outcome back as
 * one string response. showLoginUI wraps the login flow in an Observable that is subscribed and
 * observed on the Android main thread, since it uses the top Activity and changes the screen
 * orientation. A successful login returns the cached join result and a failed one returns an error
 * response. When no AppCompatActivity is on top, it still answers with a success wrapper around a
 * failure map built by obtainLoginResponse. Each branch emits one value and then completes.
 */
package com.brinovel.JoJoSherlock.common.bridge

import androidx.appcompat.app.AppCompatActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.screen.ScreenOrientationUtils
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.support.account.login.AccountHelper
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * 账户账号
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.login.GameAccountHandler")
class GameAccountHandler : BridgeApi() {

    /**
     * 登录
     */
    @ApiEndpoint
    fun showLoginUI(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  showLoginUI  params:$params  reqSn:$reqSn")
        return Observable.create<String> { emitter ->
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is AppCompatActivity) {
                // The orientation is set before launching login, and the same value 6 is passed to
                // launchLogin so both agree.
                ScreenOrientationUtils.changeOrientation(6)

                // 6 = sensor landscape
                AccountHelper.launchLogin(topActivity, 6) {
                    // A login counts only when both isLogin and isSuccess are true; any other
                    // combination takes the error branch.
                    if (it.isLogin() && it.isSuccess()) {
                        emitter.onNext(responseSuccess(JoinResultFlow.getJoinResultCache()))
                        emitter.onComplete()
                    } else {
                        emitter.onNext(responseError("登录失败"))
                        emitter.onComplete()
                    }
                }
            } else {
                Timber.e("Bridge==> showLoginUI  topActivity is null or not AppCompatActivity")
                // The caller receives responseSuccess here, so it must read isSuccess=false and
                // code=-1 inside the map to see that login never started.
                emitter.onNext(
                    responseSuccess(
                        obtainLoginResponse(
                            domain = "topActivity is null or not AppCompatActivity"
                        )
                    )
                )
                emitter.onComplete()
            }
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * With the defaults the map is isSuccess=false, code=-1, domain empty, so the fallback above
     * only needs to supply domain.
     */
    private fun obtainLoginResponse(
        isSuccess: Boolean = false,
        code: Int = -1,
        domain: String = ""
    ): Map<String, Any?> {
        return mapOf(
            "isSuccess" to isSuccess,
            "code" to code,
            "domain" to domain
        )
    }
}
