/*
 * Hosts a WebViewFragment on an account screen and loads either a plain URL or one of six fixed
 * account pages chosen by a page-name extra. The companion starters build the intent. initView
 * reads the extras, binds the title and close views through the UI provider, and then puts the
 * fragment into the provider's container. In page mode the fragment reports a next step through
 * OnNextListener. onNextPage then sends it to the phone-check, unbind or customer-service flows,
 * and the unbind flows need the AccountConfiguration parsed from the intent.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyConstant
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.PhoneCheckActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.unbind.PhoneUnbindActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.webview.WebViewProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil

class WebViewActivity : BaseActivity<WebViewProvider>() {
    private lateinit var tvTitle: TextView
    private lateinit var btnNavClose: View

    /**
     * Chooses between loadPage and loadUrl, and is set only from EXTRA_IS_PAGE in initView.
     */
    private var isPage = false
    private var url = ""
    private var title = ""
    private var pageName = ""
    /**
     * Set in initView only when the intent carries EXTRA_LOGIN_CONFIG; otherwise
     * checkConfigurationInit fills it lazily before the unbind flows read it.
     */
    private lateinit var configuration: AccountConfiguration

    /**
     * The shared webViewProvider supplies the close-button, title and container view ids used
     * below.
     */
    override fun createUIProvider(): WebViewProvider {
        return AccountManager.me
            .accountUiConfig
            .webViewProvider
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The key must match the literal that startWebViewWithPage writes.
        if (intent.hasExtra("EXTRA_LOGIN_CONFIG")) {
            configuration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        }
        isPage = intent.getBooleanExtra(EXTRA_IS_PAGE, false)
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        url = intent.getStringExtra(EXTRA_URL) ?: ""
        pageName = intent.getStringExtra(EXTRA_PAGE_NAME) ?: ""
        // 从外层页面跳转的标识。
        val callByAccountSdk = intent.getBooleanExtra(CALL_BY_ACCOUNT_SDK, false)
        // If neither companion starter launched the activity, the one-key-login protocol extras
        // override title and url. The elvis keeps the earlier value when an extra is absent.
        if (!callByAccountSdk) {
            // 判断参数来源是否是一键登录协议传来的
            title = intent.getStringExtra(OneKeyConstant.PROTOCOL_WEB_VIEW_NAME) ?: title
            url = intent.getStringExtra(OneKeyConstant.PROTOCOL_WEB_VIEW_URL) ?: url
        }

        // Views must be bound before loadPage or loadUrl, because both write tvTitle.
        uiProvider.run {
            btnNavClose = findViewById(navCloseButtonId)
            tvTitle = findViewById(navTitleTextViewId)
        }

        if (isPage) {
            loadPage()
        } else {
            loadUrl()
        }
        AccountLogger.i(":创建WebView", "链接地址 $url")
        initListener()
    }

    private fun initListener() {
        btnNavClose.setOnSingleClickListener {
            finish()
        }
    }


    private fun loadPage() {
        // Example: "EXTRA_WEB_VIEW_UNBIND_PHONE_PAGE" shows "解绑手机号" until the fragment reports its
        // own title.
        tvTitle.text = pageName2Title(pageName)
        supportFragmentManager.run {
            beginTransaction()
                .replace(
                    uiProvider.webViewContainerViewId,
                    WebViewFragment.newInstance(pageName2Page(pageName), {
                        // A null title from the fragment falls back to the intent title.
                        // startWebViewWithPage never sets that title, so it is empty unless a
                        // protocol extra supplied one.
                        tvTitle.text = it ?: title
                    }, object : WebViewFragment.OnNextListener {
                        override fun onNext(page: WebViewFragment.Page) {
                            onNextPage(page)
                        }
                    })
                ).commit()
        }
    }

    /**
     * Change-phone, change-WeChat, unbind-WeChat and unbind-Hw pass modes 1, 2, 3 and 4 to
     * PhoneCheckActivity. Logoff opens customer service. Unbind-phone opens PhoneUnbindActivity.
     */
    private fun onNextPage(page: WebViewFragment.Page) {
        if (page == WebViewFragment.Page.ChangePhonePage) {
            PhoneCheckActivity.start(this, 1)
        } else if (page == WebViewFragment.Page.ChangeWeChatPage) {
            PhoneCheckActivity.start(this, 2)
        } else if (page == WebViewFragment.Page.AccountLogoffPage) {
            CustomerServiceUtil.onCustomerServiceClicked()
        } else if (page == WebViewFragment.Page.UnbindPhonePage) {
            // Reading configuration before it is initialized would throw, so it is ensured first.
            checkConfigurationInit()
            PhoneUnbindActivity.jumpTo(this, configuration)
        } else if (page == WebViewFragment.Page.UnbindWeChatPage) {
            checkConfigurationInit()
            PhoneCheckActivity.start(this, 3, configuration)
        } else if (page == WebViewFragment.Page.UnbindHwPage) {
            checkConfigurationInit()
            PhoneCheckActivity.start(this, 4, configuration)
        }
    }

    /**
     * Parses the configuration from the same intent as initView, using this activity's empty page
     * name.
     */
    private fun checkConfigurationInit() {
        if (!this::configuration.isInitialized) {
            configuration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        }
    }

    private fun loadUrl() {
        // In URL mode the toolbar starts with the intent title and is replaced by any title the
        // fragment reports.
        tvTitle.text = title
        supportFragmentManager.run {
            beginTransaction()
                .replace(
                    uiProvider.webViewContainerViewId,
                    WebViewFragment.newInstance(url) {
                        tvTitle.text = it ?: title
                    }
                ).commit()
        }
    }

    /**
     * Both change pages share one title, and any unknown name gives an empty title.
     */
    private fun pageName2Title(pageName: String): String {
        return when (pageName) {
            "EXTRA_WEB_VIEW_CHANGE_WE_CHAT_PAGE", "EXTRA_WEB_VIEW_CHANGE_PHONE_PAGE" -> "账号更换"
            "EXTRA_WEB_VIEW_UNBIND_PHONE_PAGE" -> "解绑手机号"
            "EXTRA_WEB_VIEW_UNBIND_WE_CHAT_PAGE" -> "解绑微信号"
            "EXTRA_WEB_VIEW_ACCOUNT_LOGOFF_PAGE" -> "注销账号"
            "EXTRA_WEB_VIEW_UNBIND_HW_PAGE" -> "解绑华为账号"
            else -> ""
        }
    }
    /**
     * Any other name throws, including the empty default used when EXTRA_PAGE_NAME is missing.
     * Page mode therefore needs a known page name.
     */
    private fun pageName2Page(pageName: String): WebViewFragment.Page {
        return when (pageName) {
            "EXTRA_WEB_VIEW_CHANGE_PHONE_PAGE" -> WebViewFragment.Page.ChangePhonePage
            "EXTRA_WEB_VIEW_CHANGE_WE_CHAT_PAGE" -> WebViewFragment.Page.ChangeWeChatPage
            "EXTRA_WEB_VIEW_ACCOUNT_LOGOFF_PAGE" -> WebViewFragment.Page.AccountLogoffPage
            "EXTRA_WEB_VIEW_UNBIND_PHONE_PAGE" -> WebViewFragment.Page.UnbindPhonePage
            "EXTRA_WEB_VIEW_UNBIND_WE_CHAT_PAGE" -> WebViewFragment.Page.UnbindWeChatPage
            "EXTRA_WEB_VIEW_UNBIND_HW_PAGE" -> WebViewFragment.Page.UnbindHwPage
            else -> throw IllegalAccessException()
        }
    }

    /**
     * This empty string is also the page name passed to AccountConfigurationParseUtils.
     */
    override fun getPageName(): String {
        return ""
    }

    override fun needPageSensor(): Boolean {
        return false
    }

    companion object {
        /**
         * These keys link the starters to initView and must stay in sync on both sides.
         */
        private const val CALL_BY_ACCOUNT_SDK = "callByAccountSdk"
        private const val EXTRA_IS_PAGE = "EXTRA_IS_PAGE"
        private const val EXTRA_PAGE_NAME = "EXTRA_PAGE_NAME"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_URL = "EXTRA_URL"

        /**
         * Starts URL mode without a result. The callByAccountSdk flag makes initView ignore the
         * one-key protocol extras.
         */
        fun startWebViewWithUrl(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_IS_PAGE, false)
                putExtra(CALL_BY_ACCOUNT_SDK, true)
            }
            context.startActivity(intent)
        }

        /**
         * Starts page mode for a result and ships the configuration under EXTRA_LOGIN_CONFIG so
         * that initView parses it eagerly. When no configuration is given, the default one is
         * used.
         */
        fun startWebViewWithPage(context: Activity,
                                 pageName: String,
                                 requestCode: Int,
                                 configuration: AccountConfiguration = AccountConfigurationParseUtils.defaultAccountConfiguration()
        ) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_PAGE_NAME, pageName)
                putExtra(EXTRA_IS_PAGE, true)
                putExtra(CALL_BY_ACCOUNT_SDK, true)
                putExtra("EXTRA_LOGIN_CONFIG", configuration)
            }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
