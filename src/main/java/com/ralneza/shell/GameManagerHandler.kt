/*
 * Serves bridge calls for the path given in @ApiPath, and every endpoint logs its params and
 * request number, then returns an Observable of one response string. Engine-specific calls read an
 * engine field from the JSON params and pick Cocos or Unity through GameManager. The other calls
 * fan out to every handler from obtainGameHandlerImpl. Params that don't parse, or lack an engine
 * field, become an empty engine string.
 */
package com.ralneza.shell

import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseError
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.toJSONObject
import com.jaltetro.business.picbook.database.entry.GoToNewSherlockModuleEntity
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import io.reactivex.Observable
import timber.log.Timber

@ApiPath(path = "jojo://com.ralneza.shell.GameManagerHandler")
class GameManagerHandler : BridgeApi() {

    // 回到Sherlock首页, 关闭对应引擎的游戏
    @ApiEndpoint
    fun goHome(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  GameManager  goHome  params:$params  reqSn:$reqSn")
        // Any engine value other than Cocos or Unity closes nothing but still answers with
        // success.
        val engine = params.toJSONObject()?.optString("engine") ?: ""
        if (engine == GameEngine.Cocos.value) {
            GameManager.getGameImpl(GameEngine.Cocos)?.closeGame()
        } else if (engine == GameEngine.Unity.value) {
            GameManager.getGameImpl(GameEngine.Unity)?.closeGame()
        }
        return Observable.just(responseSuccess(Any()))
    }

    // 游戏资源准备完成, 通知所有处理器
    @ApiEndpoint
    fun onGameResPrepare(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  GameManager  onGameResPrepare params:$params  reqSn:$reqSn")

        GameManager.obtainGameHandlerImpl().forEach {
            it.onGameResPrepare()
        }
        return Observable.just(responseSuccess(Any()))
    }

    // 无缝跳转模块
    @ApiEndpoint
    fun gotoModule(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  GameManager  gotoModule params:$params  reqSn:$reqSn")
        // A missing engine gives an empty string, which falls into the Unity branch like any other
        // non-Cocos value.
        val engine = params.toJSONObject()?.optString("engine") ?: ""
        if (engine == GameEngine.Cocos.value) {
            // Only logs; the method then falls through to the plain success response.
            Timber.e("oops!! 不应该会进入到这里")
        } else {
            // 只处理Unity引擎的无缝跳转, 直接取当前场景
            val current = GameManager.getGameImpl(GameEngine.Unity)?.currentGameScenes()?.value
            if (current.isNullOrEmpty()) {
                Timber.e("Bridge==>>  GameManager  gotoModule  currentGameScenes is null or empty")
                return Observable.just(responseError("currentGameScenes is null or empty"))
            } else {
                // The return inside forEach answers with the first handler's init data and the
                // current scene; with no handlers the loop does nothing and the method ends with
                // the plain success response below.
                GameManager.obtainGameHandlerImpl().forEach {
                    val result = responseSuccess(GoToNewSherlockModuleEntity(current, it.getInitData()))
                    Timber.i("Bridge==>>  gotoModule  responseSuccess:$result")
                    return Observable.just(result)
                }
            }

        }
        return Observable.just(responseSuccess(Any()))
    }

    // h5, 显示全局游戏加载动画
    @ApiEndpoint
    fun showLoading(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  showLoading  显示全局加加载params:$params  reqSn:$reqSn")

        // Every handler gets the call and the reply is success whatever they do; hideLoading below
        // works the same way.
        GameManager.obtainGameHandlerImpl().forEach {
            it.showLoading()
        }
        return Observable.just(responseSuccess(Any()))
    }

    // h5, 隐藏全局游戏加载动画
    @ApiEndpoint
    fun hideLoading(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  hideLoading  关闭全局加加载 params:$params  reqSn:$reqSn")

        GameManager.obtainGameHandlerImpl().forEach {
            it.hideLoading()
        }

        return Observable.just(responseSuccess(Any()))
    }
}
