/*
 * Wraps MainApi calls so thrown exceptions come back as failed ResponseWrapper values.
 * saveStudyStage runs fire-and-forget on an IO coroutine and writes the mapped server stage into
 * UserHelper and GameManager, while callers await addTeacherInfo directly.
 */
package com.brinovel.JoJoSherlock.feature.main.network

import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.game.core.GameManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MainRepository {
    private val mainScope = MainScope()

    /**
     * Built on first use, so constructing the repository creates no service.
     */
    private val mainApi: MainApi by lazy {
        NetworkManager.createService(MainApi::class.java)
    }

    private suspend fun studyStage(): ResponseWrapper<Int> = try {
        mainApi.studyStage()
    } catch (e: Exception) {
        ResponseWrapper("ERROR", e.message ?: "网络请求失败")
    }

    fun saveStudyStage() {
        mainScope.launch(Dispatchers.IO) {
            // When data is null, nothing is saved and no stored stage changes.
            studyStage().data?.let {
                // 服务端阶段 2、3 对应本地阶段 1、2，其余为 0
                val stage = when (it) {
                    2 -> 1
                    3 -> 2
                    else -> 0
                }
                UserHelper.setUserStage(stage)
                // UserHelper is written on every fetch, but GameManager only when its stage
                // differs.
                if (stage != GameManager.studyStage) {
                    GameManager.setStudyStage(stage)
                }
            }
        }
    }

    suspend fun addTeacherInfo(): ResponseWrapper<AddTeacherEntity> = try {
        mainApi.addTeacherInfo()
    } catch (_: Throwable) {
        ResponseWrapper.fail("网络请求失败")
    }
}
