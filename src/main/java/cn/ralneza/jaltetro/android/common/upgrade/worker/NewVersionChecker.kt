/*
 * Checks whether a newer app version exists and reports the outcome to a NewVersionCallback. start
 * stores the channel, local APK path and callback; working then loads a strategy experiment off
 * the main thread and picks the new or old check path, falling back to the old one if loading
 * fails. Both paths send the installed APK's MD5 with a query to RemoteRepository, then on the
 * main thread call onNewVersionAvailable, weAreAlreadyUpToDate or error before onCompleted drops
 * the callback. Subscriptions are bound to the worker, so cancel or owner destruction disposes
 * them.
 */
package cn.ralneza.jaltetro.android.common.upgrade.worker

import androidx.lifecycle.LifecycleOwner
import cn.ralneza.jaltetro.android.common.upgrade.ab.IUpgradeStrategyExperiment
import cn.ralneza.jaltetro.android.common.upgrade.ab.StrategyExperimentFactory
import cn.ralneza.jaltetro.android.common.upgrade.ab.UpgradeExperimentFactory
import cn.ralneza.jaltetro.android.common.upgrade.ab.UpgradeInfo
import cn.ralneza.jaltetro.android.common.upgrade.callback.NewVersionCallback
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.CheckUpdateRequestBean
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfoRequestBean
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.PackageInfo
import cn.ralneza.jaltetro.android.common.upgrade.network.repository.RemoteRepository
import cn.ralneza.jaltetro.android.common.upgrade.utils.compare
import cn.ralneza.jaltetro.android.common.upgrade.utils.ioToMain
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 检测是否有新版本
 */
class NewVersionChecker private constructor(owner: LifecycleOwner) : BaseWorker(owner) {

    companion object {
        /**
         * Each call builds a new checker, so no state is shared between checks.
         */
        fun with(owner: LifecycleOwner) = NewVersionChecker(owner)
    }

    /**
     * Set to null in onCompleted and cancel, so no result is delivered after a cycle ends.
     */
    private var callback: NewVersionCallback? = null

    private var apkPath = ""
    /**
     * checkUpdateOld fills md5, code and version into this bean before sending it.
     */
    private var request = CheckUpdateRequestBean()

    /**
     * The fields must be assigned before start(), because start calls working synchronously and
     * working reads them.
     */
    internal fun start(channel: String, apkPath: String, callback: NewVersionCallback) {
        this.apkPath = apkPath
        this.request.channel = channel
        this.callback = callback
        start()
    }

    override fun onCompleted() {
        super.onCompleted()
        callback = null
    }

    override fun cancel() {
        super.cancel()
        callback = null
    }

    override fun working() {
        // The experiment is built on the IO scheduler; the branch between the two paths runs on
        // the main thread.
        Observable.create<IUpgradeStrategyExperiment> { it.onNext(StrategyExperimentFactory().instance()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.useNewStrategy()) {
                        checkUpdateNew()
                    } else {
                        checkUpdateOld()
                    }
                },
                {
                    // If obtaining the experiment fails, the old check is used.
                    checkUpdateOld()
                }
            )
            .bindLife()
    }

    private fun checkUpdateNew() {
        // For each UpgradeInfo, builds a request from its version and code plus the installed
        // app's MD5, name and code, and pairs the info with the returned package list.
        UpgradeExperimentFactory.getUpgradeInfo().flatMap { info ->
            val version = info.version
            val code = info.code
            val md5 = FileUtils.getFileMD5ToString(apkPath)
            val appVersionName = AppUtils.getAppVersionName()
            val appVersionCode = AppUtils.getAppVersionCode()
            val packageInfoRequestBean = NewVersionInfoRequestBean(
                version,
                code,
                appVersionName,
                md5,
                appVersionCode,
            )
            RemoteRepository.me().getPackageInfos(packageInfoRequestBean)
                .map { Pair(info, it) }
        }.ioToMain().subscribe(
            { it: Pair<UpgradeInfo, List<PackageInfo>> ->
                val serviceInfoResponseBean = it.first
                val packageInfos = it.second
                // An empty list means no package is offered, so the cycle ends without calling the
                // callback.
                if (packageInfos.isEmpty()) {
                    this@NewVersionChecker.onCompleted()
                    return@subscribe
                }
                val cb = this@NewVersionChecker.callback
                // Full and patch URLs and MD5s come from the first package of type FULL and of
                // type DIFF respectively; a pair is null when no package of that type exists.
                cb?.onNewVersionAvailable(
                    NewVersionInfo(
                        channelPackageMd5 = packageInfos.firstOrNull { it.packageType == "FULL" }?.versionMd5,
                        channelPackageUrl = packageInfos.firstOrNull { it.packageType == "FULL" }?.versionUrl,
                        code = serviceInfoResponseBean.code.toString(),
                        forceUpdate = serviceInfoResponseBean.forceUpdate,
                        message = serviceInfoResponseBean.message,
                        patchPackageMd5 = packageInfos.firstOrNull { it.packageType == "DIFF" }?.versionMd5,
                        patchPackageUrl = packageInfos.firstOrNull { it.packageType == "DIFF" }?.versionUrl,
                        version = serviceInfoResponseBean.version,
                        warnType = null,
                        title = null,
                        showUpdateContentTitle = false,
                    )
                )
                this@NewVersionChecker.onCompleted()
            },
            {
                // NotNeedUpgradeException ends quietly, NotUploadLogException means already up to
                // date, and any other error is reported through error().
                if (it !is NotNeedUpgradeException) {
                    if (it is NotUploadLogException) {
                        this@NewVersionChecker.callback?.weAreAlreadyUpToDate()
                    } else {
                        this@NewVersionChecker.callback?.error()
                    }
                }

                this@NewVersionChecker.onCompleted()
            }
        ).bindLife()
    }

    private fun checkUpdateOld() {
        // This map runs on the IO thread because ioToMain subscribes the whole chain there.
        val observable = Observable.just(request).map { requestBean ->
                if (FileUtils.isFile(apkPath)) {
                    val md5Str = FileUtils.getFileMD5ToString(apkPath)
                    if (md5Str.isNotEmpty()) {
                        requestBean.md5 = md5Str
                        requestBean.code = AppUtils.getAppVersionCode()
                        requestBean.version = AppUtils.getAppVersionName()
                        return@map requestBean
                    }
                }

                // A missing APK file or an empty MD5 fails the chain, which ends in callback
                // error().
                throw Exception("APK check failed!")
            }.flatMap { RemoteRepository.me().checkNewVersion(it) }

        compareVersion(observable).ioToMain().subscribe({
            callback?.onNewVersionAvailable(it)
            onCompleted()
        }, {
            if (it is NotUploadLogException) {
                callback?.weAreAlreadyUpToDate()
            } else {
                callback?.error()
            }
            onCompleted()
        }).bindLife()
    }

    /**
     * Example: installed 2.3.1 against server 2.4 gives compare -1, so the info passes on; server
     * 2.3.1 gives 0, which throws NotUploadLogException and is reported as weAreAlreadyUpToDate.
     */
    private fun compareVersion(observable: Observable<NewVersionInfo>): Observable<NewVersionInfo> {
        return observable.map {
            val appVersionName = AppUtils.getAppVersionName()
            val version = it.version
            // A null server version fails the chain, which checkUpdateOld reports as error().
            val realNewVersion = version ?: throw RuntimeException("new version err")
            // 比较版本号：当前版本不低于服务器上的最新版本时，提示不需要更新
            if (compare(appVersionName, realNewVersion) != -1) {
                throw NotUploadLogException("now version not below newVersion")
            }
            it
        }
    }
}
