/*
 * Connects the app to the JPrivacyAgreement library and exposes its state. init builds the
 * agreement parameters (texts, dialog UI config and information-collection entry), then a config
 * with link handling, the persistence interceptor, the launcher activity and an OkHttp client that
 * stamps NetPrivacyHead headers, and passes the result to JPrivacyAgreement.init. The query,
 * dialog and URL getters all read from JPrivacyAgreement. getUserPrivacyContent turns agreement
 * names inside a text into colored clickable spans, and each click looks its name up again through
 * findPrivacyUrlByName.
 */
package com.jaltetro.base.privacy

import android.app.Application
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.telvitia.lib.privacy.R
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.component.sherlock.webiew.WebViewContainerBuilderImpl
import com.jaltetro.base.component.utils.BBGUtils
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.build.AgreementEventListener
import com.jaltetro.lib.privacy.build.AgreementItemsOption
import com.jaltetro.lib.privacy.build.EventListener
import com.jaltetro.lib.privacy.build.IAgreeIntercept
import com.jaltetro.lib.privacy.build.NetUrlMetaData
import com.jaltetro.lib.privacy.build.PrivacyAgreementParams
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object PrivacyHelper {

    /**
     * Configures the library from the Application; privacyAgreed, when non-null, is invoked from
     * the callback given to JPrivacyAgreement.init.
     */
    fun init(
        context: Application,
        appVersion: String,
        appKey: String,
        appChannel: String,
        activityClassName: String,
        tokenCallback: (() -> String)? = null,
        privacyAgreed: (() -> Unit)? = null,
    ) {
        val netUrlMetaData = NetUrlMetaData(appVersion, appKey, appChannel)

        // Two-stage builder: with(...) takes the content settings, obtainConfig() moves on to
        // behavior settings, and build() produces the object that init consumes.
        val privacyAgreementParams =
            PrivacyAgreementParams.with(context, netUrlMetaData).apply {
                setAgreementTitle(R.string.privacy_title)
                setAgreementUpdateTitle(R.string.privacy_title_upgrade)
                setAgreementDesc(R.string.privacy_content)
                setAgreementListDesc(R.string.privacy_content_summary)
                setAgreementItemsOption(
                    AgreementItemsOption(context).apply {
                        // appKey and tokenCallback are registered under the fixed entry name
                        // "oldShizi"; a null tokenCallback is passed through unchanged.
                        putInformationCollection("oldShizi", appKey, tokenCallback)
                    }
                )
                setAgreementUiConfig(AgreementUiConfigImpl())
            }.obtainConfig().apply {
                setAgreementEventListener(object : AgreementEventListener {
                    // BBG devices open links in an external browser; on other devices links open
                    // in the in-app web view over the current top activity, and the click does
                    // nothing when there is no top activity.
                    override fun onUrlJumpClick(context: Context, text: String, url: String) {
                        if (BBGUtils.isBBG()) {
                            BBGUtils.jumpToBrowser(url)
                        } else {
                            ActivityUtils.getTopActivity()?.let { activity ->
                                SherlockWebViewHelper.launch(activity, url, text, webContainerBuilder = WebViewContainerBuilderImpl())
                            }
                        }
                    }
                })
                setAgreeIntercept(AgreementInterceptorImpl())
                setLauncherActivityClassName(activityClassName)
                setOkHttpClient(obtainOkHttpClient())
            }.build()

        JPrivacyAgreement.init(privacyAgreementParams) {
            privacyAgreed?.invoke()
        }
    }

    /**
     * Returns a new client with a single interceptor that rebuilds the header set of every
     * outgoing request.
     */
    private fun obtainOkHttpClient(): OkHttpClient {
        // Privacy headers first, so headers already on the request win
        val interceptor = Interceptor {
            val olderRequest = it.request()
            val newRequestBuilder = olderRequest.newBuilder()
            val headMap = hashMapOf<String, String>().apply {
                putAll(NetPrivacyHead.privacyHeaderMap)
                // Headers iterates as name/value pairs, so toMap keeps only the last value when a
                // name repeats on the request.
                putAll(olderRequest.headers.toMap())
            }
            // headers() replaces the whole header set, so the merged map becomes the only source
            // of headers on the rebuilt request.
            newRequestBuilder.headers(headMap.toHeaders())
            it.proceed(newRequestBuilder.build())
        }
        return OkHttpClient.Builder().addInterceptor(interceptor).build()
    }

    /**
     * 是否需要展示隐私政策
     */
    fun needShowPrivacy(): Boolean {
        return JPrivacyAgreement.isShouldShow()
    }

    fun isPrivacyAgreed(): Boolean {
        return JPrivacyAgreement.isAgreed
    }

    /**
     * The callback is added as a reject listener before reject() runs, so it is already registered
     * when this rejection is reported.
     */
    fun clearPrivacyStatus(callback: () -> Unit) {
        JPrivacyAgreement.apply {
            addRejectListener(callback)
            reject()
        }
    }

    /**
     * 弹出隐私政策
     */
    fun showPrivacyDialog(activity: AppCompatActivity, onAgree: () -> Unit, onDisAgree: () -> Unit) {
        // Only the agree and disagree clicks are forwarded; the provider-agreement show and
        // dismiss events are ignored.
        JPrivacyAgreement.showDialog(activity, object : EventListener {
            override fun onAgreeClick() {
                onAgree()
            }

            override fun onDisagreeClick() {
                onDisAgree()
            }

            override fun onProviderAgreementShow() {

            }

            override fun onProviderAgreementDismiss() {

            }
        })
    }

    /**
     * 最新的用户服务协议协议地址
     */
    fun getUserServerAgreement(): String? {
        // Each getter calls getPrivacyAgreementUrl() again and returns one of its fields, which
        // may be null.
        return JPrivacyAgreement.getPrivacyAgreementUrl()
            .userServerAgreementUrl
    }

    /**
     * 最新的用户隐私摘要协议地址
     */
    fun getUserPrivacySummaryAgreement(): String? {
        return JPrivacyAgreement.getPrivacyAgreementUrl()
            .privacyPolicyAbstractUrl
    }

    /**
     * 最新的用户隐私政策地址
     */
    fun getUserPrivacyAgreement(): String? {
        return JPrivacyAgreement.getPrivacyAgreementUrl()
            .userPrivacyAgreementUrl
    }

    /**
     * 最新的儿童隐私政策地址
     */
    fun getChildrenPrivacyAgreement(): String? {
        return JPrivacyAgreement.getPrivacyAgreementUrl()
            .childrenPrivacyAgreementUrl
    }

    /**
     * 最新的第三方信息共享清单地址
     */
    fun getThirdPartyAgreement(): String? {
        return JPrivacyAgreement.getPrivacyAgreementUrl()
            .thirdPartySDKUrl
    }

    /**
     * 最新的权限说明地址
     */
    fun getPermissionDescAgreement(): String? {
        return JPrivacyAgreement.getPrivacyAgreementUrl()
            .permissionDescriptionUrl
    }

    /**
     * 最新的个人信息收集清单地址
     */
    fun getPersonalInfoCollectAgreement(): String? {
        return JPrivacyAgreement.getPrivacyAgreementUrl()
            .informationCollection
    }

    /**
     * 按协议名称找地址
     */
    private fun findPrivacyUrlByName(agreementName: String?) = when (agreementName) {
        // Branches are tried in order and compared by equality against localized strings that are
        // resolved on every call; a null or unmatched name falls to else and yields null.
        Utils.getApp().getString(R.string.privacy_user_server) -> getUserServerAgreement()
        Utils.getApp().getString(R.string.privacy_user_privacy) -> getUserPrivacyAgreement()
        Utils.getApp().getString(R.string.privacy_user_privacy_summary) -> getUserPrivacySummaryAgreement()
        Utils.getApp().getString(R.string.privacy_children_privacy) -> getChildrenPrivacyAgreement()
        Utils.getApp().getString(R.string.privacy_third_share_info) -> getThirdPartyAgreement()
        Utils.getApp().getString(R.string.privacy_personal_permission) -> getPermissionDescAgreement()
        Utils.getApp().getString(R.string.privacy_personal_information_collect) -> getPersonalInfoCollectAgreement()
        else -> null
    }

    /**
     * 自定义协议内容
     */
    fun getUserPrivacyContent(
        content: String,
        contentColor: Int,
        keys: MutableList<String>,
        privacyClick: (url: String, privacyName: String) -> Unit
    ): SpannableString {
        // Each key is compiled as a regular expression, so metacharacters in a key change what it
        // matches, and every match gets its own span. Example: for content "Read Terms now" and
        // key "Terms", the match range is 5..9, which gives a span from 5 to 10 because setSpan's
        // end is exclusive.
        return SpannableString(content).apply {
            keys.forEach { key ->
                val regex = Regex(key)
                // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start of a match join the
                // span, while text inserted at its end does not.
                regex.findAll(content).forEach { matchResult ->
                    setSpan(object : AgreementSpan(matchResult.value, contentColor) {
                        override fun onClick(widget: View) {
                            // The URL is found from the matched text at click time, so
                            // privacyClick fires only when that text equals one of the names in
                            // findPrivacyUrlByName; the click is tracked either way.
                            findPrivacyUrlByName(agreementName)?.let {
                                privacyClick(it, agreementName)
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                        }
                    }, matchResult.range.first, matchResult.range.last + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Persists the agreement flag through SherlockCacheManager; init installs it as the library's
     * agree interceptor.
     */
    class AgreementInterceptorImpl : IAgreeIntercept {

        override fun isAgree(): Boolean {
            return SherlockCacheManager.isAgreePrivacy()
        }

        override fun setAgree(isAgree: Boolean) {
            SherlockCacheManager.putAgreePrivacy(isAgree)
        }
    }
}
