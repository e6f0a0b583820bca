/*
 * Exposes a bridge endpoint that opens the in-game market and turns its callback result into one
 * string response. openMarket wraps MarketHelper's success and fail callbacks in an Observable
 * that is subscribed on the io scheduler and observed on the Android main thread. On success it
 * sends a success response with an empty object. On failure it shows a warning toast, logs the
 * code and message, and sends an error response carrying the message. Either callback completes
 * the stream after its single emission.
 */
package com.brinovel.JoJoSherlock.common.bridge

import com.jaltetro.base.component.utils.Toast
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.support.market.MarketHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * 游戏商城 Bridge Handler
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.market.GameMarketHandler")
class GameMarketHandler : BridgeApi() {

    @ApiEndpoint
    fun openMarket(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>> openMarket  params:$params  reqSn:$reqSn")
        // Nothing is emitted until one of the callbacks runs, so the bridge response waits on the
        // market's outcome.
        return Observable.create<String> { emitter ->
            MarketHelper.getMarket().openMarket(
                success = {
                    emitter.onNext(
                        responseSuccess(Any())
                    )
                    emitter.onComplete()
                },
                fail = { code, message ->
                    Toast.showWarning("打开商城失败 code:$code  message:$message")
                    Timber.e("打开商城失败  $code-$message")
                    emitter.onNext(
                        responseError(message)
                    )
                    emitter.onComplete()
                }
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
