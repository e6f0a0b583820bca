/*
 * Obtains an OAID certificate from a remote config service and passes it to DeviceIdHelper when
 * its local certificate fails. init starts the remote request on a main-scope coroutine and
 * registers a local-error callback; the two meet only through a shared channel. The request side
 * sends the certificate into the channel, while the error side waits up to two seconds, closes the
 * channel, then reports the certificate or null through the callback.
 */
package com.brinovel.JoJoSherlock.feature.initialize

import cn.ralneza.tools.uniquedeviceid.DeviceIdHelper
import com.jaltetro.base.configplatform.ConfigDataWrapper
import com.jaltetro.base.configplatform.ConfigPlatformImpl
import com.jaltetro.base.configplatform.ConfigPlatformRequest
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.advertisement.optString
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

object DeviceIdSdk {
    private const val OAID_CERTIFICATE_AD = "OAIDCertificateAd"
    /**
     * Created with no capacity, so a send suspends until the error handler is receiving.
     */
    private val mRemoteDeviceIdCerChannel =
        Channel<String>()

    fun init() {
        DeviceIdHelper.preInit()
        MainScope().launch(CoroutineExceptionHandler { _, throwable ->
            Timber.w("DeviceId,requestDeviceIdCer has err:$throwable")
        }) {
            requestDeviceIdCer()
        }

        DeviceIdHelper.onLocalCertError {
            MainScope().launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                Timber.w("DeviceId,localCert has err:${throwable}")
            }) {
                val time = System.currentTimeMillis()
                Timber.i("DeviceId,oaid cer init error,request start,start time=$time")
                // Wait at most 2000ms for the remotely requested certificate
                val remoteCert = withTimeoutOrNull(2000) {
                    mRemoteDeviceIdCerChannel.receive()
                }
                // Once closed, requestDeviceIdCer sees isClosedForSend and returns without
                // sending.
                mRemoteDeviceIdCerChannel.close()
                Timber.i(
                    "DeviceId,oaid cer request end,isSuccess=${remoteCert != null},use time=${
                        System.currentTimeMillis() - time
                    }ms"
                )
                it.getRemoteCertFinish(remoteCert)
            }
        }
    }

    private suspend fun requestDeviceIdCer() {
        Timber.i("DeviceId,requestDeviceIdCer")

        // User tag values are stringified to form the request parameters.
        val paramas = UserHelper.getUserTags().map {
            it.key to it.value.toString()
        }.toMap()

        val configPlatformRequest = ConfigPlatformRequest(
            OAID_CERTIFICATE_AD,
            paramas
        )
        val response = ConfigPlatformImpl().obtainConfig(configPlatformRequest)
        val cerString =
            (response.data as ConfigDataWrapper?)?.getConfigValueObj()?.optString("certificateContent")
        // Returns without sending, so a waiting handler times out and reports null.
        if (cerString.isNullOrEmpty()) {
            Timber.w("DeviceId,oaid cer request is fail,message is null")
            return
        }
        Timber.i("DeviceId,oaid cer request is success")
        if (mRemoteDeviceIdCerChannel.isClosedForSend) {
            return
        }
        mRemoteDeviceIdCerChannel.send(cerString)
    }

}
