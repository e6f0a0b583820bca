/*
 * Provides a debug screen whose buttons exercise app subsystems: network environment switching,
 * logout, A/B tag assignment, file upload, download and unzip, loading indicators, speech
 * recognition, Flutter pages and a deliberate crash. Each button either runs an inline lambda or
 * is wired to a dedicated click-listener class, and most results are written into the tvUserInfo
 * text view. updateDisplayText rebuilds that view from the cached environment, database
 * environment, A/B tag and user info. A login-state flow collected for the activity's lifetime
 * refreshes the view whenever login changes. The Flutter engine is initialised in onStart and
 * destroyed in onDestroy.
 */
package com.brinovel.JoJoSherlock.feature.main.debug

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.AssetManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.widget.PopupMenu
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import cn.braronix.jojosherlock.android.pkg.iflytek.JoJoSpeechClient
import cn.braronix.jojosherlock.android.pkg.iflytek.config.JoJoSpeechRecognizerConfig
import cn.braronix.jojosherlock.android.pkg.iflytek.speech.JoJoSpeechRecognizerCallback
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.idlefish.flutterboost.FlutterBoost
import com.jaltetro.base.common.DBConstant
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.common.SherlockConstant
import com.jaltetro.base.component.dialog.loading.FullLoadingViewModel
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.sherlock.payment.HuaweiPayHelper
import com.jaltetro.base.component.utils.Toast
import com.brinovel.libbase.setting.common.click
import com.jaltetro.base.download.DownloadHelper
import com.jaltetro.base.download.DownloadListener
import com.jaltetro.base.download.DownloadResponse
import com.jaltetro.base.download.upload.UploadHelper
import com.jaltetro.base.download.upload.UploadListener
import com.jaltetro.base.download.zip.UnzipListener
import com.jaltetro.base.download.zip.ZipHelper
import com.jaltetro.base.flutter.FlutterManager
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.old.sherlock.OldSherLockLauncher
import com.jaltetro.old.sherlock.network.OldSherlockRepository
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.user.UserHelper
import com.jaltetro.support.account.user.UserVo
import com.jaltetro.support.game.core.GameSherlockCache
import com.brinovel.JoJoSherlock.R
import com.brinovel.JoJoSherlock.databinding.ActivityDebugListBinding
import com.brinovel.JoJoSherlock.feature.login.JoinResultFlow
import com.brinovel.JoJoSherlock.feature.login.LoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class DebugListActivity : SherlockActivity<ActivityDebugListBinding>() {

    /**
     * Zero means no tag has been picked yet. Once the A/B button assigns 1 or 2, the value stays
     * fixed, so later clicks reapply the same tag.
     */
    internal var randomAbTag = 0

    private val loginViewModel: LoginViewModel by viewModels()

    internal val fullLoadingViewModel: FullLoadingViewModel by viewModels()

    /**
     * Built lazily on the first change-network click and anchored to that button. Each selection
     * saves the environment and switches to it immediately, clears the database and reset counter,
     * then exits the app so a restart picks up the new environment.
     */
    internal val mPopupMenu by lazy {
        PopupMenu(this, mBinding.btnChangeNetwork).apply {
            // 加载菜单资源
            menuInflater.inflate(R.menu.menu_env_switch, menu)

            setOnMenuItemClickListener {
                // 根据选择的菜单项执行相应操作
                when (it.itemId) {
                    R.id.env_dev -> {
                        // Cached so the choice survives the restart; switchEnv applies it to the
                        // running NetworkManager until the app exits.
                        SherlockCacheManager.putEnvironment("DEV")
                        NetworkManager.switchEnv("DEV")
                    }
                    R.id.env_fat -> {
                        SherlockCacheManager.putEnvironment("FAT")
                        NetworkManager.switchEnv("FAT")
                    }
                    R.id.env_uat -> {
                        SherlockCacheManager.putEnvironment("UAT")
                        NetworkManager.switchEnv("UAT")
                    }
                    else -> {
                        SherlockCacheManager.putEnvironment("RELEASE")
                        NetworkManager.switchEnv("RELEASE")
                    }
                }
                // Database contents belong to the previous environment, so they are cleared and
                // the change counter is reset to 0 along with them.
                DBConstant.clearDB()
                GameSherlockCache.setDbChangeContentNumber(0)
                // Runs before the exit so the text briefly shows the newly cached environment.
                updateDisplayText()

                Handler(mainLooper).also {
                    Toast.showSuccess("切换环境成功，重启生效!")
                    // The 1500 ms delay leaves the success toast visible before AppUtils.exitApp
                    // closes the app.
                    it.postDelayed(
                        {
                            AppUtils.exitApp()
                        },
                        1500
                    )
                }
                // 返回 true 表示已处理点击事件
                true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with FlutterManager.destroyEngine in onDestroy; it runs on every start, not only
        // the first.
        FlutterManager.initEngine()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding.btLoginLogout.click {
            // 已登录时退出登录
            if (AccountHelper.isUserLogin()) {
                AccountHelper.logout()
            }
            updateDisplayText()
        }

        mBinding.btRandomAbTag.click {
            if (randomAbTag == 0) {
                // Math.random() is in [0, 1), so the expression lies in [1, 3) and truncates to 1
                // or 2. For example, 0.7 gives 2.4, which becomes 2.
                randomAbTag = (Math.random() * 2 + 1).toInt()
            }
            UserHelper.setAbTag(randomAbTag)
            updateDisplayText()
        }

        mBinding.btnChangeNetwork.click {
            mPopupMenu.show() // 显示弹出菜单
        }


        mBinding.btDeviceResolutionInfo.click {
            deviceResolution()
        }

        mBinding.btRequestUpload.click {
            testUpload()
        }
        mBinding.btRequestDownload.click { testDownload() }
        mBinding.btRequestUnzip.click { testUnzip() }

        mBinding.btUnzipGameResource.click {
            unzipGameResource(assets) { code, reason ->
                if (code == 1) {
                    Timber.d("初始化游戏资源完毕")
                } else {
                    Timber.d("初始化游戏资源失败:${reason}")
                }
            }
        }

        mBinding.btShowFullLoading.click {
            // Only the full-screen loading state goes through the view model. It is set to
            // progress 0, then cleared after 5 seconds.
            mBinding.tvUserInfo.append("\n\n")
            mBinding.tvUserInfo.append("开启全局loading\n")
            this@DebugListActivity.mBinding.run {
                fullLoadingViewModel.setProgress(0)
            }
            // Launched in lifecycleScope, so the delayed clear is cancelled if the activity is
            // destroyed within the 5 seconds.
            lifecycleScope.launch(context = Dispatchers.Main) {
                delay(5000)
                mBinding.tvUserInfo.append("\n\n")
                mBinding.tvUserInfo.append("关闭全局loading\n")

                this@DebugListActivity.mBinding.run {
                    fullLoadingViewModel.clearProgress()
                }
            }

        }

        mBinding.btShowPartLoading.click {
            mBinding.tvUserInfo.append("\n\n")
            mBinding.tvUserInfo.append("开启局部loading\n")

            // Only logs the start and end text after 5 seconds; no loading component is touched
            // here.
            lifecycleScope.launch(context = Dispatchers.Main) {
                delay(5000)
                mBinding.tvUserInfo.append("\n\n")
                mBinding.tvUserInfo.append("关闭局部loading\n")
            }
        }
        // These buttons use separate listener classes; those given this receive the activity so
        // they can reach its members.
        mBinding.btShowParentVerify.setOnClickListener(DebugListParentVerifyClickListener(500, true, this))
        mBinding.btUpgradeFromOld.setOnClickListener(DebugListRelaunchClickListener(500, true, this))
        mBinding.btAge.setOnClickListener(DebugListResetAgeClickListener(500, true))

        mBinding.btLaunchRestMode.click {
            // Click handlers run on the main thread, so myLooper is normally the main looper; the
            // main looper is the fallback when it is null. The Flutter page opens after 2000 ms,
            // and this activity then finishes.
            Handler(Looper.myLooper() ?: Looper.getMainLooper()).postDelayed({
                FlutterBoost.instance().open("JoJoWebController")
                finish()
            }, 2000)
        }

        mBinding.btGetOaid.setOnClickListener(DebugListOaidClickListener(500, true, this))

        mBinding.btGetVersionJson.click {
            getVersionJson()
        }

        // The last argument true makes blankj's writeFileFromString append, so each click adds
        // another copy of the string to the file.
        mBinding.btTestFileWrite.click {
            // 通过BufferedWriter写入文件
            FileIOUtils.writeFileFromString(
                filesDir.absolutePath + "/debug/bufferWriter.txt",
                "BufferedWriter测试",
                true
            )
        }

        mBinding.btOpenPrivilegeActive.setOnClickListener(DebugListPrivilegeActiveClickListener(500, true, this))

        mBinding.btGetTodayLearnedCount.setOnClickListener(DebugListGetTodayLearnedCountClickListener(500, true))
        mBinding.btPutTodayLearnedCount.setOnClickListener(DebugListPutTodayLearnedCountClickListener(500, true))

        // Speech setup happens on every click, re-running SDK init and creating a new recognizer
        // each time.
        mBinding.btSpeechRecognize.click { initSpeech() }

        mBinding.btJojoCenter.setOnClickListener(DebugListJojoCenterClickListener(500, true))

        mBinding.btOpenFlutter.click {
            FlutterBoost.instance().open("JoJoWebController")
        }

        // Collected in lifecycleScope, so collection stops when the activity is destroyed. A
        // successful login shows the stored user info, a failed login toasts the message, and a
        // logout redraws the default text.
        AccountHelper.loginStateFlow()
            .onEach {
                Timber.d("用户收集登录状态数据:$it")
                if (it.isLogin()) {
                    // 登录
                    if (it.isSuccess()) {
                        var userInfo = UserHelper.getUserInfo()
                        // Stored user info may be null right after login; in that case the text is
                        // left unchanged.
                        if (userInfo != null) {
                            updateDisplayText(userInfo)
                        }
                    } else {
                        Toast.show(it.message)
                    }
                } else {
                    updateDisplayText()
                }
            }.launchIn(lifecycleScope)


        // Initial render before any click or login event arrives.
        updateDisplayText()

        mBinding.btDeleteNewsherlockRes.setOnClickListener(DebugListDeleteCommonResClickListener(500, true))
        mBinding.btnChangeDb.setOnClickListener(DebugListChangeDbClickListener(500, true, this))
        mBinding.btClearPicbookDb.setOnClickListener(DebugListClearDbClickListener(500, true))
        mBinding.btScreenShot.setOnClickListener(DebugListScreenShotClickListener(500, true, this))
        mBinding.btGameDebug.setOnClickListener(DebugListGameDebugClickListener(500, true))
        mBinding.btJni.setOnClickListener(DebugListJniClickListener(500, true, this))
        // "d".toInt() throws NumberFormatException, which is uncaught in the handler, so this
        // button crashes the app on purpose.
        mBinding.btCrashTest.click {
            val aString = "d"
            val num2 = aString.toInt()
        }
    }

    /**
     * Assigning text first wipes any log lines appended by other buttons, then the three status
     * lines and the user summary are appended. A dbEnv of 3 is labelled as the release database;
     * every other value is labelled pre-release. With userInfo null, AccountHelper.getUserInfoTxt
     * receives null.
     */
    internal fun updateDisplayText(userInfo: UserVo? = null) {
        mBinding.tvUserInfo.text = "当前网络环境:${SherlockCacheManager.getEnv()}\n\n"
        mBinding.tvUserInfo.append("当前db环境：${if (SherlockCacheManager.dbEnv == 3) "正式发布" else "预发布"}\n\n")
        mBinding.tvUserInfo.append("当前AbTag：${UserHelper.getAbTag()}\n\n")
        mBinding.tvUserInfo.append(AccountHelper.getUserInfoTxt(userInfo))
    }

    private fun userJoin(credentialType: String) {
        loginViewModel.userJoin(
            UserHelper.getUserInfo()?.id ?: "",
            UserHelper.getUserInfo()?.token ?: "",
            credentialType,
            SherlockConstant.WX_APP_ID_DEBUG
        )
            .onStart {
                userJoinStart()
            }
            .onCompletion {
                userJoinEnd(it)
                Timber.d("流关闭了")
                fullLoadingViewModel.clearProgress()
            }
            .onEach { wrapper ->
                if (wrapper.isSuccess()) {
                    JoinResultFlow.emitJoinResult(wrapper.data)
                    val json = GsonUtils.toJson(wrapper.data ?: Any())
                    mBinding.tvUserInfo.text =
                        "当前网络环境：${SherlockCacheManager.getEnv()}\n\n" +
                                AccountHelper.getUserInfoTxt() +
                                "\n\nJoin数据加载成功\n" + json
                } else {
                    mBinding.tvUserInfo.text =
                        "当前网络环境：${SherlockCacheManager.getEnv()}\n\n" +
                                AccountHelper.getUserInfoTxt() +
                                "\n\nJoin数据加载失败\n" + wrapper.code + "  " + wrapper.message
                }
            }.launchIn(lifecycleScope)
    }

    /**
     * 仅为测试打印
     */
    @SuppressLint("SetTextI18n")
    internal fun deviceResolution() {
        // The metrics are filled in place by getMetrics from the default display.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val widthPixels: Int = dm.widthPixels
        val heightPixels: Int = dm.heightPixels
        val xdpi: Float = dm.xdpi
        val ydpi: Float = dm.ydpi
        val densityDpi: Int = dm.densityDpi
        val density: Float = dm.density
        val scaledDensity = dm.scaledDensity
        // Dividing pixels by density gives dp. For example, 1080 px at density 2.75 is about 392.7
        // dp.
        val widthDp = widthPixels / density
        val heightDp = heightPixels / density
        val sb = StringBuffer()
        sb.append("\n")
        sb.append("\n")
        sb.append("widthPixels:" + widthPixels + "px")
        sb.append("\n")
        sb.append("heightPixels:" + heightPixels + "px")
        sb.append("\n")
        sb.append("xdpi:" + xdpi + "dpi")
        sb.append("\n")
        sb.append("ydpi:" + ydpi + "ydpi")
        sb.append("\n")
        sb.append("densityDpi:" + densityDpi + "dpi")
        sb.append("\n")
        sb.append("density:" + density)
        sb.append("\n")
        sb.append("scaledDensity:" + scaledDensity)
        sb.append("\n")
        sb.append("widthDp:$widthDp")
        sb.append("\n")
        sb.append("heightDp:$heightDp")
        // Appended after the current text, not replacing it, so earlier status lines stay visible
        // above the metrics.
        mBinding.tvUserInfo.append(sb.toString())
    }

    private fun showDialog(
        title: String = "提示",
        content: String = "内容",
        sureClick: (() -> Unit)? = null,
        cancelClick: (() -> Unit)? = null
    ) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(content)
            .setNegativeButton("取消") { dialog, which ->
                cancelClick?.invoke()
                dialog.dismiss()
            }
            .setPositiveButton("确定") { dialog, which ->
                sureClick?.invoke()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    internal fun testUpload() {
        // 需要上传的文件位置
        val debugPath = PathUtils.getExternalAppFilesPath() + "/screenShot.png"

        // A fresh helper is created and initialised with the current environment and the shared
        // OkHttp client on each call, before upload is invoked.
        val uploadHelper = UploadHelper()
        uploadHelper.init(
            SherlockCacheManager.getEnv(),
            NetworkManager.getOkHttpClient()
        )

        uploadHelper.upload(
            debugPath,
            listener = TestUploadListener(debugPath, this)
        )
    }

    internal fun testDownload() {
        val downloadDir = PathUtils.getExternalAppFilesPath() + "/download"

        val delFile = downloadDir + "/test.zip"

        // Any earlier test.zip is deleted first, and the result is logged, so the download starts
        // from an empty target.
        val resultDel = FileUtils.delete(delFile)

        Timber.d("删除文件结果 >>> ${resultDel}")
        // 需要下载的完整地址
        val downloadUrl =
            "http://cdn.example/static/jojosherlock/files2_2/ar_v22/books/book_805001.zip"
        val fileName = "test.zip"
        // DownloadHelper writes to downloadDir/test.zip. TestDownloadListener gets the URL,
        // directory, file name and activity for reporting.
        DownloadHelper.download(
            downloadUrl,
            downloadDir,
            fileName,
            TestDownloadListener(downloadUrl, downloadDir, fileName, this)
        )
    }

    internal fun testUnzip() {
        val preloadResource =
            OldSherLockLauncher.getPreloadResource(assets, "res/preload.zip")
        // A null or missing preload archive is logged and the method stops before any unzip is
        // attempted.
        if (preloadResource == null || !preloadResource.exists()) {
            Timber.e("预置资源获取失败")
            return
        }
        Timber.e("获取到预置资源文件大小：${preloadResource.length() / 1024f}M")
        val targetDir = OldSherLockLauncher.preloadResourceDir()
        // The listener's callbacks append start, success and failure messages to the shared text
        // view.
        ZipHelper.unzipFile(preloadResource, targetDir, object : UnzipListener {
            override fun unzipStart() {
                mBinding.tvUserInfo.append("\n\n")
                mBinding.tvUserInfo.append("\n开始解压==========>>>>>>>>>>\n")
            }

            override fun unzipSuccess(filePath: String) {
                mBinding.tvUserInfo.append("\n<<<<<<<<<<==========解压成功\n")
                mBinding.tvUserInfo.append("\n解压路径：$filePath\n")
            }

            override fun unzipFail(filePath: String, reason: String) {
                mBinding.tvUserInfo.append("\n<<<<<<<<<<==========解压失败\n")
                mBinding.tvUserInfo.append("\n失败路径：$filePath\n")
                mBinding.tvUserInfo.append("\n失败原因：$reason\n")
            }

        })
    }

    internal fun unzipGameResource(
        assets: AssetManager,
        callback: (Int, String) -> Unit
    ) {
        // 解压预置包
        lifecycleScope.launch(context = Dispatchers.Main) {
            // The fully qualified name is required. An unqualified call inside the class resolves
            // to this member function, which has the same parameters, and would recurse instead of
            // reaching the package-level function.
            com.brinovel.JoJoSherlock.feature.main.debug.unzipGameResource(assets, callback)
        }
    }

    /**
     * MainScope is not tied to this activity, so the request is not cancelled when the activity is
     * destroyed.
     */
    internal fun getVersionJson() {
        // A new repository is created per click and passed to logVersionJson inside the coroutine.
        val oldSerlockRepository = OldSherlockRepository()

        MainScope().launch(context = Dispatchers.Main) {
            logVersionJson(oldSerlockRepository)
        }
    }

    internal fun initSpeech() {
        // 先初始化SDK
        JoJoSpeechClient.init(
            this,
            forceMainProcess = false,
            enableLog = true
        )

        // 设置语音识别的最大超时时间
        JoJoSpeechClient.setSpeechTimeout(5000L);

        // Every callback appends its result to tvUserInfo. Recognition results also log the
        // content, the rule and whether it matched.
        JoJoSpeechClient.createSpeechRecognizer(
            this,
            object : JoJoSpeechRecognizerCallback {
                override fun onInitSuccess() {
                    mBinding.tvUserInfo.append("\n初始化识字成功\n")
                }

                override fun onInitErr(e: Exception?) {
                    mBinding.tvUserInfo.append("\n初始化识字失败:${e?.message}\n")
                    Timber.d("onInitErr: ${e?.message}")
                }

                override fun onRecognizerResult(
                    content: String,
                    regex: String?,
                    isMatch: Boolean
                ) {
                    Timber.d("onRecognizerSuccess: $content")
                    Timber.d("onRecognizerResult: regex:$regex")
                    Timber.d("onRecognizerResult: isMatch:$isMatch")

                    mBinding.tvUserInfo.append("\n$content\n")
                    mBinding.tvUserInfo.append("\n匹配规则:$regex")
                    mBinding.tvUserInfo.append("\n匹配结果:$isMatch")
                }

                override fun onRecognizerErr(e: Exception?) {
                    Timber.d("onRecognizerErr: %s", e?.localizedMessage)

                    mBinding.tvUserInfo.append("\n语音识别失败:${e?.message}")
                }

                // Each volume change appends a new line, so long sessions grow the text view
                // quickly.
                override fun onVolumeChanged(volume: Int) {

                    Timber.d("onVolumeChanged: $volume")
                    mBinding.tvUserInfo.append("\n音量:$volume\n")
                }
            },
            // 创建语音识别器的配置
            JoJoSpeechRecognizerConfig(
                400 * 10,
                400 * 10
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK return early, so the payment helper only ever receives
        // successful results.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // 华为支付结果
            6666 -> {
                HuaweiPayHelper.dealPaymentResult(this, data)
            }
        }
    }


    override fun onDestroy() {
        // Destroys the engine before the superclass teardown, balancing the initEngine call made
        // in onStart.
        FlutterManager.destroyEngine()
        super.onDestroy()
    }
}
