/*
 * Shows the accounts linked to the current user and lets the user switch the logged-in account,
 * unlink an account, or log in another account and link it. Every change goes through
 * AccountCoreManager, then loadData fetches the list again and handleAccountGroupItem diffs it
 * into the adapter. A tag stored on the manager button is the only record of whether the page is
 * in switch mode or manage mode, and isPageInLogin reads it. Results from the login screen can
 * arrive while this page is paused, so they are held in addRelativeResultCode until onResume.
 * Outcomes go back through a binder callback taken from the launching intent, which is cleared
 * after a cancel, a token error or destruction.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCodeBinderCallback
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.MyFlow
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.AccountSwitchStorage
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.adapter.AccountSwitchAdapter
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseLoadingActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.account.AccountSwitchProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import com.google.gson.Gson
import java.io.Serializable

class AccountSwitchActivity : BaseLoadingActivity<AccountSwitchProvider>() {

    /**
     * When true, onResume reloads the list if no login result is pending; onResume resets it to
     * false each time.
     */
    private var refreshListWhenResume = false
    /**
     * True only between onResume and the next onPause or onStop; addUserRelative waits for it
     * before talking to the server.
     */
    private var resume = false

    private lateinit var btnNavClose: View
    private lateinit var btnManager: TextView
    private lateinit var btnLoginOther: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var managerTipsView: View

    private lateinit var adapter: AccountSwitchAdapter
    private lateinit var bindConfiguration: AccountConfiguration
    private val listener: AccountResultCallback = AccountResultCallback()
    private val tag = "AccountSwitchActivity"
    /**
     * Binder callback from the launching intent, or null if none was passed; it is set to null
     * once a cancel or token error is reported, so each of these reaches the caller at most once.
     */
    private var callback: AccountResultCodeBinderCallback? = null
    /**
     * A login result that arrived while the page was not resumed; only the latest one is kept.
     */
    private var addRelativeResultCode: AccountResultCode? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The callback is read from the intent before the base onCreate runs, so it is already set
        // for any setup that runs there.
        callback = parseBinderCallback()
        super.onCreate(savedInstanceState)
    }

    override fun createUIProvider(): AccountSwitchProvider {
        return AccountManager.me.accountUiConfig.accountSwitchProvider
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        bindConfiguration = AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)
        uiProvider.let {
            btnNavClose = findViewById(it.getNavCloseButtonId())
            btnManager = findViewById(it.getManagerButtonId())
            btnLoginOther = findViewById(it.getAddOtherAccountId())
            recyclerView = findViewById(it.getListRecyclerViewId())
            managerTipsView = findViewById(it.getTipsTextId())

            // The first lambda handles a tap that switches to the item's account, and the second
            // handles a tap that unlinks it.
            adapter = AccountSwitchAdapter(itemProvider = it.itemProvider(), { userItem ->
                //登录账号切换
                switchLoginUser(userItem)
                pageSensor?.elementClick("账号登录")
            }, { userItem ->
                //移除关联账号
                removeAccountRelative(userItem)
                pageSensor?.elementClick("移除")
            })
            recyclerView.adapter = adapter

            btnNavClose.visibility = if (bindConfiguration.isClose) View.VISIBLE else View.GONE
            btnNavClose.setOnSingleClickListener {
                onBackPressed()
            }
            // Toggles between switch mode and manage mode. It copies the items with the new
            // loginStatus, shows the tips and hides the add button in manage mode, then rebinds
            // the whole list, since every row changed.
            btnManager.setOnSingleClickListener {
                pageSensor?.elementClick("管理")
                val newItems = copyListItemData(adapter.listData)
                if (isPageInLogin()) {
                    //账号管理
                    btnManager.setTag(btnManager.id,true)
                    btnManager.text = getString(R.string.account_switch_manager_cancel_text)
                    newItems?.forEach { item -> item.loginStatus = false }
                    managerTipsView.visibility = View.VISIBLE
                    btnLoginOther.visibility = View.GONE
                } else {
                    //取消账号管理
                    btnManager.setTag(btnManager.id,false)
                    btnManager.text = getString(R.string.account_switch_manager_text)
                    newItems?.forEach { item -> item.loginStatus = true }
                    managerTipsView.visibility = View.GONE
                    btnLoginOther.visibility = View.VISIBLE
                }
                adapter.listData = newItems ?: arrayListOf()
                adapter.notifyDataSetChanged()
            }
            btnLoginOther.setOnSingleClickListener {
                pageSensor?.elementClick("添加")
                loginAndAddAccountRelative()
            }
            loadData()
        }
    }

    override fun createCancelAccountResultCode(): AccountResultCode {
        return AccountResultCode(MyFlow.AccountSwitch, CredentialType.NoOne, OperateType.NoOne, Status.Cancel, null)
    }

    override fun getPageName(): String {
        return "SDK-切换账号列表"
    }

    override fun addToAccountActivityManger(): Boolean {
        return false
    }

    override fun addPage2ResultNotify(): Boolean {
        return false

    }

    override fun needPageSensor(): Boolean {
        return true
    }

    /**
     * Reports Cancel, then drops the callback so that onDestroy and later paths cannot report
     * anything more.
     */
    override fun onBackPressed() {
        callback?.notifyResult(createCancelAccountResultCode(), true)
        callback = null
        super.onBackPressed()
    }

    private fun isPageInLogin():Boolean {
        // An unset or non-Boolean tag counts as false, so a fresh page is in switch mode: no tag
        // gives !false, which is true.
        return !(btnManager.getTag(btnManager.id) as? Boolean ?: false)
    }

    /**
     * The result is never null, and a null input gives an empty list. Each item is copied, so
     * changing loginStatus does not touch the objects the adapter holds now.
     */
    private fun copyListItemData(old: List<UserRelativeAccountItem>?): List<UserRelativeAccountItem>? {
        val items = mutableListOf<UserRelativeAccountItem>()
        old?.forEach { o -> items.add(o.copy()) }
        return items
    }

    /**
     * Changes the shared bindConfiguration itself, so getUserInfo and loginOrientation = 1 stay
     * set for later uses of the same configuration. The result lambda is stored in the listener
     * before the login screen is shown.
     */
    private fun lunchLogin(getUserInfo: Boolean = false, callback: (AccountResultCode) -> Unit) {
        with(bindConfiguration) {
            this.getUserInfo = getUserInfo
            this.loginOrientation = 1
        }
        listener.userListener = callback
        AccountManager.me.showLoginActivity(this, bindConfiguration, listener.userListener)
    }

    private fun isLoginSuccess(resultCode: AccountResultCode?): Boolean {
        // A result is a success only if it is not null and its userInfo is not null, not empty and
        // not the literal "{}".
        return !(resultCode == null || TextUtils.isEmpty(resultCode.userInfo) || "{}" == resultCode.userInfo)
    }

    /**
     * Adds the logged-in account as a linked account. If the page is not resumed, the result is
     * kept for onResume to replay. A missing userInfo is parsed as "{}", so the auth token passed
     * on may be null.
     */
    private fun addUserRelative(resultCode: AccountResultCode) {
        if (!resume) {
            addRelativeResultCode = resultCode
            return
        }
        val userInfo = resultCode.userInfo ?: "{}"
        val userPackInfo = Gson().fromJson<UserPackInfo>(userInfo, UserPackInfo::class.java)
        showLoading()
        AccountCoreManager.me.addUserRelative(userPackInfo?.authInfo?.authToken, object : OperationCallBack<Boolean>(this) {
            override fun onOperateSucceed(data: Boolean) {
                // When the link succeeds, the loading indicator stays up, because loadData(false)
                // clears it when the list arrives. When the server answers false, the indicator is
                // only cleared and nothing else happens.
                if (data) {
                    AccountSwitchStorage.saveRelativeUserInfo(userInfo)
                    notifyChangeLoginUser(resultCode)
                    loadData(false)
                } else {
                    disMissLoading()
                }
            }

            override fun onOperateFailed(error: OperationError) {
                disMissLoading()
                if (error.isTokenError) {
                    tokenErrorLogin()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        resume = true
        // A pending login result comes before a plain refresh, since linking the account reloads
        // the list anyway. Both flags are cleared after either branch runs.
        if (addRelativeResultCode != null) {
            addUserRelative(addRelativeResultCode!!)
        } else if (refreshListWhenResume) {
            loadData()
        }
        addRelativeResultCode = null
        refreshListWhenResume = false
    }

    override fun onPause() {
        super.onPause()
        resume = false
    }

    override fun onStop() {
        super.onStop()
        resume = false
    }

    /**
     * Unlinks the account. A null userId is sent as an empty string.
     */
    private fun removeAccountRelative(userItem: UserRelativeAccountItem, showLoading: Boolean = true) {
        showSwitchLoading(showLoading)
        AccountCoreManager.me.removeAccountRelative(userItem.userId?.toString() ?: "", object : OperationCallBack<Boolean>(this) {
            override fun onOperateSucceed(data: Boolean) {
                // The stored user info is removed only when the server confirms, but the list is
                // reloaded in both cases. The reload does not show a second indicator, and it
                // clears the one already shown.
                if (data) {
                    AccountSwitchStorage.removeUserInfo(userItem.userId?.toString() ?: "")
                }
                loadData(false)
            }

            override fun onOperateFailed(error: OperationError) {
                this@AccountSwitchActivity.disMissLoading()
                if (error.isTokenError) {
                    this@AccountSwitchActivity.tokenErrorLogin()
                }
            }
        })

    }

    private fun showSwitchLoading(show: Boolean) {
        if (show) {
            showLoading()
        }
    }

    /**
     * With no stored user info for this uid, there is no token to switch with, so the user is sent
     * to log in and link the account instead.
     */
    private fun switchLoginUser(userItem: UserRelativeAccountItem, showLoading: Boolean = true) {
        val userPackInfo: UserPackInfo? = AccountSwitchStorage.getRelativeUserInfoByUid(userItem.userId?.toString() ?: "")
        if (userPackInfo?.userInfo == null) {
            loginAndAddAccountRelative()
        } else {
            showSwitchLoading(showLoading)
            AccountCoreManager.me.switchAccount(userPackInfo.authInfo?.authToken, object : OperationCallBack<String>(this) {
                // data is the user info JSON of the new account. It is stored, sent on as a
                // Success result, and then the list is reloaded.
                override fun onOperateSucceed(data: String) {
                    AccountSwitchStorage.saveRelativeUserInfo(data)
                    notifyChangeLoginUser(AccountResultCode(MyFlow.AccountSwitch, CredentialType.NoOne, OperateType.NoOne, Status.Success, data))
                    loadData(false)
                }

                // On isSwitchAccount the stored entry is removed and the user logs in again. A
                // token error ends the page. Network errors only clear the indicator and leave the
                // page as it was. Any other error also leads to a new login.
                override fun onOperateFailed(error: OperationError) {
                    disMissLoading()
                    if (error.isSwitchAccount) {
                        AccountSwitchStorage.removeUserInfo(userItem.userId?.toString() ?: "")
                        loginAndAddAccountRelative()
                    } else if (error.isTokenError) {
                        tokenErrorLogin()
                    } else if (error.isNetworkServiceError||error.isNetWorkError) {
                        return
                    } else {
                        loginAndAddAccountRelative()
                    }
                }
            })
        }
    }

    /**
     * The login is asked to return user info, and only a Success with real user info goes on to
     * link the account.
     */
    private fun loginAndAddAccountRelative() {
        lunchLogin(true) {
            if (it.status == Status.Success && isLoginSuccess(it)) {
                addUserRelative(it)
            }
        }
    }

    /**
     * Nothing happens unless the result is a Success with real user info. In that case the
     * provider's data is wiped, the new user info is saved, and both the provider and the binder
     * callback are told. The provider is also told whether a binder callback is present.
     */
    private fun notifyChangeLoginUser(accountResultCode: AccountResultCode) {
        if (accountResultCode.status === Status.Success && isLoginSuccess(accountResultCode)) {
            UserInfoProviderProtocol.wipeOut()
            LoginAuthSaveUserInfo.saveUserInfo(tag, accountResultCode.userInfo ?: "", false)
            UserInfoProviderProtocol.notifyUserResult(accountResultCode,callback!=null)
            callback?.notifyResult(accountResultCode,true)
        }
    }

    /**
     * Success clears the indicator, sets each item's loginStatus from the current mode and marks
     * the item that is the logged-in user, then diffs the items in. A failure that is not a token
     * error falls back to a single item built from the current user pack, so the page still shows
     * the active account.
     */
    private fun loadData(showLoading:Boolean = true) {
        //加载关联账号列表
        showSwitchLoading(showLoading)
        AccountCoreManager.me.accountSwitchUserRelativeList(object : OperationCallBack<List<UserRelativeAccountItem>>(this) {
            override fun onOperateSucceed(data: List<UserRelativeAccountItem>) {
                disMissLoading()
                data.forEach { item ->
                    item.loginStatus = this@AccountSwitchActivity.isPageInLogin()
                    item.isLoginUser = UserRelativeAccountItem.isLoginItem(item)
                }
                handleAccountGroupItem(data)
            }

            override fun onOperateFailed(error: OperationError) {
                this@AccountSwitchActivity.disMissLoading()
                if (error.isTokenError) {
                    this@AccountSwitchActivity.tokenErrorLogin()
                } else {
                    val userPack = UserInfoProviderProtocol.getUserPackInfo()
                    val userInfo = userPack.userInfo
                    val items = arrayListOf<UserRelativeAccountItem>()
                    // The id is converted with toInt() to fit the item's userId.
                    items.add(UserRelativeAccountItem(userPack.babyInfo?.avatarUrl,null, null,userPack.babyInfo?.nickname,userInfo?.id?.toInt(),true,true))
                    this@AccountSwitchActivity.handleAccountGroupItem(items)
                }
            }
        })

    }


    /**
     * Reports TokenError once, then closes the page with finish(). This does not pass through
     * onBackPressed, so no Cancel is sent after it.
     */
    private fun tokenErrorLogin() {
        callback?.notifyResult(AccountResultCode(MyFlow.AccountSwitch, CredentialType.NoOne, OperateType.NoOne, Status.TokenError, null), true)
        callback = null
        finish()
    }

    /**
     * Items are the same when their userId matches and have the same content when they are equal.
     * For example, old [A(userId 1), B(userId 2)] and new [B(userId 2)] give one removal at
     * position 0. The diff is computed against the old list first, and then listData is replaced
     * before the updates are dispatched, so rebinding reads the new data.
     */
    private fun handleAccountGroupItem(data: List<UserRelativeAccountItem>) {
        val oldItems = adapter.listData
        val diffCallBack: DiffUtil.Callback = object :DiffUtil.Callback(){
            override fun getOldListSize(): Int {
                return oldItems.size
            }

            override fun getNewListSize(): Int {
                return data.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems.get(oldItemPosition).userId == data.get(newItemPosition).userId
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems.get(oldItemPosition) == data.get(newItemPosition)
            }
        }
        val diffResult = DiffUtil.calculateDiff(diffCallBack)
        adapter.listData = data
        diffResult.dispatchUpdatesTo(adapter)
    }

    /**
     * Hides the error view and loads the list again with the loading indicator.
     */
    override fun onLoadErrorClick() {
        disMissLoadError()
        showLoading()
        loadData()
    }

    /**
     * Only drops the callback, so destroying the page reports no result.
     */
    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }

    /**
     * Holds the lambda that the current login flow delivers its result to; each call to lunchLogin
     * replaces it.
     */
    inner class AccountResultCallback {
        var userListener: ((accountResultCode: AccountResultCode) -> Unit)? = null
    }

    companion object {

        /**
         * The configuration goes in as a Serializable extra. The binder is stored under a key
         * prefixed with the package name, which must match the key parseBinderCallback uses. A
         * null callback is stored as null and later read back as null.
         */
        fun startActivity(activity: Activity, bindConfiguration: AccountConfiguration, callback: AccountResultCodeBinderCallback?) {
            val intent = Intent(activity, AccountSwitchActivity::class.java)
            val bundle = Bundle()
            intent.putExtra("EXTRA_LOGIN_CONFIG", bindConfiguration as Serializable)
            bundle.putBinder(activity.packageName+"BINDER_CALL_BACK", callback)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        /**
         * Returns null when the extras are missing or the binder is not an
         * AccountResultCodeBinderCallback.
         */
        fun Activity.parseBinderCallback():AccountResultCodeBinderCallback? {
            return intent?.extras?.getBinder(packageName+"BINDER_CALL_BACK") as?AccountResultCodeBinderCallback
        }
    }
}
