/*
 * Routes push-notification URLs to app screens. analysisDeeplink returns early when the token has
 * expired, a game is running or the current page is in an ignore list. Otherwise it reads the
 * first path segment as a numeric code and dispatches to one private open method. Each open method
 * reads its own query parameters and opens its page through a service lookup or helper, mostly
 * passing "push" as the referrer. A single pending link string is stored by cacheDeeplink, read by
 * deeplinkCache and cleared only after a dispatch runs.
 */
package com.brinovel.JoJoSherlock.feature.main.push

import android.app.Activity
import android.net.Uri

import cn.ralneza.build.jservice.JServiceManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.jumpWechatThirdAppDialog
import com.jaltetro.base.component.sherlock.webiew.SherlockWebViewHelper
import com.jaltetro.base.push.deeplink.IDeeplink
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.business.api.IJoJoCenterService
import com.jaltetro.business.jojocenter.JoJoCenterActivity
import com.jaltetro.business.picbook.album.PicBookAlbumActivity
import com.jaltetro.business.picbook.api.IPicBookService
import com.jaltetro.business.wordslib.api.IWordsLibService
import com.jaltetro.business.wordslib.ui.WordsLibActivity
import com.jaltetro.lib.webview.WebViewActivity
import com.jaltetro.support.account.common.CommonUtils
import com.jaltetro.support.account.common.TokenExpiredFlow
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.game.core.GameEngine
import com.jaltetro.support.game.core.GameManager
import com.jaltetro.support.game.core.GameModule
import com.jaltetro.support.market.MarketHelper
import com.jaltetro.support.market.SherlockMarketActivity
import com.brinovel.JoJoSherlock.feature.advertisement.ui.PushQrcodeActivity
import com.brinovel.JoJoSherlock.feature.main.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import timber.log.Timber

class DeeplinkImpl : IDeeplink {

    /**
     * Codes are matched as integers against the first path segment, so a leading zero such as
     * "010100" still matches DEEPLINK_PICBOOK.
     */
    companion object {
        // goto=10000    主页
        // goto=20000    游戏
        // goto=10100    进入绘本馆
        // goto=10200    进入单词书
        // goto=10300    进入卓卓中心
        // goto=10400    进入商城
        // goto=10500    复习单词
        //
        // goto=30000    跳转h5页面   url参数需要带上
        // goto=50000    小程序
        // 默认跳转首页
        const val DEEPLINK_MAIN = 10000
        const val DEEPLINK_GAME = 20000
        const val DEEPLINK_PICBOOK = 10100
        const val DEEPLINK_WORDS_LIB = 10200
        const val DEEPLINK_JOJO_CENTER = 10300
        const val DEEPLINK_MARKET = 10400
        const val DEEPLINK_WORDS_REVIEW = 10500
        const val DEEPLINK_H5 = 30000
        const val DEEPLINK_WxMiniProgram = 50000
    }

    // 不处理deep link做跳转的页面
    private val mIgnorePage = mutableListOf(
        SherlockMarketActivity::class.java.name,
        WebViewActivity::class.java.name
    )

    /**
     * Created on first use, which only openMiniProgram triggers; MainScope runs its coroutines on
     * the main dispatcher.
     */
    private val mainScope: CoroutineScope by lazy { MainScope() }
    /**
     * Holds at most one link; it survives the early returns in analysisDeeplink and is reset only
     * after routing dispatches.
     */
    private var mDeeplinkCache: String? = null


    /**
     * 推送url解析
     *
     * @param targetUrl 推送跳转的url
     */
    override fun analysisDeeplink(targetUrl: String) {
        Timber.i("Deeplink  token是否过期：${TokenExpiredFlow.isTokenExpired()}")
        // These early returns skip the cache reset at the end, so a cached link stays available
        // while routing is blocked.
        if (TokenExpiredFlow.isTokenExpired()) {
            // 如果token已过期，不做任何跳转
            return
        }
        Timber.i("Deeplink  游戏是否在运行：${GameManager.isGameRunning()}")
        if (GameManager.isGameRunning()) {
            // 如果游戏在运行，不做任何跳转
            return
        }
        // 指定页面不跳转
        if (mIgnorePage.contains(getCurrentActivity().javaClass.name)) {
            return
        }
        val uri = Uri.parse(targetUrl) ?: return
        val schema = uri.scheme ?: ""
        val host = uri.host ?: ""
        val paths = uri.pathSegments
        val path = if (paths.isNotEmpty()) paths[0] else DEEPLINK_MAIN.toString()
        Timber.i(
            "Deeplink  数据解析：schema:$schema  host:$host  path:$path  paths:${
                uri.pathSegments
            }"
        )
        // A non-numeric segment fails toInt and becomes DEEPLINK_MAIN; an unlisted number such as
        // 99 reaches the else branch. Both open the main page.
        when (runCatching { path.toInt() }.getOrDefault(DEEPLINK_MAIN)) {
            DEEPLINK_GAME -> openGame(uri)
            DEEPLINK_PICBOOK -> openPicbook()
            DEEPLINK_WORDS_LIB -> openWordsLib()
            DEEPLINK_JOJO_CENTER -> openJoJoCenter()
            DEEPLINK_H5 -> openWebView(uri)
            DEEPLINK_MARKET -> openMarket(uri)
            DEEPLINK_WORDS_REVIEW -> openWordsReview(uri)
            DEEPLINK_WxMiniProgram -> openMiniProgram(uri)
            else -> openDefault()
        }
        // route完成后清除缓存
        mDeeplinkCache = null
    }

    /**
     * 设置缓存
     */
    override fun cacheDeeplink(deeplink: String) {
        // An empty link clears the cache.
        mDeeplinkCache = deeplink.ifEmpty { null }
    }

    /**
     * 取出缓存
     */
    override fun deeplinkCache(): String? = mDeeplinkCache

    private fun getCurrentActivity(): Activity {
        val list = ActivityUtils.getActivityList()
        // With fewer than two tracked activities this uses the top activity; otherwise it takes
        // the entry at index 1 of ActivityUtils' list.
        return if (list.isEmpty() || list.size < 2) ActivityUtils.getTopActivity() else list[1]
    }

    private fun openGame(uri: Uri) {
        val gameType = runCatching {
            // The elvis binds tighter than ==, so the parsed gameType, or the user stage when
            // gameType is absent, is compared with 1. 1 selects Unity, any other number selects
            // Cocos, and non-numeric input throws and falls back to Cocos.
            if (uri.getQueryParameter("gameType")?.toInt()
                    ?: UserHelper.userStage() == 1
            ) GameEngine.Unity else GameEngine.Cocos
        }.getOrDefault(GameEngine.Cocos)
        // gameModule=2 selects OldMiniGame on either engine. Otherwise Unity uses Map and Cocos
        // uses OldCourse, and the same defaults apply if parsing throws.
        val gameMode = if (gameType == GameEngine.Unity) {
            runCatching {
                if (uri.getQueryParameter("gameModule")?.toInt() ?: 1 == 2) GameModule.OldMiniGame
                else if (gameType == GameEngine.Unity) GameModule.Map else GameModule.OldCourse
            }.getOrDefault(GameModule.Map)
        } else {
            runCatching {
                if (uri.getQueryParameter("gameModule")?.toInt() ?: 1 == 2) GameModule.OldMiniGame
                else GameModule.OldCourse
            }.getOrDefault(GameModule.OldCourse)
        }

        // If no implementation is registered for the engine, nothing launches, but the audio pause
        // below still runs.
        with(GameManager.getGameImpl(gameType)) {
            this?.launchGame(gameMode, false)
        }

        // 启动游戏后暂停底部音乐
        AudioHelper.pause()
    }

    private fun openPicbook() {
        // Returns without doing anything when the picture-book page is already the current page,
        // so no duplicate is opened.
        if (getCurrentActivity() is PicBookAlbumActivity) return
        val activity = ActivityUtils.getTopActivity() ?: run {
            Timber.e("Deeplink  openPicbook topActivity error，topActivity:null")
            return
        }
        JServiceManager.instance
            .getService(IPicBookService::class.java)
            ?.openPicBookAlbum(activity, mReferrerAddress)
    }

    private fun openWordsLib() {
        // Same guard as openPicbook: nothing opens when the words library is already current.
        if (getCurrentActivity() is WordsLibActivity) return
        val activity = ActivityUtils.getTopActivity() ?: run {
            Timber.e("Deeplink  openWordsLib topActivity error，topActivity:null")
            return
        }
        JServiceManager.instance
            .getService(IWordsLibService::class.java)
            ?.openWordsLib(activity, mReferrerAddress)
    }

    private fun openMarket(uri: Uri) {
        // sku is null when the parameter is absent, and openMarket receives it unchanged; failures
        // are reported only to the callback log.
        val sku = runCatching { uri.getQueryParameter("sku") }.getOrNull()
        MarketHelper.getMarket()
            .openMarket(sku, mReferrerAddress) { code, message ->
                Timber.e("Deeplink  打开商城失败  code:$code  message:$message")
            }
    }

    private fun openJoJoCenter() {
        if (getCurrentActivity() is JoJoCenterActivity) return
        // The top activity is only checked for null here; the service call below takes no activity
        // argument.
        ActivityUtils.getTopActivity() ?: run {
            Timber.e("Deeplink  topActivity error，topActivity:null")
            return
        }
        JServiceManager.instance
            .getService(IJoJoCenterService::class.java)
            ?.openJoJoCenter(mReferrerAddress)
    }

    private fun openWordsReview(uri: Uri) {
        // A missing or non-numeric fromPage becomes 0; its value only affects logging.
        val fromPage = runCatching { uri.getQueryParameter("fromPage")?.toInt() ?: 0 }.getOrDefault(0)
        val activity = ActivityUtils.getTopActivity() ?: run {
            Timber.e("Deeplink  topActivity error，topActivity:null")
            return
        }
        when (fromPage) {
            DEEPLINK_WORDS_LIB -> {
                Timber.i("Deeplink  配置了fromPage:$fromPage")
            }
        }
        JServiceManager.instance
            .getService(IWordsLibService::class.java)
            ?.openReviewWords(activity, mReferrerAddress)
    }

    private fun openWebView(uri: Uri) {
        val urlStr = runCatching {
            // getQueryParameter already decodes once, and Uri.decode decodes again, so
            // "https%253A" becomes "https:".
            val url = uri.getQueryParameter("url") ?: ""
            Uri.decode(url)
        }.getOrDefault("")
        if (urlStr.isEmpty()) {
            Timber.e("Deeplink  openWebView url is null")
            return
        }
        val activity = ActivityUtils.getTopActivity() ?: run {
            Timber.e("Deeplink  openWebView topActivity error，topActivity:null")
            return
        }
        // The decoded URL passes through CommonUtils.redirectWechatUrl before launch, and the page
        // opens on the top activity.
        var url = CommonUtils.redirectWechatUrl(urlStr)
        SherlockWebViewHelper.launch(activity, url)
    }

    /**
     * Decodes the value, or the default when the key is missing. If getQueryParameter throws, as
     * it does for a non-hierarchical Uri, the decoded default is returned.
     */
    private fun Uri.getParameter(key: String, defaultValue: String = ""): String =
        runCatching { Uri.decode(getQueryParameter(key) ?: defaultValue) }
            .getOrElse { Uri.decode(defaultValue) }

    private fun openMiniProgram(uri: Uri) {
        // When the package checked here is not installed, a QR-code page is shown from
        // link_without_wechat instead, and the mini-program path is never built.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            // 未安装微信时展示二维码页面
            val link = uri.getParameter("link_without_wechat", "")
            // Any value other than "true", ignoring case, gives false.
            val followGzh = uri.getParameter("follow_gzh_if", "false").toBoolean()
            if (link.isEmpty()) {
                Timber.e("Deeplink  openMiniProgram link_without_wechat is null")
                return
            }
            PushQrcodeActivity.show(link, followGzh)
            return
        }
        // With no mp_url the path is empty, and the mini-program opens on the bare default path
        // plus an empty webUrl.
        val path = uri.getParameter("mp_url")                                         // *required*        //小程序path 解析解码
        val originId = uri.getParameter("miniprogram_id", "gh_placeholder")           // miniprogramId
        val miniProgramPath = uri.getParameter("miniprogram_path", "pages/webview/index?webUrl=")    // 默认就是pages/webview/index?webUrl=
        val miniProgramType = uri.getParameter("miniprogram_type", "0").toInt()       // 小程序版本 0：正式版 1：开发版 2：体验版 当前默认正式版
        // The whole mp_url is percent-encoded into the query, e.g. "a/b?c=1" yields
        // "pages/webview/index?webUrl=a%2Fb%3Fc%3D1".
        val miniprogramPath = miniProgramPath + Uri.encode(path)
        Timber.i("跳转小程序参数组装  >>>  $miniprogramPath")
        // The dialog runs in a main-scope coroutine; its block opens the mini-program with the
        // collected id, path, type and product key.
        mainScope.launch {
            jumpWechatThirdAppDialog {
                WeChatHelper.getInstance().openOldMiniProgram(
                    originId, miniprogramPath, miniProgramType, SherlockConstant.PRODUCT_KEY
                )
            }
        }
    }

    /**
     * Fallback target for an unknown or unparsable code, also reached for DEEPLINK_MAIN itself.
     */
    private fun openDefault() {
        val activity = ActivityUtils.getTopActivity() ?: run {
            Timber.e("Deeplink  openWebView topActivity error，topActivity:null")
            return
        }
        MainActivity.start(activity, mReferrerAddress)
    }

    /**
     * Referrer passed to the picture-book, words, market, center and main-page openers. It is
     * initialized at construction, before any method can run.
     */
    private val mReferrerAddress = "push"
}
