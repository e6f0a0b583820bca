/*
 * Checks whether the merged package already exists with the expected MD5; if it does not, verifies
 * the old package and the patch against their MD5s, applies the patch with QPatch and verifies the
 * output. start(config, callback) stores both in fields that working() and the result handlers
 * read. Every outcome goes through onMergedFilePrepared or onError, which tell the callback and
 * then call onCompleted. onCompleted and cancel clear the callback, so a result that arrives later
 * reaches no one.
 */
package cn.ralneza.jaltetro.android.common.upgrade.worker

import androidx.lifecycle.LifecycleOwner
import cn.ralneza.jaltetro.android.base.qpatch.QPatch
import cn.ralneza.jaltetro.android.common.upgrade.callback.PatchMergeCallback
import cn.ralneza.jaltetro.android.common.upgrade.utils.checkFileMd5
import cn.ralneza.jaltetro.android.common.upgrade.utils.ioToMain
import io.reactivex.Observable

class PatchMergeWorker private constructor(owner:LifecycleOwner) :BaseWorker(owner){


    companion object{
        fun with(owner: LifecycleOwner): PatchMergeWorker {
            return PatchMergeWorker(owner)
        }
    }

    private var callback: PatchMergeCallback? = null
    private var mergeConfig: MergeConfig?= null

    /**
     * Use this overload instead of the plain start(), because working() does nothing while
     * mergeConfig is null.
     */
    fun start(mergeConfig: MergeConfig, callback: PatchMergeCallback) {
        this.mergeConfig = mergeConfig
        this.callback = callback
        start()
    }

    override fun onCompleted() {
        super.onCompleted()
        this.callback = null
    }

    override fun cancel() {
        super.cancel()
        this.callback = null
    }

    override fun working() {
        mergeConfig?.let {
            // If the merged file already matches newPackageMd5, patching is skipped.
            checkMergedFile(it){ isReady ->
                if(isReady) onMergedFilePrepared(it)
                else startMerge(it)
            }
        }
    }

    private fun startMerge(config: MergeConfig){
        // The empty string is only a seed. The checks run in order (old package, then patch, then
        // merge), and any thrown exception ends the chain in onError.
        val observable = Observable.just("")
            .map {
                if(!checkFileMd5(config.oldPackage, config.oldPackageMd5))
                    throw Exception("broken oldPackage file！")
                it
            }
            .map {
                if (!checkFileMd5(config.patchPath, config.patchMd5))
                    throw Exception("broken patch file！")
                it
            }
            .map {
                QPatch.patch(config.oldPackage, config.newPackage, config.patchPath)
                // The merge counts as successful only if the output file matches newPackageMd5.
                if(!checkFileMd5(config.newPackage, config.newPackageMd5))
                    throw Exception("merge patch failed！")
                config
            }
        val disposable = observable.ioToMain()
            .subscribe(this::onMergedFilePrepared,this::onError)
        disposable.bindLife()
    }

    private fun checkMergedFile(mergeConfig: MergeConfig, checkCallback: (Boolean)-> Unit){
        val observable = Observable.just("")
            .map {
                checkFileMd5(mergeConfig.newPackage, mergeConfig.newPackageMd5)
            }
        val disposable = observable.ioToMain()
            .subscribe({ checkCallback(it) }, this::onError)
        disposable.bindLife()
    }

    private fun onMergedFilePrepared(config: MergeConfig) {
        // The callback is notified before onCompleted() because onCompleted() clears it.
        this@PatchMergeWorker.callback?.onCompleted(config.newPackage)
        onCompleted()
    }

    private fun onError(error: Throwable){
        error.printStackTrace()
        // The failure goes to the callback before onCompleted() clears it.
        callback?.onFailed(error)
        onCompleted()
    }



    /**
     * Holds file paths together with the MD5 each file is expected to have.
     */
    class MergeConfig(var oldPackage: String,
                      var oldPackageMd5: String,
                      var patchPath: String,
                      var patchMd5: String,
                      var newPackage: String,
                      var newPackageMd5: String)


}
