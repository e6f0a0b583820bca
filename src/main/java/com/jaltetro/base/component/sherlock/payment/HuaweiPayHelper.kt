/*
 * Starts a Huawei IAP purchase from the top activity and reports the outcome through one pair of
 * stored callbacks. openHuaweiPay saves the callbacks and checks the IAP environment. When the
 * check passes, it builds a purchase request and opens the checkout with REQUEST_CODE. The host
 * activity must then pass the returned intent to dealPaymentResult, which parses it into a map and
 * calls the success or failure callback. The callbacks are shared object state, so a new
 * openHuaweiPay call before a result arrives replaces the earlier caller's pair, and each path
 * that invokes them clears them afterwards.
 */
package com.jaltetro.base.component.sherlock.payment

import android.app.Activity
import android.content.Intent
import android.content.IntentSender.SendIntentException
import com.blankj.utilcode.util.ActivityUtils
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.PurchaseIntentReq
import com.huawei.hms.support.api.client.Status
import timber.log.Timber

/**
 * 华为支付
 */
object HuaweiPayHelper {

    /**
     * The checkout is started with this code, so the activity result carrying it is the one to
     * hand to dealPaymentResult.
     */
    const val REQUEST_CODE = 6666

    //华为支付成功回调
    private var mPaymentSuccess: ((Map<String, Any>) -> Unit)? = null

    //华为支付失败回调
    private var mPaymentFail: ((returnCode:Int, message:String) -> Unit)? = null

    /**
     * success and fail are crossinline because they are called from inside the task listener
     * lambdas. Status codes other than the two handled ones lead to neither success nor fail.
     */
    private inline fun isHuaweiPayEnable(activity: Activity, crossinline success: () -> Unit, crossinline fail: (errCode: Int, errMessage: String) -> Unit) {
        val mClient = Iap.getIapClient(activity)
        val task = mClient.isEnvReady
        task.addOnSuccessListener { result ->
            Timber.i("华为支付Enable Success:${result.carrierId}")
            success()
        }.addOnFailureListener { e ->
            if (e is IapApiException) {
                val status: Status = e.status
                if (status.statusCode == 60050) {
                    //华为帐号未登录
                    if (status.hasResolution()) {
                        // The not-logged-in case with a resolution goes on to the purchase flow,
                        // and a SendIntentException thrown from it is reported through fail with
                        // this status.
                        try {
                            success()
                        } catch (exp: SendIntentException) {
                            fail.invoke(status.statusCode, status.statusMessage)
                            Timber.e("华为支付Enable error:$exp")
                        }
                    }
                } else if (status.statusCode == 60054) {
                    // 用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中
                    fail.invoke(status.statusCode, "用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中")
                }
            } else {
                // Non-IAP exceptions are reported as code 400 with the exception message, or a
                // fallback when it is null.
                fail.invoke(400, e.message ?: "华为支付Enable error")
            }
        }
    }

    /**
     * Every returned map has returnCode. Code 0 adds purchase data and signature, any other code
     * adds message. For example, code 60000 with a null errMsg gives {returnCode=60000,
     * message="支付取消"}, and a null intent gives returnCode -1.
     */
    private fun analyzePayData(activity: Activity, intent:Intent?):MutableMap<String, Any> {
        var errCode: Int = -1
        val data = mutableMapOf<String, Any>()
        //处理支付返回
        if (intent == null) {
            data["returnCode"] = errCode
            data["message"] = "支付未知异常"
            return data
        }
        val mClient = Iap.getIapClient(activity)
        val purchaseResultInfo = mClient.parsePurchaseResultInfoFromIntent(intent)
        errCode = purchaseResultInfo.returnCode
        data["returnCode"] =errCode
        when (purchaseResultInfo.returnCode) {
            60000 -> {
                // 用户取消支付
                data["message"] = purchaseResultInfo.errMsg ?: "支付取消"
            }
            -1, 1, 60051 -> {
                // 支付失败，或商品已拥有
                data["message"] = purchaseResultInfo.errMsg ?: "支付失败"
            }
            // There is no message key on success, which is fine because dealPaymentResult reads
            // message only for non-zero codes.
            0 -> {
                // 支付成功
                data["inAppPurchaseData"] = purchaseResultInfo.inAppPurchaseData
                //订单数据的签名
                data["inAppPurchaseDataSignature"] = purchaseResultInfo.inAppDataSignature
            }
            else -> {
                // Unrecognised codes keep the parsed returnCode but get a generic message.
                data["message"] = "支付未知异常"
            }
        }
        return data
    }

    /**
     * 检测支付环境后启动华为支付
     */
    fun openHuaweiPay(productId: String,
                      priceType: Int,
                      developerPayload: String,
                      paymentSuccess: (Map<String, Any>) -> Unit,
                      paymentFail: (returnCode: Int, message: String) -> Unit
    ){
        // The callbacks are stored before the asynchronous check so that the listeners and the
        // later dealPaymentResult can reach them.
        mPaymentSuccess = paymentSuccess
        mPaymentFail = paymentFail
        val topActivity = ActivityUtils.getTopActivity()
        isHuaweiPayEnable(topActivity, {
            //支付请求参数
            val req = PurchaseIntentReq()
            req.productId = productId//商品ID
            req.priceType = priceType//商品类型
            req.developerPayload = developerPayload //透传信息
            val iapClient = Iap.getIapClient(topActivity)
            val task1 = iapClient.createPurchaseIntent(req)
            task1
                .addOnSuccessListener { result ->
                    //获取支付请求结果
                    val status: Status = result.status
                    // Without a resolution no checkout opens and no callback runs, so the stored
                    // callbacks stay set.
                    if (status.hasResolution()) {
                        try {
                            //拉起收银台
                            status.startResolutionForResult(topActivity, REQUEST_CODE)
                        } catch (exp: SendIntentException) {
                            mPaymentFail?.invoke(
                                status.statusCode,
                                exp.message ?: "华为支付失败 OnSuccess Callback"
                            )
                            // Cleared so that a later dealPaymentResult cannot report a second
                            // outcome.
                            mPaymentSuccess = null
                            mPaymentFail = null
                        }
                    }
                }
                .addOnFailureListener { e ->
                    //检测到异常，调用失败，进行相应的处理
                    if (e is IapApiException) {
                        val status: Status = e.status
                        mPaymentFail?.invoke(status.statusCode, status.statusMessage)
                    } else {
                        mPaymentFail?.invoke(400, e?.message ?: "华为支付失败 Failure Callback")
                    }
                    mPaymentSuccess = null
                    mPaymentFail = null
                }
        }, { errCode, errMessage ->
            mPaymentFail?.invoke(errCode, errMessage)
            mPaymentSuccess = null
            mPaymentFail = null
        })
    }

    /**
     * 处理华为支付结果
     */
    fun dealPaymentResult(activity: Activity, intent: Intent?){
        val data = analyzePayData(activity, intent)
        // The boxed value is compared with equals, so this is true only for an Int 0 and false
        // when the key is missing.
        if (data["returnCode"] == 0){
            mPaymentSuccess?.invoke(data)
        }else {
            val errCode = (data["returnCode"] as? Int) ?: -1
            val errMsg = (data["message"] as? String) ?: "支付未知异常"
            mPaymentFail?.invoke(errCode, errMsg)
        }
        // Cleared after either branch, so a repeated result intent invokes nothing.
        mPaymentSuccess = null
        mPaymentFail = null
    }
}
