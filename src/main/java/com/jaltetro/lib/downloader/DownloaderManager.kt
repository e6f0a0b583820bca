/*
 * Process-wide holder for download settings: the OkHttp client, the buffer size, the download
 * limit and access to the download-record repository. initDownloader stores the application
 * context and derives a client with fixed timeouts plus HeaderInterceptor. When no client was
 * supplied, getDownloadOkHttpClient builds a default one on each call. getDownloadedInfoRepository
 * falls back to Utils.getApp() when initDownloader has not run.
 */
package com.jaltetro.lib.downloader

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.jaltetro.lib.downloader.database.DownloadedInfoRepository
import com.jaltetro.lib.downloader.engine.okhttpdownloader.HeaderInterceptor
import com.jaltetro.lib.downloader.engine.okhttpdownloader.OkHttpDownloadEngine
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object DownloaderManager {


    private var context: Context? = null

    var okHttpClient: OkHttpClient? = null

    private var maxDownloads = 10
    /**
     * Defaults to 512 * 1024 = 524288 bytes.
     */
    private var downBuff = 512 * 1024 //默认512k

    @JvmStatic
    fun initDownloader(context: Context, okHttpClient: OkHttpClient? = null) {
        // Keeps the application context rather than the context passed in.
        this.context = context.applicationContext
        // Passing null stores null, replacing any earlier client, so later calls use the fallback
        // in getDownloadOkHttpClient.
        this.okHttpClient = okHttpClient?.newBuilder()
                ?.callTimeout(2, TimeUnit.MINUTES)
                ?.writeTimeout(20, TimeUnit.SECONDS)
                ?.readTimeout(20, TimeUnit.SECONDS)
                ?.connectTimeout(20, TimeUnit.SECONDS)
                ?.addInterceptor(HeaderInterceptor())
                ?.build()
    }

    @JvmStatic
    fun getDefaultEngine(): Downloader {
        return OkHttpDownloadEngine
    }

    @JvmStatic
    fun getDownloadOkHttpClient(): OkHttpClient {
        // The fallback has 10-second timeouts and retries on connection failure. It is not stored,
        // so each call without a configured client returns a new instance.
        return okHttpClient ?: OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .build()
    }


    @JvmStatic
    fun getLaunchTime(): Long {
        // Always returns 0.
        return 0L
    }


    /**
     * 获取下载记录数据库-用于下载信息保存
     *
     * @return
     */
    @JvmStatic
    internal fun getDownloadedInfoRepository(): DownloadedInfoRepository? {
        // Fills the context from Utils.getApp() when initDownloader was never called.
        if (this.context == null) {
            this.context = Utils.getApp().applicationContext
        }
        return this.context?.let {
            return DownloadedInfoRepository.getInstance(it)
        }
    }

    /**
     * 变更缓存buff大小
     *
     * @param changedBuff
     */
    @JvmStatic
    fun changeBuff(changedBuff: Int) {
        // Accepts any value without a range check, unlike maxDownloads.
        this.downBuff = changedBuff
    }

    @JvmStatic
    fun getBuff(): Int {
        return this.downBuff
    }

    /**
     * 设置最大的下载线程数
     *
     * @param maxDownloads
     */
    @JvmStatic
    fun maxDownloads(maxDownloads: Int) {
        // Zero or negative values are ignored, keeping the previous limit, which defaults to 10.
        if (maxDownloads > 0) {
            this.maxDownloads = maxDownloads
        }
    }

}
