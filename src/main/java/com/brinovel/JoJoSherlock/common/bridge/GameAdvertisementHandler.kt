/*
 * Exposes a bridge endpoint that reads adPositionKey from the JSON params and asks the game data
 * service, reached through GameAidlHelper, to open an ad for that position. The answer is returned
 * at once as a single response: a success response holding isOpened, or a parameter-error response
 * when the key cannot be read.
 */
package com.brinovel.JoJoSherlock.common.bridge

import android.os.RemoteException
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.toJSONObject
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import io.reactivex.Observable
import timber.log.Timber

/**
 * 游戏广告位 Bridge Handler
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.ad.GameAdvertisementHandler")
class GameAdvertisementHandler : BridgeApi() {

    @ApiEndpoint
    @Throws(RemoteException::class)
    fun openAdByAdPosition(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>  openAdByAdPosition  params:$params  reqSn:$reqSn")
        val paramsObj = params.toJSONObject()
        val advertisementPosition = paramsObj?.optString("adPositionKey")
        // advertisementPosition is null whenever paramsObj is null, so params that do not parse
        // into an object end here.
        if (advertisementPosition == null) {
            return Observable.just(responseErrorParams("adPositionKey is null"))
        }
        // isOpened is null when no game data service is available, and that null is still sent
        // inside the success payload.
        val isOpened = GameAidlHelper.getGameDataService()?.openAd(advertisementPosition)

        return Observable.just(
            responseSuccess(
                mutableMapOf(
                    "isOpened" to isOpened,
                )
            )
        )
    }
}
