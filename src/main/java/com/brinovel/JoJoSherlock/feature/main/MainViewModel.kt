/*
 * Handles the main screen's amusement-park entry, a replayed boolean result and the add-teacher
 * request. A park click goes straight to the game when there is no showable ad or the park is
 * already unlocked. Otherwise the ad is rewrapped with a mini-program action and a click
 * interceptor, recached and shown. After returning from WeChat, the unlock status is queried on
 * IO, stored in JoinResultFlow, and the game opens if WxMiniProgramActionImpl flagged it. That
 * object and JoinResultFlow hold the shared state.
 */
package com.brinovel.JoJoSherlock.feature.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.advertisement.ad.AdvertisementVo
import com.brinovel.JoJoSherlock.feature.advertisement.action.TrackWrapperAction
import com.brinovel.JoJoSherlock.feature.advertisement.action.WxMiniProgramActionImpl
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdParkUtils
import com.brinovel.JoJoSherlock.feature.advertisement.server.AdvertisementRepository
import com.brinovel.JoJoSherlock.feature.advertisement.show.AdShowHelper
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import com.brinovel.JoJoSherlock.feature.main.network.AddTeacherEntity
import com.brinovel.JoJoSherlock.feature.main.network.MainRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class MainViewModel : ViewModel() {
    private val mainRepository: MainRepository by lazy {
        MainRepository()
    }
    private val adRepository: AdvertisementRepository by lazy {
        AdvertisementRepository()
    }

    /**
     * replay = 1 keeps only the latest result, so a collector that subscribes after the emit still
     * receives it.
     */
    private val distinguishResult = MutableSharedFlow<Boolean>(replay = 1)
    val distinguishFlow: SharedFlow<Boolean> get() = distinguishResult.asSharedFlow()

    fun emitDistinguishResult(isFinish: Boolean) {
        viewModelScope.launch {
            distinguishResult.emit(isFinish)
        }
    }

    var showAddTeacherFlag = false

    /**
     * 游乐园主入口
     */
    fun onParkClick() {
        // This key is the same one prepareAdVo recaches under, so after the first locked click
        // later lookups get the wrapped copy.
        val adVo = AdvertisementManager.getAd("ShiZi3ParkAD")
        // Either case opens the game with false without checking the unlock state.
        if (adVo == null || !AdShowHelper.loopAdAllowDisplay(adVo)) {
            // 无广告 | 广告无法展示 -> 直接跳转游乐园
            AdParkUtils.jumpToGame(false)
            return
        }
        if (JoinResultFlow.parkUnlock()) {
            // 游乐园已解锁， 直接跳转游乐园
            AdParkUtils.jumpToGame(false)
        } else {
            // 游乐园未解锁，准备广告数据, 展示广告
            prepareAdVo(adVo).adShow?.onAdShow()
        }
    }

    private fun requestParkUnlockAndOpen() {
        viewModelScope.launch(Dispatchers.Main) {
            // The status query runs on IO. The result is then applied on Main, where the unlock
            // flag and game jump happen.
            val isUnlock = withContext(Dispatchers.IO) {
                AdParkUtils.getParkUnlockStatus()
            }
            JoinResultFlow.setParkUnlock(isUnlock)
            // The game opens only when the park is unlocked and the mini-program action asked for
            // it. The request flag is cleared afterwards in every case, so a later return does not
            // reopen the game.
            if (isUnlock && WxMiniProgramActionImpl.needOpenParkGame) {
                AdParkUtils.jumpToGame(true)
            }
            WxMiniProgramActionImpl.needOpenParkGame = false
        }
    }

    private fun prepareAdVo(adVo: AdvertisementVo): AdvertisementVo {
        // copy keeps every other field of the ad and replaces only its action with a tracking
        // wrapper around the mini-program action tagged "AMUSEMENT_PARK".
        val newAdVo = adVo.copy(
            adAction = TrackWrapperAction(
                WxMiniProgramActionImpl(
                    adId = adVo.adId,
                    adTemplateKey = adVo.adTemplateKey,
                    ad = adVo.adData,
                    source = "AMUSEMENT_PARK"
                )
            )
        )
        // The interceptor re-reads the unlock state on each click. It returns true only after
        // jumping to the game itself, and false when the park is still locked.
        newAdVo.adClickInterceptor = {
            val isUnlock = JoinResultFlow.parkUnlock()
            if (isUnlock) {
                // 已解锁，直接点击跳走， 不在弹窗
                AdParkUtils.jumpToGame(false)
                true
            } else {
                false
            }
        }
        AdvertisementManager.cacheAd("ShiZi3ParkAD", mutableListOf(newAdVo))
        return newAdVo
    }

    fun backFromWechat() {
        if (WxMiniProgramActionImpl.needRefreshParkBind) {
            // 从微信游乐园返回，需要查询游乐园是否解锁
            WxMiniProgramActionImpl.needRefreshParkBind = false
            requestParkUnlockAndOpen()
        }
    }

    /**
     * 领课加老师
     */
    fun addTeacherInfo(): Flow<ResponseWrapper<AddTeacherEntity>> = flow {
        emit(mainRepository.addTeacherInfo())
    }.flowOn(Dispatchers.IO).catch {
        Timber.e("领课加老师获取失败：$it")
    }
}
