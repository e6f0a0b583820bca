/*
 * Exposes privilege network calls as cold flows: each function wraps one service request, runs it
 * on the IO dispatcher, and logs any exception instead of passing it on.
 */
package com.jaltetro.support.account.privilege.repository

import androidx.lifecycle.ViewModel
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.base.network.response.ResponseWrapperOld
import com.jaltetro.support.account.user.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PrivilegeViewModel : ViewModel() {
    var isShowPag = false

    /**
     * Created on first use, so no service is built until a request runs.
     */
    private val mRepository by lazy {
        NetworkManager.createService(PrivilegeApi::class.java)
    }

    fun activePrivilege(): Flow<ResponseWrapper<ActivePrivilege>> {
        // Nothing is requested until the flow is collected; if the call throws, catch prints the
        // trace and the flow completes without emitting.
        return flow {
            emit(mRepository.activePrivilege())
        }.flowOn(Dispatchers.IO).catch { it.printStackTrace() }
    }

    fun ignorePendingPrivilege(): Flow<ResponseWrapper<Boolean>> {
        return flow {
            emit(mRepository.ignorePendingPrivilege())
        }.flowOn(Dispatchers.IO).catch { it.printStackTrace() }
    }

    fun exchangeCode(userId: String, exchangeCode: String): Flow<ResponseWrapperOld<Any?>> {
        return flow {
            // A null token is sent as an empty header value.
            val map = mutableMapOf<String, String>(
                "tm-useragent-appuserauthtoken" to (UserHelper.getOldSherlockToken() ?: "")
            );
            emit(mRepository.exchangeCode(map, userId, exchangeCode))
        }.flowOn(Dispatchers.IO).catch { it.printStackTrace() }
    }
}
