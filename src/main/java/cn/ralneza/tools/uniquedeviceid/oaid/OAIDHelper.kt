/*
 * Obtains the device OAID through MdidSdkHelper, loading a PEM certificate from assets before
 * calling InitSdk. getDeviceId lets the first caller run realGetDeviceId. Later callers get an
 * empty IdSupplierImpl, or, with isSync, poll the shared oaid field for up to 3 seconds.
 * realGetDeviceId routes the InitSdk return code: failing codes answer the listener with an empty
 * supplier, while the SDK callback stores the id in oaid and forwards it. On a certificate failure
 * with OAIDProvider.onLocalCertError set, that hook gets an OnCertErrorListener whose remote
 * certificate re-enters realGetDeviceId with fromRemoteCert true.
 */
package cn.ralneza.tools.uniquedeviceid.oaid

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object OAIDHelper {

    const val TAG = "DemoHelper"

    /**
     * Set once InitCert succeeds with the asset certificate, so later calls skip reloading it; it
     * stays false after a failing or throwing InitCert, so the next call tries again.
     */
    private var isCertInit = false
    var isSDKLogOn = false

    /**
     * Set by the first getDeviceId call and never reset in this object, so later calls take the
     * waiting branch instead of calling the SDK again.
     */
    @Volatile
    private var isAlreadyGetOAID = false

    const val HELPER_VERSION_CODE = 20220520

    /**
     * 本地证书校验失败时，交给远端证书获取回调的监听
     */
    private var onLocalCertError:OnCertErrorListener? = null

    /**
     * Runs when the object is first used; a mismatch between the SDK version code and
     * HELPER_VERSION_CODE is only logged, and an Error while reading it is caught, so the object
     * still initializes.
     */
    init {
        try {
            val sdkVersionCode = MdidSdkHelper.SDK_VERSION_CODE
            if (sdkVersionCode != HELPER_VERSION_CODE) {
                Log.w(TAG, "SDK version not match.")
            }
        } catch (e: Error) {
            Log.e(TAG, "get oaid SDK version in native catch error:${e.message}")
        }
    }

    /**
     * Last OAID delivered by the SDK callback in realGetDeviceId, empty until then; getDeviceId
     * polls it when isSync is true.
     */
    @Volatile
    var oaid = ""

    /**
     * 获取设备标识
     * <p>
     * @param cxt 建议使用全局 ApplicationContext
     * @param isSync 已在获取中时，是否最多等待 3 秒返回已获取到的 oaid
     * @param listener 结果回调
     */
    fun getDeviceId(cxt: Context, isSync:Boolean, listener: IIdentifierListener){
        if (isAlreadyGetOAID) {
            //防止重复获取
            if (isSync) {
                //拿不到同步直接返回空
                val t = SystemClock.elapsedRealtime()
                // Checks oaid repeatedly until it is non-empty or 3000 ms of elapsedRealtime pass.
                // For example, if the callback stores the id after 1200 ms, the listener gets a
                // supplier built from it. Otherwise the loop breaks at 3000 ms and falls through
                // to the empty supplier.
                while (true) {
                    if (oaid.isNotEmpty()){
                        listener.onSupport(IdSupplierImpl(oaid,"","",true,false,false))
                        return
                    }
                    if (SystemClock.elapsedRealtime() - t >= 3000) break
                }
            }
            // Reached without isSync, or after the wait times out, so the caller gets an empty
            // supplier.
            listener.onSupport(IdSupplierImpl())
        }else {
            // Marked before the SDK call so a caller arriving during the request takes the waiting
            // branch; only the OAID is requested, not the VAID or AAID.
            isAlreadyGetOAID = true
            realGetDeviceId(cxt, true , false, false, listener = listener)
        }
    }

    /**
     * Certificate text received through getRemoteCertFinish, read by realGetDeviceId when
     * fromRemoteCert is true.
     */
    @Volatile
    var mRemoteCert = ""

    fun realGetDeviceId(
        cxt: Context,
        isGetOAID:Boolean,
        isGetVAID:Boolean,
        isGetAAID:Boolean,
        fromRemoteCert:Boolean = false,
        listener: IIdentifierListener
    ) {
        // The asset certificate is loaded until one InitCert succeeds; if the asset can't be read,
        // loadPemFromFile returns an empty string and InitCert receives that.
        if (!isCertInit) {
            try {
                //加载证书
                isCertInit = MdidSdkHelper.InitCert(cxt, loadPemFromFile(cxt))
            } catch (e: Error) {
                Log.e(TAG, "cert init failed with error:${e.message}")
            }
            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed")
            }
        }

        // Whatever isCertInit says, the remote certificate is passed to InitCert on every such
        // call, and its result is not recorded.
        if (fromRemoteCert) {  //如果是要通过远端证书调用，再重新加载 InitCert
            Log.w(TAG, "通过远端证书 MdidSdkHelper.InitCert")
            try {
                MdidSdkHelper.InitCert(cxt, mRemoteCert)
            } catch (e: Error) {
                Log.e(TAG, "fromRemoteCert >> cert init failed with error:${e.message}")
            }
        }

        try {
            // An Error while setting the 3000 ms SDK timeout is only printed; the request still
            // goes on to InitSdk.
            MdidSdkHelper.setGlobalTimeout(3000)
        } catch (e: Error) {
            e.printStackTrace()
        }

        //不支持时返回的空提供者
        val idSupplier = IdSupplierImpl()

        var _retCode = 0
        try {
            Log.w(TAG, "MdidSdkHelper.InitSdk 被调用，thread=${Thread.currentThread().name}")
            _retCode = MdidSdkHelper.InitSdk(
                cxt,
                isSDKLogOn, //日志打印
                isGetOAID,  //是否获取OAID
                isGetVAID, //是否获取VAID
                isGetAAID, //是否获取AAID
                object : JojoIdentifierListener {
                    // The id is stored in the shared oaid before forwarding, so getDeviceId
                    // callers waiting with isSync can see it.
                    override fun onSupport(it: IdSupplier) {
                        oaid = it.oaid
                        listener.onSupport(it)
                    }
                }
            )
        } catch (e: Error) {
            //此处只返回空提供者，供后续备选方案使用...
            listener.onSupport(idSupplier)
            Log.e(TAG, "get oaid catch error:${e.message}")
            // Skips the return-code handling, since the listener has already been answered.
            return
        }

        // The sync and async success codes only log, because the result reaches the listener
        // through the SDK callback above; unrecognized codes also only log.
        when (_retCode) {
            1008610 -> {
                Log.i(TAG, "result ok (sync)")
            }
            1008614 -> {
                Log.i(TAG, "result delay (async)")
            }
            1008616 -> {
                Log.e(TAG, "cert not init or check not pass")
                // A second certificate failure, after the remote certificate was used, ends with
                // the empty supplier instead of asking for another remote certificate.
                if (fromRemoteCert) {
                    Log.e(TAG, "远端证书也获取 oaid 失败了！！！")
                    listener.onSupport(idSupplier)
                }else {
                    if (OAIDProvider.onLocalCertError == null){
                        Log.e(TAG, "没有开启远端证书功能，直接返回结果")
                        listener.onSupport(idSupplier)
                    }else {
                        // When the hook reports a non-blank certificate, it is stored in
                        // mRemoteCert and realGetDeviceId runs again with the same flags and
                        // caller listener, plus fromRemoteCert true. A blank or null certificate
                        // ends with the empty supplier.
                        onLocalCertError = object :OnCertErrorListener{
                            override fun getRemoteCertFinish(remoteCert: String?) {
                                if (remoteCert.isNullOrBlank()){
                                    Log.e(TAG, "有远端证书，但是内容为空")
                                    listener.onSupport(idSupplier)
                                }else {
                                    Log.w(TAG, "有远端证书 >> $remoteCert")
                                    mRemoteCert = remoteCert
                                    //需要再次初始化证书，调用 realGetDeviceId
                                    realGetDeviceId(cxt, isGetOAID, isGetVAID, isGetAAID, true, listener)
                                }
                            }
                        }
                        OAIDProvider.onLocalCertError?.invoke(onLocalCertError!!)
                    }
                }
            }
            1008613 -> {
                Log.w(TAG, "failed to load config file")
                listener.onSupport(idSupplier)
            }
            1008611 -> {
                Log.w(TAG, "manufacturer not supported")
                listener.onSupport(idSupplier)
            }
            1008612 -> {
                Log.w(TAG, "device not supported")
                listener.onSupport(idSupplier)
            }
            1008615 -> {
                Log.w(TAG, "sdk call error")
                listener.onSupport(idSupplier)
            }
            else -> {
                Log.w(TAG, "getDeviceIds: unknown code: $_retCode")
            }
        }

    }

    /**
     * 加载证书文件
     *
     * @return pem文件字符串
     */
    private fun loadPemFromFile(context: Context): String {
        try {
            // Reads the asset line by line and appends '\n' after each line, so the result ends
            // with a newline; on IOException the empty string below is returned.
            val inputStream: InputStream = context.assets.open("cn.ralneza.android.oaid.pem")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val sb = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                sb.append(line)
                sb.append('\n')
            }
            return sb.toString()
        } catch (e: IOException) {
            Log.e(TAG, "loadPemFromAssetFile failed")
        }
        return ""
    }

}
