package com.jaltetro.bridge.api

import android.net.Uri
import android.util.ArrayMap

import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.api.collection.Endpoint
import com.jaltetro.bridge.base.MediatorInterface
import com.jaltetro.bridge.core.Hybrid
import com.jaltetro.bridge.core.UriHandler
import com.jaltetro.bridge.dto.MediatorResult
import com.jaltetro.bridge.dto.ResultSuccess
import com.jaltetro.mediator.base.AndroidMediator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

abstract class BridgeApi : UriHandler {
    internal var hybrid: Hybrid? = null

    override fun handleUri(engineType: MediatorInterface.GameEngineType, uri: Uri) {
        // Both branches give the last path segment, so /user/getInfo selects getInfo.
        val method =
            if (uri.pathSegments.size > 1) uri.pathSegments[uri.pathSegments.size - 1]
            else uri.pathSegments[0]
        val param = uri.getQueryParameter(KEY_PARAMETER)
        val reqSn = uri.getQueryParameter(KEY_REQUEST_SN)
        val endpoint = getEndpoint(method)
        if (reqSn.isNullOrEmpty() || endpoint == null) {
            // A missing serial is replied to with an empty string, so the caller cannot match that
            // error to a request.
            hybrid?.scriptBridge?.invoke("reqSn or endpoint is null.", reqSn ?: "", true)
        } else {
            AndroidMediator.getInstance().putRecycleCallback(reqSn, engineType)
            Observable.just(endpoint)
                .map { it.invoke(param, reqSn) ?: it }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .timeout(60, TimeUnit.SECONDS)
                .subscribe({
                    handleResult(it, reqSn)
                }, {
                    hybrid?.scriptBridge?.invoke(it.message ?: "", reqSn, true)
                    it.printStackTrace()
                })
        }
    }

    private fun handleResult(result: Any?, reqSn: String) {
        when {
            // Each item the returned stream emits is sent separately. A MediatorResult decides for
            // itself whether the callback is recycled.
            result is Observable<*> -> {
                (result as Observable<Any>)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        if (it is MediatorResult) {
                            hybrid?.scriptBridge?.invoke(it, reqSn, it.recycleCallback)
                        } else {
                            hybrid?.scriptBridge?.invoke(it, reqSn, true)
                        }
                    }, {
                        hybrid?.scriptBridge?.invoke(it.message ?: "", reqSn, true)
                        it.printStackTrace()
                    })
            }

            result is MediatorResult -> {
                hybrid?.scriptBridge?.invoke(result, reqSn, result.recycleCallback)
            }

            // Any other value, including null, is sent as is with recycling on.
            result !is Endpoint -> {
                hybrid?.scriptBridge?.invoke(result, reqSn, true)
            }

            else -> {
                // Reached only through the null-to-endpoint substitution in handleUri.
                hybrid?.scriptBridge?.invoke(ResultSuccess(), reqSn, true)
            }
        }
    }

    private val endpoints = ArrayMap<String, Endpoint?>()
    /**
     * Only found endpoints count as cached. A name stored with null falls through ?: and is
     * scanned again on every call.
     */
    private fun getEndpoint(method: String): Endpoint? = endpoints[method] ?: generateEndpoint(method)

    private fun generateEndpoint(methodName: String): Endpoint? {
        var endpoint: Endpoint? = null
        // The scan covers public methods, inherited ones included. If several annotated overloads
        // share the name, the last one in reflection order wins.
        javaClass.methods.forEach {
            if (it.isAnnotationPresent(ApiEndpoint::class.java) && it.name == methodName) {
                endpoint = Endpoint(this, it)
            }
        }
        endpoints[methodName] = endpoint
        return endpoint
    }

    @Suppress("unused")
    companion object {
        private const val KEY_PARAMETER = "param"
        private const val KEY_REQUEST_SN = "req_sn"
    }
}
