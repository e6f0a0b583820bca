/*
 * Keeps the signed-in user's profile and related login data in a lazily opened single-process MMKV
 * store, and holds a temporary-VIP flag in memory. Setters that take a nullable value write it
 * when present and remove the key when null. The profile is also cached in memory, so
 * `getUserInfo` decodes from storage only while that cache is empty. `initAbTag` should run before
 * `getAbTag` or `getUserTags` rely on the tag, since neither creates one. The VIP flag lives in a
 * replaying shared flow that resets to false when the process restarts.
 */
package com.jaltetro.support.account.user

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.common.DistinguishConst
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.resources.SherlockDeviceUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

object UserHelper {

    /**
     * Held only in memory and never persisted, so it is 0 again after every process start.
     */
    private var mUserStage: Int = 0

    /**
     * Null means no profile has been loaded or saved yet, or it was cleared.
     */
    private var mUserVo: UserVo? = null

    private val mainScope by lazy { MainScope() }

    private val userKv: MMKV by lazy {
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "USER_CACHE")
    }

    /**
     * The profile is stored as a Parcelable, so its byte layout comes from `UserVo.writeToParcel`.
     */
    fun updateUserInfo(user: UserVo?) {
        user?.let {
            userKv.encode("USER_INFO", it)
            mUserVo = it
        }
        if (user == null) {
            userKv.remove("USER_INFO")
            mUserVo = null
        }
    }

    fun getUserInfo(): UserVo? {
        // A cache miss decodes from storage, and a null result leaves the cache empty, so the next
        // call decodes again.
        mUserVo?.let { return it }
        return userKv.decodeParcelable("USER_INFO", UserVo::class.java)
            .also { mUserVo = it }
    }

    fun lastLoginType(type: String?) {
        type?.let { userKv.encode("LAST_LOGIN_TYPE", it) }
        if (type == null) {
            userKv.remove("LAST_LOGIN_TYPE")
        }
    }

    fun lastLoginType(): String? {
        return userKv.decodeString("LAST_LOGIN_TYPE")
    }

    fun putOldSherlockToken(token: String?) {
        token?.let { userKv.putString("OLD_SHERLOCK_TOKEN", it) }
        if (token == null) {
            userKv.remove("OLD_SHERLOCK_TOKEN")
        }
    }

    fun getOldSherlockToken(): String? {
        return userKv.decodeString("OLD_SHERLOCK_TOKEN")
    }

    fun putOldSherlockUid(sherlockId: String?) {
        sherlockId?.let { userKv.putString("OLD_SHERLOCK_UID", it) }
        if (sherlockId == null) {
            userKv.remove("OLD_SHERLOCK_UID")
        }
    }

    fun getOldSherlockUid(): String? {
        return userKv.decodeString("OLD_SHERLOCK_UID")
    }

    fun setUserStage(stage: Int) {
        mUserStage = stage
    }

    fun userStage() = mUserStage

    fun initAbTag() {
        val abTag = userKv.decodeString("ABTag")
        Timber.i("JoJo  >>>  abTag: ${abTag}")
        // An existing non-empty tag is kept, so the bucket stays stable across launches; a roll of
        // 3 stores "ABTag_3".
        if (abTag.isNullOrEmpty()) {
            val abTagRandom = (0..9).random()
            userKv.encode("ABTag", "ABTag_${abTagRandom}")
        }
    }

    fun getAbTag(): String {
        // Returns an empty string when `initAbTag` has never stored a tag.
        return userKv.decodeString("ABTag", "").toString()
    }

    fun setAbTag(abTagRandom: Int) {
        // Overwrites unconditionally, unlike `initAbTag`.
        userKv.encode("ABTag", "ABTag_${abTagRandom}")
    }

    fun putUserTags(tags: Map<String, Any>?) {
        tags?.let {
            // Stored as JSON; when Gson parses it back into `Any` values, numbers come back as
            // `Double`.
            val tagStr = GsonUtils.toJson(it)
            userKv.encode("USER_TAGS", tagStr)
        }
        if (tags == null) {
            userKv.remove("USER_TAGS")
        }
    }

    fun getUserTags(): Map<String, Any> {
        val tagStr = userKv.decodeString("USER_TAGS")
        // A missing, empty or malformed value yields an empty map instead of throwing.
        val userTags: MutableMap<String, Any> = try {
            if (!TextUtils.isEmpty(tagStr)) {
                val stringObjectType =
                    GsonUtils.getMapType(String::class.java, Any::class.java)
                GsonUtils.fromJson<MutableMap<String, Any>>(tagStr, stringObjectType) ?: mutableMapOf()
            } else {
                mutableMapOf()
            }
        } catch (e: Exception) {
            mutableMapOf()
        }
        return finishUserTags(userTags)
    }

    private fun finishUserTags(userTags: MutableMap<String, Any>): Map<String, Any> {
        // An empty stored map marks a visitor, so `loginState` and `abTag` are added only in that
        // case.
        if (userTags.isEmpty()) {
            userTags["loginState"] = "visitor"
            userTags["abTag"] = getAbTag()
        }
        // Added on every call, overwriting any stored tags with the same names; `chooseAge` is
        // added only when the current grade has an entry in `gradeList`.
        userTags["newInstalled"] = SherlockCacheManager.isNewInstallUser().toString()
        userTags["deviceType"] = SherlockDeviceUtils.getDeviceType()
        DistinguishConst.gradeList[SherlockCacheManager.distinguishGrade]?.let {
            userTags["chooseAge"] = it
        }
        return userTags
    }

    fun putUserLogout(isLogout: Boolean) {
        userKv.encode("USER_LOGOUT", isLogout)
    }

    fun getUserLogout(): Boolean {
        // Defaults to false when the flag was never written.
        return userKv.decodeBool("USER_LOGOUT", false)
    }

    fun getUserMMKV(): MMKV {
        // Callers get the raw store and can change `USER_INFO` without updating the in-memory
        // `mUserVo`.
        return userKv
    }

    /**
     * Replay of 1 keeps the latest value for new collectors and for `getTemporarilyVip`.
     */
    private val _temporarilyVipFlow = MutableSharedFlow<Boolean>(replay = 1)

    fun setTemporarilyVip(value: Boolean) {
        // The emit runs in a coroutine on the main dispatcher, so a read right after this call may
        // still see the old value.
        mainScope.launch {
            _temporarilyVipFlow.emit(value)
        }
    }

    fun getTemporarilyVipFlow(): SharedFlow<Boolean> {
        return _temporarilyVipFlow.asSharedFlow()
    }

    fun getTemporarilyVip(): Boolean {
        // False until the first emission completes.
        return _temporarilyVipFlow.replayCache.firstOrNull() ?: false
    }
}
