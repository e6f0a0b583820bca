/*
 * Wraps the WeChat open SDK behind one lazily created, process-wide instance that sends login,
 * QR-code login, mini-program launch, payment and share requests, and fans the outcomes out to
 * registered listener lists. init must run first, because every request goes through mWxApi with a
 * safe call and silently does nothing while it is null. Results reach listeners only when
 * callAuthorizeListener, callShareMessageListener or callPaymentListener is invoked, or when the
 * QR-code OAuth listener fires. Local failures such as a missing file, an oversized image or a
 * failed order fetch are reported straight to the share or payment listeners with code -1.
 */
package com.jaltetro.biz.wechat

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.biz.wechat.authorize.AuthorizeEntity
import com.jaltetro.biz.wechat.authorize.IWeChatAuthorizeListener
import com.jaltetro.biz.wechat.payment.IWeChatPaymentListener
import com.jaltetro.biz.wechat.payment.PaymentEntity
import com.jaltetro.biz.wechat.payment.PaymentRequestEntity
import com.jaltetro.biz.wechat.share.IWeChatShareMessageListener
import com.jaltetro.biz.wechat.wxapi.WxCallbackInterceptor
import com.jaltetro.lib.info.InfoManager
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.File
import kotlin.LazyThreadSafetyMode

class WeChatHelper private constructor() {


    companion object {
        /**
         * SYNCHRONIZED lazy means concurrent first calls to getInstance still build exactly one
         * helper, so every caller shares the same app id, SDK handle and listener lists.
         */
        private val mInstance: WeChatHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeChatHelper() }

        @JvmStatic
        fun getInstance(): WeChatHelper = mInstance

        const val SCOPE_USER_INFO = "snsapi_userinfo"
        const val STATE_NONE = "none"

        /**
         * Passed through unchanged as the mini-program type in openMiniProgram and
         * openOldMiniProgram.
         */
        const val TYPE_RELEASE = 0
        const val TYPE_TEST = 1
        const val TYPE_PREVIEW = 2

        /**
         * Scene values for the share methods; each share method defaults its scene to 0, the same
         * value as SHARE_TO_SESSION.
         */
        const val SHARE_TO_SESSION = 0
        const val SHARE_TO_TIME_LINE = 1
        const val SHARE_TO_FAVORITE = 2
    }

    private var mAppId = ""
    private var mWxApi: IWXAPI? = null
    /**
     * Created on the first authorizeQrCode call and reused afterwards, so later calls do not pile
     * up new listener objects.
     */
    private var mOAuthListener: OAuthListener? = null
    private val mHttpClient by lazy { OkHttpClient.Builder().build() }
    /**
     * Stays null until registerWxCallbackInterceptor is called; passing null clears it.
     */
    internal var mWxCallbackInterceptor: WxCallbackInterceptor? = null

    fun getAppId(): String {
        return mAppId
    }

    fun getWxApi(): IWXAPI? = mWxApi

    /**
     * Calling this again replaces the app id and SDK handle; requests sent before the first call
     * are dropped because mWxApi is still null.
     */
    fun init(context: Context, appId: String) {
        mAppId = appId
        mWxApi = WXAPIFactory.createWXAPI(context, appId)
        mWxApi?.registerApp(appId)
    }

    fun registerWxCallbackInterceptor(interceptor: WxCallbackInterceptor?) {
        this.mWxCallbackInterceptor = interceptor
    }

    /**
     * A plain list, so one listener registered twice is called twice, and unregistering removes
     * only the first match.
     */
    private val mAuthorizeListeners = mutableListOf<IWeChatAuthorizeListener>()

    fun registerAuthorizeListener(listener: IWeChatAuthorizeListener) {
        mAuthorizeListeners.add(listener)
    }

    fun unregisterAuthorizeListener(listener: IWeChatAuthorizeListener) {
        mAuthorizeListeners.remove(listener)
    }

    /**
     * Each listener, in registration order, gets either the whole entity on success or the error
     * code with a null error string turned into an empty string.
     */
    fun callAuthorizeListener(authorize: AuthorizeEntity) {

        mAuthorizeListeners.forEach {
            if (authorize.isAuthorizeSuccess()) {
                it.authorizeSuccess(authorize)
            } else {
                val errCode = authorize.errCode
                var errStr = authorize.errStr
                if (errStr == null) {
                    errStr = ""
                }
                it.authorizeFail(errCode, errStr)
            }
        }
    }

    private val mShareMessageListeners = mutableListOf<IWeChatShareMessageListener>()

    fun registerShareMessageListener(listener: IWeChatShareMessageListener) {
        mShareMessageListeners.add(listener)
    }

    fun unregisterShareMessageListener(listener: IWeChatShareMessageListener) {
        mShareMessageListeners.remove(listener)
    }

    /**
     * Error code 0 means success; any other code is passed through, with a null message sent as an
     * empty string.
     */
    fun callShareMessageListener(errorCode: Int, errorMessage: String?) {

        mShareMessageListeners.forEach {
            if (errorCode == 0) {
                it.shareMessageSuccess()
            } else {
                var errMessage = errorMessage
                if (errMessage == null) {
                    errMessage = ""
                }
                it.shareMessageFail(errorCode, errMessage)
            }
        }
    }

    private val mPaymentListeners = mutableListOf<IWeChatPaymentListener>()

    fun registerPaymentListener(listener: IWeChatPaymentListener) {
        mPaymentListeners.add(listener)
    }

    fun unregisterPaymentListener(listener: IWeChatPaymentListener) {
        mPaymentListeners.remove(listener)
    }

    /**
     * payResult 0 means success; any other value goes to paymentFail with a null message replaced
     * by an empty string.
     */
    fun callPaymentListener(entity: PaymentEntity) {

        mPaymentListeners.forEach {
            if (entity.payResult == 0) {
                it.paymentSuccess()
            } else {
                val code = entity.payResult
                var msg = entity.payMessage
                if (msg == null) {
                    msg = ""
                }
                it.paymentFail(code, msg)
            }
        }
    }

    /**
     * Appends the current epoch milliseconds to the prefix, so "image" yields "image" followed by
     * the digits; with a null prefix only the digits remain.
     */
    private fun buildTransaction(transaction: String?): String {
        return if (transaction != null) {
            transaction + System.currentTimeMillis()
        } else {
            System.currentTimeMillis().toString()
        }
    }

    /**
     * Reports false before init, as well as when the SDK says WeChat is not installed.
     */
    fun isWeChatInstall(): Boolean = mWxApi?.isWXAppInstalled ?: false

    fun openWeChat() {
        mWxApi?.openWXApp()
    }

    /**
     * Only sends the request; the outcome arrives later through callAuthorizeListener.
     */
    fun authorize(scope: String = SCOPE_USER_INFO, state: String = STATE_NONE) {

        val req = SendAuth.Req()
        req.scope = scope
        req.state = state
        req.transaction = buildTransaction("authorize")
        mWxApi?.sendReq(req)
    }

    /**
     * Starts a scan-to-login session and reports its progress to the authorize listeners: first
     * the QR image, then the scan, then a final success or failure.
     */
    fun authorizeQrCode(appId: String, scope: String, nonceStr: String, timestamp: String, signature: String) {

        val oAuth: IDiffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth()
        if (mOAuthListener == null) {
            mOAuthListener = object : OAuthListener {

                override fun onAuthGotQrcode(qrcodeImgPath: String?, imgBuf: ByteArray?) {

                    if (mAuthorizeListeners.isNotEmpty()) {
                        mAuthorizeListeners.forEach {
                            it.authorizeQrCode(qrcodeImgPath, imgBuf)
                        }
                    }
                }

                override fun onQrcodeScanned() {

                    if (mAuthorizeListeners.isNotEmpty()) {
                        mAuthorizeListeners.forEach {
                            it.authorizing()
                        }
                    }
                }

                override fun onAuthFinish(errCode: OAuthErrCode, authCode: String?) {

                    if (mAuthorizeListeners.isNotEmpty()) {
                        mAuthorizeListeners.forEach {
                            // On success a fresh entity with errCode 0 and type 0 is built around
                            // the returned code; on failure only the numeric code and a fixed
                            // message are passed on.
                            if (errCode.code == 0) {
                                it.authorizeSuccess(
                                    AuthorizeEntity(
                                        authCode,
                                        errCode = 0,
                                        type = 0,
                                        errStr = "SUCCESS"
                                    )
                                )
                            } else {
                                it.authorizeFail(errCode.code, "Get authorize code error")
                            }
                        }
                    }
                }
            }
        } else {
            // The shared listener is removed before the new session is started with it again.
            oAuth.removeListener(mOAuthListener)
        }

        // Detach runs before each auth, so every call begins a new session instead of joining an
        // earlier one.
        oAuth.detach()
        oAuth.auth(appId, scope, nonceStr, timestamp, signature, mOAuthListener)
    }

    /**
     * @param originId    original id of the mini program
     * @param path        jump path
     * @param type        0:release, 1:test, 2:preview
     * @param productKey  product key appended to the query
     * @param extMap      extended request parameters: [String, String]
     */
    fun openMiniProgram(
        originId: String,
        path: String? = null,
        type: Int = 0,
        productKey: String,

        extMap: Map<String, String>? = null
    ) {

        val req = WXLaunchMiniProgram.Req()
        req.userName = originId
        // addQuery returns an empty string when path is null or empty, so the launch then carries
        // no path at all.
        req.path = addQuery(path, productKey, extMap)
        req.miniprogramType = type
        mWxApi?.sendReq(req)
    }

   /**
    * Unlike openMiniProgram, builds the path by string concatenation, so extra keys that are
    * already in the path are appended a second time instead of being skipped.
    */
   fun openOldMiniProgram(
        originId: String,
        path: String? = null,
        type: Int = 0,
        productKey: String,
        extMap: Map<String, String>? = null
    ) {

        val req = WXLaunchMiniProgram.Req()
        req.userName = originId
        // Path "pages/home" with key "k" becomes
        // "pages/home?productKey=k&channel=…&platform=Android", while "pages/home?a=1" gets
        // "&productKey=…" after it.
        req.path = (path ?: "") + addOldQuery(path, productKey, extMap)
        req.miniprogramType = type
        mWxApi?.sendReq(req)
    }


    private fun addOldQuery(path: String?, productKey: String, extMap: Map<String, String>? = null): String {
        var query = "productKey=$productKey&channel=${InfoManager.getAppInfo().channel}&platform=Android"
        extMap?.forEach {
            // Values are appended without URL encoding, in the map's own iteration order.
            query = "$query&${it.key}=${it.value}"
        }
        return if (path.isNullOrEmpty()) {
            "?$query"
        } else if (path.contains("?")) {
            "&$query"
        } else {
            "?$query"
        }
    }


    /**
     * Parses the path as a Uri and appends productKey, channel, platform and the extMap entries,
     * skipping any key the path already has in its query.
     */
    private fun addQuery(path: String?, productKey: String, extMap: Map<String, String>? = null): String {
        val uri = if (path.isNullOrEmpty()) null else Uri.parse(path)
        val queryNames = uri?.queryParameterNames

        val queryExt = if (extMap != null) {
            HashMap(extMap)
        } else HashMap()
        // Set after the extMap copy, so these three fixed keys override entries with the same
        // names in extMap.
        queryExt["productKey"] = productKey
        queryExt["channel"] = InfoManager.getAppInfo().channel
        queryExt["platform"] = "Android"
        val builder = uri?.buildUpon()
        // HashMap iteration order is unspecified, so the order of the appended parameters is not
        // fixed.
        queryExt.forEach {
            if (queryNames?.contains(it.key) == false) builder?.appendQueryParameter(it.key, it.value)
        }
        return builder?.build()?.toString() ?: ""
    }

    /**
     * Fetches a prepared order on the IO dispatcher, then sends the PayReq from the calling
     * context.
     */
    suspend fun payment() {
        val paymentRequest = withContext(Dispatchers.IO) {
            val json = mHttpClient.fetchJson("https://wxpay.wxutil.com/pub_v2/app/app_pay.php")

            // A missing errcode counts as 0, so a response without it is parsed as a success and
            // each required field is read with getString.
            var code = json.optInt("errcode", 0)
            if (code == 0) {

                val payReq = PayReq()
                payReq.appId = json.getString("appid")
                payReq.partnerId = json.getString("partnerid")
                payReq.prepayId = json.getString("prepayid")
                payReq.nonceStr = json.getString("noncestr")
                payReq.packageValue = json.getString("package")
                payReq.sign = json.getString("sign")
                payReq.extData = "app data"
                PaymentRequestEntity(code, "Success", payReq)
            } else {
                var message = json.optString("errmsg")
                PaymentRequestEntity(code, message)
            }
        }

        val payReq = paymentRequest.payReq
        if (paymentRequest.payResult == 0 && payReq != null) {
            mWxApi?.sendReq(payReq)
        } else {
            // A server-side failure reaches listeners as -1 with the server's errmsg, not the
            // server's own code; a successful send notifies nobody here.
            callPaymentListener(PaymentEntity(-1, paymentRequest.payMessage))
        }
    }


    private fun share(message: WXMediaMessage, scene: Int = 0, transaction: String? = null) {

        val req = SendMessageToWX.Req()
        // With a null transaction the request keeps its own default transaction instead of one
        // from buildTransaction.
        if (transaction != null) {
            req.transaction = transaction
        }
        req.message = message
        req.scene = scene
        mWxApi?.sendReq(req)
    }

    fun shareText(text: String, scene: Int = 0) {

        val textObj = WXTextObject(text)
        val msg = WXMediaMessage(textObj)
        // The text also serves as the description.
        msg.description = text
        share(message = msg, scene = scene, transaction = buildTransaction("text"))
    }

    fun shareImage(filePath: String, title: String? = null, desc: String? = null, scene: Int = 0) {
        val file = File(filePath)
        if (!file.exists()) {
            callShareMessageListener(-1, "media resource not found")
            return
        }
        // 10485760 bytes is 10 × 1024 × 1024, the 10 MB limit named by the tip string.
        if (file.length() > 10485760L) {
            callShareMessageListener(-1, StringUtils.getString(R.string.tip_size_over_10m))
            return
        }
        val bitmap = android.graphics.BitmapFactory.decodeFile(filePath)
        val imageObject = WXImageObject()
        imageObject.imagePath = filePath
        val msg = WXMediaMessage(imageObject)
        if (title != null) {
            msg.title = title
        }
        if (desc != null) {
            msg.description = desc
        }
        // The decoded bitmap only supplies a 150×150 thumbnail; the full image is sent by path.
        msg.thumbData = bitmap.compressBitmapBytes(150, 150, true)

        share(message = msg, scene = scene, transaction = buildTransaction("image"))
    }

    /**
     * Shares through a FileProvider content uri instead of a raw path, after granting WeChat's
     * package read access to that uri.
     */
    fun shareImage(context: Context, filePath: String, authorities: String, title: String? = null, desc: String? = null, scene: Int = 0) {
        // minimum WeChat API level that accepts FileProvider uris
        if (getWxApi()?.wxAppSupportAPI ?: 0 >= 654314752) {
            val file = File(filePath)
            if (!file.exists()) {
                callShareMessageListener(-1, "media resource not found")
                return
            }
            if (file.length() > 10485760L) {
                callShareMessageListener(-1, StringUtils.getString(R.string.tip_size_over_10m))
                return
            }
            val uri = FileProvider.getUriForFile(context, authorities, file)
            // Without this grant the other app could not open the content uri.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val bitmap = android.graphics.BitmapFactory.decodeFile(filePath)
            val imageObject = WXImageObject()
            // The uri string takes the place of the file path that the other shareImage overload
            // passes.
            imageObject.imagePath = uri.toString()
            val msg = WXMediaMessage(imageObject)
            if (title != null) {
                msg.title = title
            }
            if (desc != null) {
                msg.description = desc
            }
            msg.thumbData = bitmap.compressBitmapBytes(150, 150, true)

            share(message = msg, scene = scene, transaction = buildTransaction("image"))
        } else {
            // Reached whenever the SDK handle is missing or reports a supported API level below
            // the threshold; the -1 code matches the other local failures.
            callShareMessageListener(-1, "微信版本或系统版本过低，不支持FileProvider方式分享图片")
        }
    }

    /**
     * The size check uses the byte array length, so an image of exactly 10485760 bytes still
     * passes.
     */
    fun shareImage(fileSource: ByteArray, title: String? = null, desc: String? = null, scene: Int = 0) {

        if (fileSource.size > 10485760) {
            callShareMessageListener(-1, StringUtils.getString(R.string.tip_size_over_10m))
            return
        }
        val bitmap = android.graphics.BitmapFactory.decodeByteArray(fileSource, 0, fileSource.size)
        val imageObject = WXImageObject()
        // The raw bytes are sent as the image, and a decoded copy is used only for the thumbnail.
        imageObject.imageData = fileSource
        val msg = WXMediaMessage(imageObject)
        if (title != null) {
            msg.title = title
        }
        if (desc != null) {
            msg.description = desc
        }
        msg.thumbData = bitmap.compressBitmapBytes(150, 150, true)
        share(message = msg, scene = scene, transaction = buildTransaction("image"))
    }

    fun shareVideo(videoPath: String, videoTitle: String = "Video Title", videoDesc: String = "Video Description", thumbnail: ByteArray? = null, scene: Int = 0) {

        val videoObject = WXVideoObject()
        // The path is sent as the video URL, and the file is not checked here.
        videoObject.videoUrl = videoPath
        val msg = WXMediaMessage(videoObject)
        msg.title = videoTitle
        msg.description = videoDesc
        if (thumbnail != null) {

            // A thumbnail over 10240 bytes is decoded and shrunk to 150×150; for example, 20000
            // bytes is recompressed while 8000 bytes is sent as given.
            if (thumbnail.size > 10240) {
                val bitmap = android.graphics.BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.size)
                msg.thumbData = bitmap.compressBitmapBytes(150, 150, true)
            } else {
                msg.thumbData = thumbnail
            }
        }
        share(message = msg, scene = scene, transaction = buildTransaction("video"))
    }


    fun shareWeb(webUrl: String, webTitle: String = "Web Title", webDesc: String = "Web Description", thumbnail: ByteArray? = null, scene: Int = 0) {

        val webPage = WXWebpageObject(webUrl)
        val msg = WXMediaMessage(webPage)
        msg.title = webTitle
        msg.description = webDesc
        if (thumbnail != null) {

            // Same 10240-byte rule as shareVideo: larger thumbnails are recompressed and smaller
            // ones are used unchanged.
            if (thumbnail.size > 10240) {
                val bitmap = android.graphics.BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.size)
                msg.thumbData = bitmap.compressBitmapBytes(150, 150, true)
            } else {
                msg.thumbData = thumbnail
            }
        }
        share(message = msg, scene = scene, transaction = buildTransaction("webpage"))
    }
}
