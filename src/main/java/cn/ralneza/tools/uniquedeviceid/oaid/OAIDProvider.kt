/*
 * Supplies the OAID as a device id, trying an in-memory field, then MMKV storage, then a content
 * provider, and only then OAIDHelper. provideDeviceId blocks on a CountDownLatch until the
 * helper's listener fires. provideDeviceIdAsync returns null and reports through a callback. Both
 * load the msaoaidsec native library before any lookup, and both return early when
 * Build.VERSION.RELEASE is "7.1.2" or initialization is in progress. A non-empty id is saved to
 * MMKV.
 */
package cn.ralneza.tools.uniquedeviceid.oaid

import android.content.Context
import android.os.Build
import android.text.TextUtils
import cn.ralneza.tools.uniquedeviceid.IDeviceIdProvider
import cn.ralneza.tools.uniquedeviceid.utils.CPUtils
import cn.ralneza.tools.uniquedeviceid.utils.MMKVUtils
import com.bun.miitmdid.interfaces.IIdentifierListener
import java.util.concurrent.CountDownLatch

object OAIDProvider : IDeviceIdProvider{

    // 加载动态库 标识符
    @Volatile
    private var isPreInit:Boolean = false

    @Volatile
    private var isInit = false

    @Volatile
    private var isDuringInit = false

    @Volatile
    private var isAlreadyGetOAID = false

    const val DEFAULT_VALUE = "default"

    // oaid 缓存
    @Volatile
    private lateinit var oaid: String

    /**
     * 本地证书初始化失败时，获取远端证书的回调函数，用户自行定义
     */
    @Volatile
    var onLocalCertError:((OnCertErrorListener)->Unit)? = null

    private fun init() {
        // isDuringInit brackets preInit, so provide calls arriving meanwhile return an empty
        // string.
        isDuringInit = true
        preInit()
        isInit = true
        isDuringInit = false
    }

    /**
     * 先加载 msaoaidsec 库
     */
    fun preInit() {
        // The lock on the object means the library loads once even with concurrent callers;
        // setting isInit here lets a direct preInit call make later provide calls skip init().
        synchronized(this) {
            if (!isPreInit) {
                System.loadLibrary("msaoaidsec")
                isPreInit = true
                isInit = true
            }
        }
    }

    /**
     * 设置本地证书校验失败时获取远端证书的回调
     */
    fun onLocalCertError(getRemoteCert: (onCertError: OnCertErrorListener) -> Unit){
        this.onLocalCertError = getRemoteCert
    }


    override fun provideDeviceId(context: Context): String {
        if (Build.VERSION.RELEASE == "7.1.2") return ""
        if (isDuringInit) return ""
        if (!isInit) {
            init()
        }

        val storedDeviceId = getCacheValue(context)
        if (!TextUtils.isEmpty(storedDeviceId)) {
            return storedDeviceId
        }

        // Only the first caller queries the SDK. The lock holds the others, and once
        // isAlreadyGetOAID is set they return the stored oaid, which may be empty.
        synchronized(this) {
            if (!isAlreadyGetOAID) {
                val deviceId = getOAIDSync(context)
                oaid = deviceId
                isAlreadyGetOAID = true
            }
        }

        // An empty result is not persisted.
        if (!TextUtils.isEmpty(oaid)) {
            MMKVUtils.saveOAID(oaid, context)
        }
        return oaid
    }

    fun provideDeviceIdAsync(context: Context, callback: (String) -> Unit):String?{
        if (Build.VERSION.RELEASE == "7.1.2"){
            callback.invoke("")
            return ""
        }
        if (isDuringInit) return ""
        if (!isInit) init()

        val storedDeviceId = getCacheValue(context)
        if (!TextUtils.isEmpty(storedDeviceId)) return storedDeviceId

        // The callback receives DEFAULT_VALUE at once; when the SDK answers, getOAIDASync invokes
        // it again with the id or an empty string.
        if (!isAlreadyGetOAID){
            getOAIDASync(context,callback)
            isAlreadyGetOAID = true
        }
        callback.invoke(DEFAULT_VALUE)
        return null
    }

    private fun getCacheValue(context: Context):String{
        // Once oaid has been assigned, even to an empty string, it is returned without rereading
        // MMKV or the content provider.
        if (this::oaid.isInitialized) return oaid

        oaid = MMKVUtils.getOAID(context)
        if (!TextUtils.isEmpty(oaid)) return oaid

        oaid = CPUtils.getIDByContentProvider(context,"oaid=")
        // An id found through the content provider is copied into MMKV, so the next lookup finds
        // it there.
        if (!TextUtils.isEmpty(oaid)) {
            MMKVUtils.saveOAID(oaid, context)
            return oaid
        }
        return oaid
    }


    private fun getOAIDSync(context: Context): String {
        var oaid = ""
        val countDownLatch = CountDownLatch(1)
        // isSync true means that if a request is already running, the helper waits up to 3 seconds
        // for its result; a supplier that is unsupported, limited or empty leaves the result
        // empty.
        OAIDHelper.getDeviceId(context, true, IIdentifierListener { idSupplier ->
            if (idSupplier.isSupported && !idSupplier.isLimited &&
                !TextUtils.isEmpty(idSupplier.oaid)
            ) {
                oaid = idSupplier.oaid
            }
            countDownLatch.countDown()
        })
        // Blocks the calling thread until the helper invokes the listener.
        countDownLatch.await()
        return oaid
    }

    private fun getOAIDASync(context: Context, callback: (String) -> Unit){
        OAIDHelper.getDeviceId(context, false, IIdentifierListener { idSupplier ->
            if (idSupplier.isSupported && !idSupplier.isLimited &&
                !TextUtils.isEmpty(idSupplier.oaid)
            ) {
                oaid = idSupplier.oaid
                callback.invoke(oaid)
                MMKVUtils.saveOAID(oaid, context)
            } else {
                callback.invoke("")
            }
        })
    }

}
