/*
 * Shows a screen of account entries in groups and sends each tap to a change, bind or unbind
 * screen. startActivityFor launches it with an AccountConfiguration, and initView reads that back,
 * binds the provider's views and calls loadData. On success, handleAccountGroupItem inflates one
 * row per item for each group and the log-off view is shown. On failure an error state appears,
 * and tapping it clears the rows and loads again. Taps go through hanItemClick, which either opens
 * AccountManagerDialog or calls jumpByItem directly, and jumpByItem picks the screen from the
 * credential and operation types.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseLoadingActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountManagerProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.widget.AccountManagerDialog

class AccountManagerActivity : BaseLoadingActivity<AccountManagerProvider>() {

    companion object {
        /**
         * Started for a result with request code 1300, so the caller's onActivityResult sees that
         * code. The configuration goes into the intent under "EXTRA_LOGIN_CONFIG".
         */
        fun startActivityFor(activity: Activity, bindConfiguration: AccountConfiguration) {
            val intent = Intent(activity, AccountManagerActivity::class.java)
            intent.putExtra("EXTRA_LOGIN_CONFIG", bindConfiguration)
            activity.startActivityForResult(intent, 1300)
        }
    }

    private lateinit var bindConfiguration: AccountConfiguration
    private lateinit var btnNavClose: View
    lateinit var linearLayout: LinearLayout
    lateinit var tvLogOff: View

    /**
     * The shared account UI config supplies the provider, and the provider supplies the view ids
     * that initView looks up.
     */
    override fun createUIProvider(): AccountManagerProvider {
        return AccountManager.me.accountUiConfig.accountManagerProvider
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // This lateinit field must be set here, before any item tap, because jumpByItem passes it
        // to the bind and unbind screens.
        bindConfiguration =
            AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        btnNavClose = findViewById(uiProvider.getNavCloseButtonId())
        linearLayout = findViewById(uiProvider.getLinearLayoutId())
        tvLogOff = findViewById(uiProvider.getLogOffId())
        // Kept hidden until loading succeeds, so log-off is not offered over an empty page.
        // INVISIBLE still reserves its space in the layout.
        tvLogOff.visibility = View.INVISIBLE
        // GONE, unlike INVISIBLE, also removes the close button's space when isClose is false.
        btnNavClose.visibility = if (bindConfiguration.isClose) View.VISIBLE else View.GONE
        btnNavClose.setOnSingleClickListener { onBackPressed() }
        tvLogOff.setOnSingleClickListener {
            pageSensor?.elementClick("注销账号")
            AccountManager.me.showLogoffActivity(this)
        }
        // Runs last, so linearLayout and tvLogOff are already bound when the callbacks use them.
        loadData()
    }

    private fun loadData() {
        // The result is a list of groups, and each inner list is one block of rows.
        AccountCoreManager.me.accountManager(object : OperationCallBack<List<List<AccountManagerItem>>>(this) {
            override fun onOperateSucceed(data: List<List<AccountManagerItem>>) {
                AccountLogger.i(":账号管理页", "账号管理列表数据 $data")
                disMissLoading()
                disMissLoadError()
                // Groups are appended in order to the same container and nothing is removed first.
                // A second successful load would therefore add duplicate rows, which is why
                // onLoadErrorClick clears the container before it reloads.
                for (accountManagerItems in data) {
                    handleAccountGroupItem(accountManagerItems, linearLayout)
                }
                tvLogOff.visibility = View.VISIBLE
            }

            override fun onOperateFailed(error: OperationError) {
                AccountLogger.i(":账号管理页", "账号管理列表数据 $error")
                disMissLoading()
                // A token error is also reported to ResultNotify as Status.TokenError for the
                // current flow. The error state below is still shown afterwards.
                if (error.isTokenError) {
                    ResultNotify.getInstance().flowFinish(
                        AccountResultCode(
                            AccountManager.me.currentMyFlow,
                            status = Status.TokenError
                        )
                    )
                }
                tvLogOff.visibility = View.INVISIBLE
                showLoadError()
            }
        })
    }

    /**
     * Builds one row per item. Only the first row of a group gets the top margin, and only the
     * last row hides its divider. For a group of 3: i=0 gets the margin and a divider, i=1 gets a
     * divider, and i=2 has no divider. Each row is added with linearLayout.addView.
     */
    fun handleAccountGroupItem(accountManagerItems: List<AccountManagerItem>, parent: LinearLayout) {
        for (i in accountManagerItems.indices) {
            val item = accountManagerItems[i]
            val view = layoutInflater.inflate(R.layout.account_item_account_manager, parent, false)
            if (i == 0) {
                // The cast relies on inflate having been given a parent, which gives the view its
                // layout params even though attachToRoot is false.
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = resources.getDimensionPixelSize(R.dimen.base_sw_dp_20)
                view.layoutParams = params
            }
            val viewLine = view.findViewById<View>(R.id.view_line)
            viewLine.visibility =
                if (i == accountManagerItems.size - 1) View.GONE else View.VISIBLE

            view.setOnSingleClickListener { _ -> this.hanItemClick(item) }
            val imageLoader = AccountManager.me.imageLoader
            // Icons load only when an image loader is configured. Otherwise the ImageView keeps
            // whatever the layout sets.
            if (imageLoader != null) {
                val imageIcon = view.findViewById<ImageView>(R.id.imageIcon)
                imageLoader.loadImage(imageIcon, item.icon)
            }

            val title = view.findViewById<TextView>(R.id.tv_title)
            // A null text becomes an empty string, so the title never shows the layout's
            // placeholder.
            title.text = item.text ?: ""

            val subTitle = view.findViewById<TextView>(R.id.tv_sub_title)
            val desc = item.desc
            // A null or empty desc hides the subtitle entirely rather than leaving a blank line.
            if (desc.isNullOrEmpty()) {
                subTitle.visibility = View.GONE
            } else {
                subTitle.visibility = View.VISIBLE
                subTitle.text = desc
            }

            val credential = view.findViewById<TextView>(R.id.tv_credential)
            credential.text = item.operateText ?: ""
            linearLayout.addView(view)
        }
    }

    private fun hanItemClick(item: AccountManagerItem) {
        AccountLogger.i(":账号管理页", "列表点击  $item  ")
        // Both null and false for canOperate lead to the dialog, and only an explicit true jumps
        // straight away. The dialog's own credential and operation types replace the item's, and
        // if either is null nothing opens.
        if (item.canOperate != true) {
            AccountManagerDialog.showDialog(
                this,
                item,
                object : AccountManagerDialog.BtnClickListener {
                    override fun onDialogBtnClick(item: AccountManagerItem) {
                        jumpByItem(
                            item.dialog?.credentialType,
                            item.dialog?.operateType
                        )
                    }
                })
        } else {
            jumpByItem(item.credentialType, item.operateType)
        }
    }

    // credentialType: 1 phone, 2 WeChat, 7 Huawei; operateType: 1 change, 2 bind, 3 unbind
    private fun jumpByItem(credentialType: Int?, operateType: Int?) {
        // Pairs with no branch do nothing, for example credentialType 7 with operateType 1, or any
        // null type.
        when (credentialType) {
            1 -> when (operateType) {
                1 -> {
                    // The change screens do not get bindConfiguration, while the bind and unbind
                    // screens do. Every branch passes originResultCallBack as the last argument.
                    AccountManager.me.showChangePhoneActivity(
                        this,
                        AccountManager.me.originResultCallBack
                    )
                }

                // Phone bind is the only call that takes an extra argument, and null is passed for
                // it here.
                2 -> AccountManager.me
                    .showPhoneBindActivity(
                        this,
                        bindConfiguration,
                        null,
                        AccountManager.me.originResultCallBack
                    )

                3 -> AccountManager.me
                    .showPhoneUnbindActivity(
                        this,
                        bindConfiguration,
                        AccountManager.me.originResultCallBack
                    )
            }

            2 -> when (operateType) {
                1 -> {
                    AccountManager.me.showChangeWechatActivity(
                        this,
                        AccountManager.me.originResultCallBack
                    )
                }

                2 -> AccountManager.me
                    .showWeChatBindActivity(
                        this,
                        bindConfiguration,
                        AccountManager.me.originResultCallBack
                    )

                3 -> AccountManager.me
                    .showWeChatUnbindActivity(this,
                        bindConfiguration,
                        AccountManager.me.originResultCallBack
                    )
            }

            7 -> when (operateType) {
                2 -> AccountManager.me
                    .showHwBindActivity(
                        this,
                        bindConfiguration,
                        AccountManager.me.originResultCallBack
                    )

                3 -> AccountManager.me
                    .showHwUnbindActivity(this,
                        bindConfiguration,
                        AccountManager.me.originResultCallBack
                    )
            }
        }
    }

    /**
     * The rows are cleared before reloading so that loadData's append does not duplicate groups.
     * The error view is then swapped for the loading view.
     */
    override fun onLoadErrorClick() {
        linearLayout.removeAllViews()
        disMissLoadError()
        showLoading()
        loadData()
    }
    /**
     * The same name is used when parsing the configuration from the intent in initView.
     */
    override fun getPageName(): String {
        return "SDK-账号管理"
    }

    /**
     * Turns page tracking on. initView still reaches pageSensor through a safe call.
     */
    override fun needPageSensor(): Boolean {
        return true
    }

}
