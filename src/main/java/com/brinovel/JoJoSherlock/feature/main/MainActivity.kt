/*
 * Hosts the main screen: it puts MainFragment in the container, then reacts to app-wide flows for
 * token expiry, game scene changes, login state and pending privileges, and decides whether to
 * show a privilege dialog, ads or the add-teacher entry. State set while the activity is not in
 * front is held in the needShow flags and the view model's showAddTeacherFlag, and onResume acts
 * on it later. On a normal start, the pending privilege dialog comes before the ads. The
 * add-teacher request runs only after the loop ad closes, or at once if there is no loop ad. A
 * cached deeplink, when present, replaces the privilege and ad handling for that start.
 */
package com.brinovel.JoJoSherlock.feature.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.common.vo.DisplayVo
import com.jaltetro.base.component.R as ComponentR
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.push.PushUtil
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.jaltetro.business.parentcenter.rest.RestModeService
import com.jaltetro.lib.info.InfoEggUtil
import com.jaltetro.lib.webview.WebViewActivity
import com.jaltetro.support.account.common.CommonUtils
import com.jaltetro.support.account.common.TokenExpiredFlow
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.privilege.ActivePrivilegeNoticeDialogFragment
import com.jaltetro.support.account.privilege.repository.PrivilegeFlow
import com.jaltetro.support.advertisement.AdvertisementManager
import com.jaltetro.support.game.aidl.manager.GameAidlHelper
import com.jaltetro.support.game.aidl.manager.GameDataManager
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.market.SherlockMarketActivity
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.ActivityMainBinding
import com.brinovel.JoJoSherlock.feature.advertisement.show.AdShowHelper
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import com.brinovel.JoJoSherlock.feature.main.courses.CoursesGiftDialogFragment
import com.brinovel.JoJoSherlock.feature.main.debug.DebugListActivity
import com.brinovel.JoJoSherlock.feature.main.stage.SelectStageFragment
import com.brinovel.JoJoSherlock.feature.main.token.EmptyTokenExpiredActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

class MainActivity : SherlockActivity<ActivityMainBinding>() {

    /**
     * The lambda copies JoinResultFlow's game data into GameAidlHelper; the service is bound in
     * onCreate through bindGameService and unbound in onDestroy.
     */
    private val gameDataManager = GameDataManager {
        GameAidlHelper.gameData = JoinResultFlow.getGameData()
    }
    private val mainViewModel: MainViewModel by viewModels()

    // 重复拉起过滤token过期
    private var tokenExpiredUnlock = true

    // 需要展示回到首页的广告
    private var needShowHomeBackAd = false
    // 需要展示待确认权益
    private var needShowPendingPrivilege = false

    /**
     * Filled only by requestAddTeacherInfo; while it is null, a tap on the entry just hides it.
     */
    private var addTeacherUrl: String? = null

    companion object {
        @JvmStatic
        fun start(context: Context,referrer:String?=null) {
            val intent = Intent(context, MainActivity::class.java)
            if(null != referrer) {
                intent.putExtra("REFERRER_ADDRESS",referrer)
            }
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the container content with a new MainFragment on each onCreate, recreation
        // included.
        switchFragment()

        lifecycleScope.launch {
            TokenExpiredFlow.tokenExpiredFlow()
                .collectLatest { type ->
                    Timber.i("token失效了 ==>> 主页监听到token失效  $type")
                    // Only type 1 is handled; a market or web-view screen on top is left alone and
                    // the guard is reopened at once, while any other FragmentActivity gets the
                    // empty token-expired screen and the guard stays closed.
                    if (type == 1) {
                        if (tokenExpiredUnlock) {
                            tokenExpiredUnlock = false
                            val topActivity = ActivityUtils.getTopActivity()
                            if (topActivity is FragmentActivity) {
                                if (topActivity is SherlockMarketActivity || topActivity is WebViewActivity) {
                                    tokenExpiredUnlock = true
                                    return@collectLatest
                                }
                                EmptyTokenExpiredActivity.starter(topActivity)
                                return@collectLatest
                            }
                            // A top activity that is not a FragmentActivity cannot host the
                            // expired screen, so the guard is reopened for the next emission.
                            tokenExpiredUnlock = true
                            Timber.e("token失效了，topActivity不是FragmentActivity")
                        }
                    }
                }
        }

        lifecycleScope.launch {
            GameManager.sceneSwitch().collectLatest { scene ->
                when (scene) {
                    // Only a game scene closing matters here; the ad it marks waits until the next
                    // onResume.
                    GameManager.Scene.GameSceneClose -> {
                        needShowHomeBackAd = true
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            AccountHelper.loginStateFlow().collectLatest { state ->
                if (state.isLogin() && state.isSuccess()) {
                    // The eye-protection value decides rest mode, e.g. 15 closes the service and
                    // 30 starts it with 30.
                    val time = ParentCenterCacheHelper.getEyeProtection()
                    // 当前休息时长设置小于20的，无需开启休息模式
                    if (time < 20) {
                        RestModeService.close(this@MainActivity)
                    } else {
                        RestModeService.start(this@MainActivity, time)
                    }
                }else if(state.isLogout()){
                    // On logout the add-teacher entry is hidden.
                    mBinding.flAddTeacher.visibility = View.GONE
                }
            }
        }

        initListener()
        bindGameService()
        // Logged-out users get the rest-mode check here, because the login flow above covers it
        // only after a successful login.
        if (!AccountHelper.isUserLogin()) {
            restModeTimber()
        }
        // deeplink冷启动时的后延深链处理
        if (!dealDeeplinkCache()) {
            // 处理待激活权益
            lifecycleScope.launch {
                PrivilegeFlow.instance.pendingPrivilegeFlow().collectLatest {
                    if (it?.isPopupDialog() == true) {
                        // If the activity is not yet resumed the dialog is deferred through
                        // needShowPendingPrivilege.
                        if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                            val dialogFragment =
                                ActivePrivilegeNoticeDialogFragment.newInstance(it)
                            dialogFragment.show(supportFragmentManager)
                        } else {
                            needShowPendingPrivilege = true
                        }
                    }
                }
            }

            // A privilege already pending with a popup takes priority, so the loop ad and the home
            // ad are shown only when there is none.
            if (!checkPendingPrivilege()) {
                showMainLoopAd()
                // 主界面广告
                showMainInAd()
            }
        }
        appViewScreen(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing extra or a null intent reads as 0, so only an explicit 1 sends the user to
        // login.
        val type = intent?.getIntExtra("TOKEN_EXPIRED", 0) ?: 0
        Timber.i("token失效了 ==>>  主页重新打开  $type")
        if (type == 1) {
            AccountHelper.launchLogin(this)
        }
        // Reopens the token-expiry guard closed in onCreate's collector.
        tokenExpiredUnlock = true
        appViewScreen(intent)
    }

    override fun onResume() {
        super.onResume()
        try {
            InfoEggUtil.eggSwitch(this) {
                // The visibility change waits until the activity is resumed.
                lifecycleScope.launchWhenResumed {
                    if (it) {
                        // 显示彩蛋入口
                        Timber.d("显示彩蛋")
                        mBinding.btDebugList.visibility = View.VISIBLE
                    } else {
                        // 隐藏彩蛋入口
                        Timber.d("隐藏彩蛋")
                        mBinding.btDebugList.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e("彩蛋控制异常：${e.message}")
        }
        // A deferred privilege dialog wins; the home-back ad flag is then kept for a later resume.
        if (needShowPendingPrivilege) {
            showPendingPrivilege()
        } else if (needShowHomeBackAd) {
            showMainLoopAd()
            needShowHomeBackAd = false
        }
        // Picks up an add-teacher dialog that requestAddTeacherInfo deferred while the activity
        // was not resumed.
        if (mainViewModel.showAddTeacherFlag) {
            showAddTeacherDialog()
        }
    }

    override fun onBackPressed() {
        // 退出
        if (SelectStageFragment.isShowing(supportFragmentManager)) {
            SelectStageFragment.hide(supportFragmentManager)
            return
        }

        // Otherwise back asks for confirmation, and the major button exits the whole app.
        val dialog = SherlockCommonDialogFragment.Builder()
            .setSherlockTitle(getString(R.string.backpress_title))
            .setSherlockContent(getString(R.string.backpress_content))
            .setMinorButton(getString(R.string.no))
            .setMajorButton(getString(R.string.yes))
            .setConfigCloseEnable(false)
            .create()

        dialog.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
            override fun onMajorClick(): Boolean {
                AppUtils.exitApp()
                return true
            }
        })
        dialog.show(supportFragmentManager)
    }

    override fun onDestroy() {
        // Pairs with bindGameService in onCreate.
        gameDataManager.unbindService(this)
        AudioHelper.pause()
        super.onDestroy()
    }

    private fun initListener() {
        mBinding.ibtAddTeacher.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                // 500ms内的重复点击忽略
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                // The entry is hidden whether or not a URL was loaded.
                this@MainActivity.addTeacherUrl?.let {
                    val url = CommonUtils.redirectWechatUrl(it)
                    SherlockWebViewHelper.launch(this@MainActivity, url)
                }
                mBinding.flAddTeacher.visibility = View.GONE

                val elementParams = JSONObject()
                elementParams.put("\$screen_name", "主页面")
                elementParams.put("\$element_name", "领课入口")
                StatisticHelper.trackEvent("\$AppClick", elementParams)
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Debug list entry, visible only when the egg switch in onResume allows it; the same 500
        // ms debounce applies.
        mBinding.btDebugList.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                // 500ms内的重复点击忽略
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(ComponentR.raw.sherlock_button_click)
                startActivity(Intent(this@MainActivity, DebugListActivity::class.java))
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    private fun checkPendingPrivilege(): Boolean {
        val pendingPrivilege = PrivilegeFlow.instance.pendingPrivilege()
        // True only when a privilege is pending and marked for popup; null counts as false.
        return pendingPrivilege?.isPopupDialog() == true
    }
    private fun showPendingPrivilege() {
        // Reads the current pending privilege again instead of the flow value that set the flag,
        // and clears the flag even when nothing is pending.
        val pendingPrivilege = PrivilegeFlow.instance.pendingPrivilege()
        if (pendingPrivilege != null) {
            val dialogFragment =
                ActivePrivilegeNoticeDialogFragment.newInstance(pendingPrivilege)
            dialogFragment.show(supportFragmentManager)
        }
        needShowPendingPrivilege = false
    }
    private fun restModeTimber() {
        val time = ParentCenterCacheHelper.getEyeProtection()
        // 当前休息时长设置小于20的，无需开启休息模式
        if (time < 20) {
            Timber.i("当前休息时长设置:${time}  无需开启休息模式")
            return
        }
        RestModeService.start(this, time)
    }

    private fun showMainInAd() {
        AdvertisementManager.getAd("ShiZi3HomeAD")?.display()
    }

    // 主界面循环广告
    private fun showMainLoopAd() {
        val adVo = AdShowHelper.getLoopMainAdVo()
        if (adVo != null) {
            // The add-teacher request is chained to the close of the loop ad, so it and its dialog
            // come after the ad.
            adVo.adCloseInterceptor = {
                requestAddTeacherInfo()
                true
            }
            adVo.display()
        } else {
            // With no loop ad, the add-teacher request runs at once.
            requestAddTeacherInfo()
        }
    }

    // 显示内容切换
    private fun switchFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.fc_container,
            MainFragment(),
            "MainFragment"
        )
        // Allows state loss because onCreate may run during restoration.
        transaction.commitAllowingStateLoss()
    }

    private fun bindGameService() {
        gameDataManager.bindService(this)
    }

    private fun requestAddTeacherInfo() {
        // Logged-out users never request the add-teacher info, so addTeacherUrl stays as it was.
        if (!AccountHelper.isUserLogin()) {
            return
        }
        lifecycleScope.launch {
            mainViewModel.addTeacherInfo().collectLatest { data ->
                if (data.isSuccess() && data.data?.addTeacherUrl != null) {
                    val addTeacherUrl = data.data?.addTeacherUrl ?: ""
                    this@MainActivity.addTeacherUrl = addTeacherUrl
                    val displayVo = SherlockCacheManager.addTeacherCache
                    // A cached record that disallows display shows only the icon; otherwise the
                    // dialog opens now when resumed, or the view-model flag defers it to onResume.
                    if (displayVo != null && !displayVo.allowDisplay()) {
                        showAddTeacherIcon()
                    } else {
                        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                            showAddTeacherDialog()
                        } else {
                            mainViewModel.showAddTeacherFlag = true
                        }
                    }
                }
            }
        }
    }

    private fun showAddTeacherDialog() {
        val dialog = CoursesGiftDialogFragment.newInstance()
        // Closing the dialog leaves the icon visible as the way back in.
        dialog.setDismissListener {
            showAddTeacherIcon()
        }
        dialog.show(supportFragmentManager)
        // Records the display so that allowDisplay on the next request can decide between the icon
        // and the dialog.
        SherlockCacheManager.addTeacherCache = DisplayVo(1, System.currentTimeMillis())
        mainViewModel.showAddTeacherFlag = false
    }

    private fun showAddTeacherIcon() {
        mBinding.flAddTeacher.visibility = View.VISIBLE
        val elementParams = JSONObject()
        elementParams.put("\$screen_name", "主页面")
        elementParams.put("\$element_name", "领课入口")
        StatisticHelper.trackEvent("ElementView", elementParams)
    }

    private fun dealDeeplinkCache(): Boolean {
        if (PushUtil.hasDeeplinkCache()) {
            // Waits 1000 ms after a cold start before the cached deeplink is parsed; returning
            // true makes onCreate skip privileges and ads.
            mBinding.root.postDelayed({
                Timber.i("Deeplink  冷启动后执行Deeplink缓存处理")
                val impl = PushUtil.getDeeplinkImpl()
                val deeplinkCache = impl.deeplinkCache()
                // A cache that has since emptied is skipped without parsing.
                if (null != deeplinkCache) {
                    impl.analysisDeeplink(deeplinkCache)
                }
            }, 1000)

            return true
        }
        return false
    }

    private fun appViewScreen(intent: Intent?) {
        val properties = JSONObject()
        properties.put("\$screen_name", "主页面")
        // The referrer is present only when set by start, so other intents log the screen without
        // it.
        val referrer = intent?.getStringExtra("REFERRER_ADDRESS")
        if (null != referrer) {
            properties.put("\$referrer", referrer)
        }
        StatisticHelper.trackEvent("\$AppViewScreen",properties)
    }

}
