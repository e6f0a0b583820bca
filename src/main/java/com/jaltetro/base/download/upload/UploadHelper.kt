/*
 * Wraps a StrategyUploader to upload local files and report start, progress, success and failure
 * to an UploadListener. init must run before upload, because uploader is lateinit and reading it
 * earlier throws. Each upload subscribes on the IO scheduler and delivers results on the main
 * thread. Its Disposable stays in a shared list until the upload finishes, so cancelUpload can
 * dispose every upload still running.
 */
package com.jaltetro.base.download.upload

import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import cn.ralneza.jaltetro.android.base.uploader.engine.StrategyUploader
import cn.ralneza.jaltetro.android.base.uploader.exception.TokenErrorException
import com.jaltetro.lib.environment.EnvironmentManager
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.OkHttpClient

/**
 * 上传操作
 */
class UploadHelper {

    private lateinit var uploader: StrategyUploader
    private val mDisposeList: MutableList<Disposable> = mutableListOf()

    fun init(env: String, okHttpClient: OkHttpClient) {
        // Only the exact strings DEV, FAT and UAT are kept; anything else, lowercase spellings
        // included, falls back to RELEASE.
        val uploadEnv = when (env) {
            "DEV" -> {
                "DEV"
            }

            "FAT" -> {
                "FAT"
            }

            "UAT" -> {
                "UAT"
            }

            else -> "RELEASE"
        }
        // The host comes from EnvironmentManager resolving UpLoadEnvImpl, separately from the
        // uploadEnv name passed first.
        uploader = StrategyUploader.instance(
            uploadEnv, 10000,
            okHttpClient, EnvironmentManager.get(UpLoadEnvImpl)
        )
    }

    fun upload(
        filePath: String,
        mimeContentType: String? = null,
        crc64: String? = null,
        md5Hex: String? = null,
        spaceKey: String? = null,
        ext: String? = null,
        fileKeyPrefix: String? = null,
        listener: UploadListener
    ) {

        // Null arguments get defaults: the image/jpg content type, the jpg extension and a fixed
        // space key and key prefix. The file is not checked for existence here.
        val uploadInfo = UploadInfo(
            file = File(filePath),
            mimeContentType = mimeContentType?:"image/jpg",
            crc64 = crc64,
            md5Hex = md5Hex,
            spaceKey = spaceKey?:"jojosherlock-public-mt",
            ext = ext?:"jpg",
            fileKeyPrefix =fileKeyPrefix?: "/jojosherlock-fusion-study"
        )
        val callback = object : ProgressCallBack {
            override fun update(uploadProgress: UploadProgress) {
                // Turns the counts into a 0..1 fraction; multiplying by 1.0 forces floating-point
                // division, so current 250 and total 1000 give 0.25 rather than 0.
                listener.uploadProgress(uploadProgress.current * 1.0 / uploadProgress.total)
            }
        }
        listener.uploadStart()
        //文件上传
        var disposable: Disposable? = null
        // The callbacks run on the main thread. When upload is called from the main thread, they
        // run after this assignment and after the add below, so they can remove their own entry.
        disposable = uploader.upload(uploadInfo, callback)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { uploadResult ->
                    listener.uploadSuccess(uploadResult.file.absolutePath, uploadResult.ralnezaPath)
                    disposable?.let {
                        mDisposeList.remove(it)
                    }
                },
                { throwable ->
                    val errMsg = throwable.message ?: "Upload Error"
                    // A TokenErrorException is reported as code 1001 and any other error as 500.
                    // The message falls back to "Upload Error" when the throwable has none.
                    if (throwable is TokenErrorException) {
                        //凭证异常
                        listener.uploadFail(1001, errMsg)
                    } else {
                        listener.uploadFail(500, errMsg)
                    }
                    disposable?.let {
                        mDisposeList.remove(it)
                    }
                }
            )
        disposable?.let { mDisposeList.add(it) }

    }

    /**
     * Disposing stops the remaining uploads without calling the listener's success or fail; the
     * list is then emptied.
     */
    fun cancelUpload() {
        mDisposeList.forEach {
            it.dispose()
        }
        mDisposeList.clear()
    }
}
