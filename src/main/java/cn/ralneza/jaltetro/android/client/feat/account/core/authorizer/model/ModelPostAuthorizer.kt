/*
 * Sends a model request's path and params to remoteApi.modelPost and reports the Boolean outcome
 * through the Authorizer result callbacks.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.model

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.HttpRequestModel

class ModelPostAuthorizer : Authorizer<HttpRequestModel, Boolean>(AuthType.ModelPost) {

    override fun onAuthorize(data: HttpRequestModel?) {
        // A null request fails immediately with code 10001 and makes no remote call.
        data?.let {
            // Unlike the get variant, params are sent along with the path.
            remoteApi.modelPost(path = it.path, it.params, {
                resultSucceed(it)
            }, {
                resultFailed(it)
            })
        } ?: kotlin.run {
            resultFailed(OperationError(10001, "data is null"))
        }
    }
}
