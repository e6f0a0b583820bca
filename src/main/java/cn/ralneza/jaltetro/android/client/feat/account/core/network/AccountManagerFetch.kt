/*
 * Performs the account manager request through the repository's api and emits the whole wrapped
 * response into the supplied collector; if the call throws, nothing is emitted and the exception
 * propagates.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import kotlinx.coroutines.flow.FlowCollector

internal class AccountManagerFetch(private val repository: RemoteRepository) {

    /**
     * 请求成功后返回账号信息
     */
    suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<List<AccountManagerItem>>>
    ) = collector.emit(repository.api.accountManager())
}
