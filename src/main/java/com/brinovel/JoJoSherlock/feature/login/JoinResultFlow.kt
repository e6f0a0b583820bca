/*
 * Keeps the latest login result and two ad-readiness flags in shared flows that replay one value,
 * so a collector that subscribes late still receives the last value. The emit methods hand each
 * value to a coroutine on the main scope, so the value only appears in the replay cache once that
 * coroutine has run. The cached login result is read straight from replayCache, without
 * collecting, by getJoinResultCache, userTags, oldSherlockUserInfo and getGameData. A separate
 * plain flag records the park unlock state and is not part of any flow.
 */
package com.brinovel.JoJoSherlock.feature.login

import cn.ralneza.build.jservice.utils.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.common.DistinguishConst
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.business.skipwords.vo.SkipWordsConfigHelper
import com.jaltetro.resources.SherlockDeviceUtils
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.game.aidl.GameAppPrivilegeInfo
import com.jaltetro.support.game.aidl.GameDataVo
import com.jaltetro.support.game.aidl.GamePrivilegeInfo
import com.jaltetro.support.game.aidl.GameUserInfo
import com.jaltetro.support.game.aidl.GameUserSettingInfo

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object JoinResultFlow {

    /**
     * This scope runs on the main dispatcher and is never cancelled in this object, so it lives as
     * long as the process.
     */
    private val mainScope = MainScope()
    /**
     * With replay = 1 only the newest result is kept; null may be emitted, and getJoinResultCache
     * then returns null just as it does before the first emission.
     */
    internal val joinResultFlow = MutableSharedFlow<JoinResult?>(replay = 1)
    internal val screenAdFlow = MutableSharedFlow<Boolean>(replay = 1)
    internal val userAdFlow = MutableSharedFlow<Boolean>(replay = 1)
    private var mParkUnlock = false


    /**
     * 发送登录结果
     */
    fun emitJoinResult(joinResult: JoinResult?) {
        // Emitting inside a launched coroutine keeps the caller from suspending, because emit can
        // wait while a slow collector is behind.
        mainScope.launch {
            joinResultFlow.emit(joinResult)
        }
    }

    /**
     * 接收登录结果，可以重复接收
     */
    fun joinResult() = joinResultFlow.asSharedFlow()

    /**
     * 用户登录结果
     */
    fun getJoinResultCache(): JoinResult? {
        // The replay cache stays empty until the first emission has run.
        return if (joinResultFlow.replayCache.isNotEmpty()) {
            joinResultFlow.replayCache[0]
        } else {
            null
        }
    }

    val userTags: MutableMap<String, Any>
        // 获取用户标签
        get() {
            val cache = joinResultFlow.replayCache
            // The cached result is used only when it carries a non-empty token; otherwise tags
            // come from UserHelper if the user is logged in, or start as an empty map.
            val userTags = if (cache.isNotEmpty() && !TextUtils.isEmpty(cache[0]?.userInfo?.token)) {
                // The cast does not copy, so the defaults added below are written into the map
                // this expression returns.
                cache[0]?.userTags as MutableMap<String, Any>? ?: mutableMapOf()
            } else {
                if (AccountHelper.isUserLogin()) {
                    UserHelper.getUserTags() as MutableMap<String, Any>
                } else {
                    mutableMapOf()
                }
            }
            // Only a completely empty map is marked as a visitor; a logged-in map that has other
            // keys keeps its own loginState.
            if (userTags.isEmpty()) {
                userTags["loginState"] = "visitor"
                userTags["abTag"] = UserHelper.getAbTag()
            }
            // Each default below is added only when its key is missing or null, so values that are
            // already present are never overwritten.
            if (userTags["newInstalled"] == null) {
                userTags["newInstalled"] = SherlockCacheManager.isNewInstallUser().toString()
            }
            if (userTags["deviceType"] == null) {
                userTags["deviceType"] = SherlockDeviceUtils.getDeviceType()
            }
            if (userTags["chooseAge"] == null) {
                // If the stored grade has no entry in gradeList, chooseAge is left unset.
                DistinguishConst.gradeList[SherlockCacheManager.distinguishGrade]?.let {
                    userTags["chooseAge"] = it
                }
            }
            return userTags
        }


    val oldSherlockUserInfo: UserInfo?
        get() {
            val cache = joinResultFlow.replayCache
            return if (cache.isNotEmpty()) {
                cache[0]?.userInfo
            } else {
                null
            }
        }

    /**
     * 获取阅读软件数据
     * @param joinResult 登录返回
     */
    fun getGameData(joinResult: JoinResult? = getJoinResultCache()): GameDataVo? {
        // Passing null explicitly still falls back to the cache; the method returns null only when
        // neither a result nor a cache is available.
        val result = joinResult ?: getJoinResultCache() ?: return null
        val userInfoInput = result.userInfo
        val userInfo = GameUserInfo(
            userInfoInput.userId,
            userInfoInput.token,
            userInfoInput.created,
            userInfoInput.emailCipher,
            userInfoInput.phoneCipher,
            userInfoInput.regMode,
            userInfoInput.ralneZaId,
            userInfoInput.bindStatus,
            userInfoInput.followStatus
        )

        // The setting and privilege parts stay null when the login result lacks them.
        var gameUserSettingInfo: GameUserSettingInfo? = null
        result.userSetInfo?.let {
            gameUserSettingInfo = GameUserSettingInfo(
                it.birthday,
                it.gender,
                it.header,
                it.headerCheckStatus,
                it.name,
                it.nicknameCheckStatus,
                it.studyProgress,
                it.studyEyeTime,
                it.defaultHeader,
                it.oldHeader,
                SkipWordsConfigHelper.getSkipWordsList(0),
                SkipWordsConfigHelper.getSkipWordsList(1)
            )
        }

        var gamePrivilegeInfo: GamePrivilegeInfo? = null
        result.userPrivilege?.let {
            gamePrivilegeInfo = GamePrivilegeInfo(
                GameAppPrivilegeInfo(
                    it.appPrivilege.expireTime, it.appPrivilege.validType
                )
            )
        }
        // The tags are sent on as a JSON string, or as null when the result has none.
        val userTags = result.userTags?.let {
            GsonUtils.toJson(it)
        }

        return GameDataVo(
            result.ucId,
            result.ucToken,
            userInfo,
            gameUserSettingInfo,
            gamePrivilegeInfo,
            userTags,
            result.isRegist
        )
    }

    /**
     * 发送激活广告flow
     * @param adPrepare 激活广告资源是否准备好
     */
    fun emitScreenAdFlow(adPrepare: Boolean) {
        mainScope.launch {
            screenAdFlow.emit(adPrepare)
        }
    }

    /**
     * 接受激活广告flow，可以重复接收
     */
    fun screenAd() = screenAdFlow.asSharedFlow()

    /**
     * 发送用户广告flow
     * @param adPrepare 用户广告资源是否准备好
     */
    fun emitUserAdFlow(adPrepare: Boolean) {
        mainScope.launch {
            userAdFlow.emit(adPrepare)
        }
    }

    /**
     * 接受用户广告flow，可以重复接收
     */
    fun userAd() = userAdFlow.asSharedFlow()

    /**
     * This flag is not a flow, so nothing is notified when it changes; callers read it through
     * parkUnlock.
     */
    fun setParkUnlock(unlock: Boolean) {
        mParkUnlock = unlock
    }

    fun parkUnlock(): Boolean {
        return mParkUnlock
    }
}
