/*
 * Sends a model request to remoteApi.modelGet using only the request path and reports the outcome
 * through the Authorizer success or failure callbacks.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.model

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.HttpRequestModel

class ModelGetAuthorizer : Authorizer<HttpRequestModel, Boolean>(AuthType.ModelGet) {

    override fun onAuthorize(data: HttpRequestModel?) {
        // A null request never reaches remoteApi and fails at once with code 10001.
        data?.let {
            // Inside the callbacks, it is the callback's own argument, not the request.
            remoteApi.modelGet(path = it.path, {
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        } ?: kotlin.run {
            resultFailed(OperationError(10001, "data is null"))
        }
    }
}
