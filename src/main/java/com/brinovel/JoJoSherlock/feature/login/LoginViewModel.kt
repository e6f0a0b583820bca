package com.brinovel.JoJoSherlock.feature.login

import androidx.lifecycle.ViewModel
import com.jaltetro.base.network.response.ResponseWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The join of a signed-in user, for the screens that run it themselves.
 */
class LoginViewModel : ViewModel() {

    private val loginRepository by lazy { LoginRepository() }

    fun userJoin(ucId: String, ucToken: String, credentialType: String, wechatId: String): Flow<ResponseWrapper<JoinResult>> =
        flow { emit(loginRepository.userJoin(ucId, ucToken, credentialType, wechatId)) }.flowOn(Dispatchers.IO)
}
