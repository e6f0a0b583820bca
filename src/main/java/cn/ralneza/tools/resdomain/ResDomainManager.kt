/*
 * Sets up MMKV storage and a client for the given environment. It then runs the CDN list request
 * and URL lookups on IO coroutines, and results reach the caller's callback.
 */
package cn.ralneza.tools.resdomain

import android.content.Context
import cn.ralneza.tools.resdomain.callback.IGetUrlCallback
import cn.ralneza.tools.resdomain.log.LogProxy
import cn.ralneza.tools.resdomain.log.LogProxyImpl
import cn.ralneza.tools.resdomain.net.ResDomainClient
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object ResDomainManager {

    private var mainScope: CoroutineScope = MainScope()
    /**
     * If getRealUrl is called before init, it fails inside its coroutine because this is unset.
     */
    private lateinit var resClient: ResDomainClient

    fun init(environment: Int, context: Context) {
        MMKV.initialize(context)
        resClient = ResDomainClient(environment)
        // init returns without waiting for this request.
        mainScope.launch(Dispatchers.IO) {
            resClient.requestCdnList()
        }
    }

    fun getRealUrl(url: String, callback: IGetUrlCallback) {
        mainScope.launch(Dispatchers.IO) {
            resClient.getRealUrl(url, callback)
        }
    }

    fun setLogProxy(logProxy: LogProxy) {
        LogProxyImpl.instance.setLogProxy(logProxy)
    }
}
