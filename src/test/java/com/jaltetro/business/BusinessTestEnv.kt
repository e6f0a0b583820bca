package com.jaltetro.business

import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.common.DBConstant
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.business.picbook.network.PicBookRepository
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * What the app's start does before the learning modules run: the stand-in server, MMKV, utilcode,
 * the network stack, and the config.db the splash downloads.
 */
object BusinessTestEnv {

    fun start() {
        // the app's debounced clicks compare with the time since boot, which a phone has long passed
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1))
        com.brinovel.JoJoSherlock.feature.main.HomeTestEnv.mounted()
        BackendServer.start()
        if (timber.log.Timber.treeCount == 0) timber.log.Timber.plant(timber.log.Timber.DebugTree())
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        Utils.init(app)
        // once per process and with the app's keys, as InitializeHelper does
        if (runCatching { NetworkManager.getOkHttpClient() }.isFailure) {
            NetworkManager.initialize(
                env = "RELEASE",
                productKey = com.jaltetro.base.common.SherlockConstant.PRODUCT_KEY,
                productSecret = com.jaltetro.base.common.SherlockConstant.PRODUCT_SECRET,
            )
        }
    }

    /**
     * Signs in through the app's login entry (one-key login, as AccountHelperTest does), gives the
     * user [vipDays] of VIP, and fetches the privilege as the app's PrivilegeRefreshCollector does
     * on each refresh request.
     */
    fun signIn(mobile: String, vipDays: Int = 0) {
        com.jaltetro.support.account.login.AccountTestApp.start()
        start()
        com.jaltetro.support.account.login.AccountHelper.logout()
        check(com.jaltetro.support.account.login.AccountTestApp.signIn(mobile).isLogin()) { "not signed in" }
        if (vipDays > 0) BackendServer.setVip(mobile, vipDays)
        val flow = com.jaltetro.support.account.privilege.repository.PrivilegeFlow.instance
        val api = NetworkManager.createService(com.jaltetro.support.account.privilege.repository.PrivilegeApi::class.java)
        kotlinx.coroutines.MainScope().launch {
            flow.privilegeRefreshFlow().collectLatest {
                flow.emitPrivilegeFlow(withContext(Dispatchers.IO) { api.allPrivilege() }.data?.appPrivilege)
            }
        }
        flow.emitPrivilegeRefresh(com.jaltetro.support.account.privilege.repository.PrivilegeRefresh(true))
        waitUntil { flow.privilegeFlow().replayCache.isNotEmpty() && (vipDays == 0 || flow.isVip()) }
    }

    /** The splash's db check: a client without a db is given the file to download. */
    fun installConfigDb() = runBlocking {
        val info = PicBookRepository().dbFileInfo()
        check(info.isSuccess()) { "dbFileInfo: ${info.message}" }
        val url = info.data!!.dbFileUrl!!
        NetworkManager.getOkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            File(DBConstant.DBPath).apply { parentFile?.mkdirs() }.writeBytes(response.body!!.bytes())
        }
    }
}

/** Runs the main looper until [done] holds (network calls answer on other threads). */
fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(50)
    }
}

/** Lays a list out so that its rows exist as views, as a screen of the app's size would. */
fun androidx.recyclerview.widget.RecyclerView.layOut() {
    measure(
        android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY)
    )
    layout(0, 0, 1920, 1080)
}
