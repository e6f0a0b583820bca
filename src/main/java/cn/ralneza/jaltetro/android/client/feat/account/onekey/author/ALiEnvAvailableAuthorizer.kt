/*
 * An Authorizer that checks whether one-key login can run, through PhoneNumberAuthHelper, and
 * reports the outcome as OneKeyEnvData. The helper is fetched in init only when one-key is enabled
 * and OneKeyCoreImpl.application is set. OneKeyFlowManager holds the token listener only through a
 * WeakReference, so this object's field keeps the listener alive. onAuthorize starts
 * checkEnvAvailable, and the answer arrives in mTokenResultListener. Result code "600024" goes on
 * to accelerateLoginPage. Every other code and every parse error reports an unavailable
 * environment through resultSucceed. Only a failed token callback or a missing helper reports
 * resultFailed with 20302.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey.author

import android.os.SystemClock

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyCoreImpl
import cn.ralneza.jaltetro.android.client.feat.account.onekey.utils.OneKeyFlowManager

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ALiEnvAvailableAuthorizer :
    Authorizer<Int, OneKeyEnvData>(AuthType.ALiEnvCheck) {
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    /**
     * Uses the Main dispatcher, so the checks and helper calls in onAuthorize run on the main
     * thread.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Kept in a field because OneKeyFlowManager only holds a weak reference to it, so without this
     * strong reference it could be collected before a result arrives.
     */
    private val mTokenResultListener = object : TokenResultListener {
        override fun onTokenSuccess(tokenResult: String?) {
            AccountLogger.i(":阿里环境检测", ":检测结果 $tokenResult")
            try {
                val ret = TokenRet.fromJson(tokenResult)
                // The constant is compared first, so a null ret.code simply counts as not
                // matching.
                if ("600024" == ret.code) {
                    accelerateLoginPage(tokenResult)
                } else {
                    resultSucceed(
                        OneKeyEnvData(
                            false,
                            "阿里一键环境检测失败: $tokenResult"
                        )
                    )
                }
            } catch (e: Exception) {
                // A result that fails to parse is still delivered as a normal success with
                // available set to false, not as an error.
                handleException(e)
                resultSucceed(
                    OneKeyEnvData(
                        false,
                        "阿里一键环境检测失败: $tokenResult"
                    )
                )
            }
        }

        // This is the only listener path that ends in resultFailed. It always uses code 20302 with
        // the raw result text.
        override fun onTokenFailed(tokenResult: String?) {
            AccountLogger.i(":阿里环境检测", "检测结果 $tokenResult")
            resultFailed(
                OperationError(
                    20302,
                    "阿里一键环境检测失败: $tokenResult"
                )
            )
        }
    }

    init {
        // If either condition is false, the helper stays null, and onAuthorize later fails with
        // 20302.
        if (AccountCoreManager.me.coreConfig.needOneKey && OneKeyCoreImpl.application != null) {
            mPhoneNumberAuthHelper = OneKeyFlowManager.getInstanceCanNull(OneKeyCoreImpl.application!!.applicationContext)
            OneKeyFlowManager.tokenResultListener = WeakReference(mTokenResultListener)
        }
    }

    private fun handleException(ex: Exception) {
        ex.printStackTrace()
    }

    override fun onAuthorize(data: Int?) {
        checkOwnerAndBind {
            mainScope.launch {
                // A null type ends the coroutine without calling resultSucceed or resultFailed.
                data?.toInt() ?: return@launch
                if (mPhoneNumberAuthHelper == null) {
                    resultFailed(
                        OperationError(
                            20302,
                            "mPhoneNumberAuthHelper is null "
                        )
                    )
                    return@launch
                }
                // Clears any register view and XML config left on the helper before the check
                // starts.
                mPhoneNumberAuthHelper?.removeAuthRegisterViewConfig()
                mPhoneNumberAuthHelper?.removeAuthRegisterXmlConfig()
                // The listener slot in OneKeyFlowManager is shared, and another instance may have
                // replaced it since init. Registering again makes the result of this check reach
                // this instance.
                OneKeyFlowManager.tokenResultListener = WeakReference(mTokenResultListener)
                mPhoneNumberAuthHelper?.checkEnvAvailable(data.toInt())
                SystemClock.elapsedRealtime()
            }
        }
    }

    override fun releaseSelf() {
        super.releaseSelf()
        // The identity check keeps releasing this instance from clearing a listener that a newer
        // authorizer registered.
        if (OneKeyFlowManager.tokenResultListener?.get() == mTokenResultListener) {
            OneKeyFlowManager.tokenResultListener = null
        }
    }

    /**
     * The accelerate outcome decides availability. Success gives available=true and failure gives
     * available=false, and both are delivered through resultSucceed.
     */
    fun accelerateLoginPage(tokenResult: String?) {
        OneKeyFlowManager.accelerateLoginPage(object : PreLoginResultListener {
            override fun onTokenSuccess(success: String?) {
                resultSucceed(
                    OneKeyEnvData(
                        true,
                        "阿里一键环境检测失败: $tokenResult"
                    )
                )
            }

            // Both strings are put into the message, so the caller sees the full failure detail.
            override fun onTokenFailed(error: String?, p1: String?) {
                resultSucceed(
                    OneKeyEnvData(
                        false,
                        "阿里一键环境检测失败: $error   $p1"
                    )
                )
            }
        })
    }
}
