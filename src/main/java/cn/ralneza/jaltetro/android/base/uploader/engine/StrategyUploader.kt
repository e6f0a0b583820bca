/*
 * Uploads a local file by a server-issued strategy and then verifies the stored copy. Both public
 * entry points follow the same path: they validate the UploadInfo, ask UploadStrategyRepository
 * for a strategy, and turn the reply into an UploadInfoWithStrategy that holds a form-upload
 * route, a pre-signed PUT route, or both. The transfer tries the form route first and falls back
 * to PUT on error. The response headers are then wrapped in an HttpUploadResult, which goes
 * through a local CRC64 comparison and then an optional server-side checksum query. The screenshot
 * path can skip the transfer when the server reports the file as already stored, and one instance
 * reuses its lazily built uploaders and repository across calls.
 */
package cn.ralneza.jaltetro.android.base.uploader.engine

import android.net.Uri

import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.Uploader
import cn.ralneza.jaltetro.android.base.uploader.bean.CheckResp
import cn.ralneza.jaltetro.android.base.uploader.bean.FormUploadBean
import cn.ralneza.jaltetro.android.base.uploader.bean.FormUploadPolicy
import cn.ralneza.jaltetro.android.base.uploader.bean.HttpUploadResult
import cn.ralneza.jaltetro.android.base.uploader.bean.PreSignedUrlUploadPolicy
import cn.ralneza.jaltetro.android.base.uploader.bean.PutUploadBean
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadEnvironment
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadInfoWithStrategy
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadPolicyItem
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadResult
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyRequestInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyScreenRequestInfo
import cn.ralneza.jaltetro.android.base.uploader.exception.UploadException
import cn.ralneza.jaltetro.android.base.uploader.network.repository.UploadStrategyRepository

import com.blankj.utilcode.util.GsonUtils

import io.reactivex.Observable

import okhttp3.OkHttpClient

/**
 * The constructor is private, so instances come only from instance(); the constructor parameters
 * are read only by the lazy initializers below.
 */
class StrategyUploader private constructor(
    timeoutMilliseconds: Long? = null,
    @UploadEnvironment environment: String,
    okHttpClient: OkHttpClient,
    customBaseUrl: String? = null
) : Uploader {
    companion object {
        /**
         * Takes environment first and timeout second, the reverse of the constructor's order, and
         * passes every argument through unchanged.
         */
        fun instance(
            @UploadEnvironment environment: String,
            timeoutMilliseconds: Long? = null,
            okHttpClient: OkHttpClient,
            baseUrl: String? = null
        ): StrategyUploader {
            return StrategyUploader(timeoutMilliseconds, environment, okHttpClient, baseUrl)
        }

        /**
         * Name of the query parameter that removeCheckSum drops from the returned path when no
         * remote CRC64 is available and no server-side check will run.
         */
        const val VALIDATION_PARAMETER_NAME = "checksumV2"
    }

    /**
     * Built on first use from the same timeout and OkHttpClient as the PUT uploader, so both
     * routes share one client configuration.
     */
    private val directFormUploader by lazy {
        DirectFormUploader.instance(timeoutMilliseconds, okHttpClient)
    }

    private val directPutUploader by lazy {
        DirectPutUploader.instance(timeoutMilliseconds, okHttpClient)
    }

    /**
     * One repository serves the strategy requests, both regular and screenshot, and the remote
     * consistency check in remoteValidation.
     */
    private val uploadStrategyRepository by lazy {
        UploadStrategyRepository.instance(environment, okHttpClient, customBaseUrl)
    }


    /**
     * An UploadException thrown by checkUploadInfo inside map becomes the stream's error, so no
     * strategy request is sent for invalid input. This path always transfers and validates,
     * because it never consults needUpload.
     */
    fun upload(uploadInfo: UploadInfo, progressCallBack: ProgressCallBack): Observable<UploadResult> {
        return Observable.just(uploadInfo)
            .map {
                checkUploadInfo(uploadInfo)
                uploadInfo
            }
            .flatMap {
                generateStrategy(it)
            }
            .flatMap {
                strategyUploadWithCheck(it, progressCallBack)
            }
    }

    /**
     * Differs from upload only in the screenshot strategy request and in routing through
     * strategyNeedUpload, which may return without any transfer.
     */
    fun uploadScreenshot(uploadInfo: UploadInfo, progressCallBack: ProgressCallBack): Observable<UploadResult> {
        return Observable.just(uploadInfo)
            .map {
                checkUploadInfo(uploadInfo)
                uploadInfo
            }
            .flatMap {
                generateScreenshotStrategy(it)
            }
            .flatMap {
                strategyNeedUpload(it, progressCallBack)
            }

    }

    private fun strategyNeedUpload(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        progressCallBack: ProgressCallBack
    ): Observable<UploadResult> {
        // Only an explicit false skips the transfer; the result then carries the strategy's
        // objectStorageUrl, which is "" if the server sent none, and no validation runs.
        return if (uploadInfoWithStrategy.needUpload == false) {
            Observable.just(
                UploadResult(
                    uploadInfoWithStrategy.objectStorageUrl,
                    uploadInfoWithStrategy.uploadInfo.file,
                    uploadInfoWithStrategy.fileKey
                )
            )
        } else {
            strategyUploadWithCheck(uploadInfoWithStrategy, progressCallBack)
        }
    }

    /**
     * The transfer result is fed straight into validation, so a checksum failure surfaces as an
     * error of the same Observable the caller subscribed to.
     */
    private fun strategyUploadWithCheck(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        progressCallBack: ProgressCallBack
    ): Observable<UploadResult> {
        return strategyUpload(uploadInfoWithStrategy, progressCallBack)
            .flatMap {
                validation(uploadInfoWithStrategy, it)
            }
    }

    /**
     * Returns null when the strategy names no CRC64 header; otherwise it returns whatever
     * HttpUploadResult reports for that header key.
     */
    private fun getRemoteCrc64(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        httpUploadResult: HttpUploadResult
    ): String? {
        if (uploadInfoWithStrategy.crc64HeaderKey == null) {
            return null
        }
        return httpUploadResult.getValueHeaderWithKey(uploadInfoWithStrategy.crc64HeaderKey)
    }

    private fun removeCheckSum(uploadResult: UploadResult): UploadResult {
        val uri = Uri.parse(uploadResult.ralnezaPath)
        val uriBuilder = Uri.Builder()
            .scheme(uri.scheme)
            .path(uri.path)
            .authority(uri.authority)
        uri.queryParameterNames
            .forEach {
                if (it != VALIDATION_PARAMETER_NAME) {
                    uriBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
                }
            }
        // The rebuilt result keeps the file and file key; the fragment of the original path is not
        // copied.
        return UploadResult(uriBuilder.build().toString(), uploadResult.file, uploadResult.filKey)
    }

    /**
     * Local validation runs first and may rewrite the path; remote validation then receives that
     * possibly rewritten UploadResult, not the raw HTTP result.
     */
    private fun validation(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        httpUploadResult: HttpUploadResult
    ): Observable<UploadResult> {
        return Observable.just(httpUploadResult)
            .flatMap {
                localValidation(uploadInfoWithStrategy, httpUploadResult)
            }
            .flatMap {
                remoteValidation(uploadInfoWithStrategy, it)
            }
    }

    /**
     * When both sides are present, it compares the file's own CRC64 with the value from the
     * response header. A local "123" against a remote "456" throws. A null local CRC64 skips the
     * check and keeps the result unchanged.
     */
    private fun localValidation(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        httpUploadResult: HttpUploadResult
    ): Observable<UploadResult> {
        return Observable.just(uploadInfoWithStrategy)
            .map {
                val localCrc64 = uploadInfoWithStrategy.uploadInfo.crc64
                val remoteCrc64 = getRemoteCrc64(uploadInfoWithStrategy, httpUploadResult)
                when {
                    localCrc64 != null && remoteCrc64 != null -> {
                        if (localCrc64 != remoteCrc64) {
                            throw UploadException("upload validation is fail,localCrc64:$localCrc64,remoteCrc64:$remoteCrc64")
                        }
                        httpUploadResult.uploadResult
                    }
                    localCrc64 == null -> {
                        httpUploadResult.uploadResult
                    }
                    // When a local value exists but no header value came back, the checksum
                    // parameter is kept only if the server-side check will run; otherwise it is
                    // stripped via removeCheckSum.
                    remoteCrc64 == null -> {
                        if (uploadInfoWithStrategy.needCheck) {
                            httpUploadResult.uploadResult
                        } else {
                            removeCheckSum(httpUploadResult.uploadResult)
                        }
                    }
                    else -> {
                        httpUploadResult.uploadResult
                    }
                }
            }
    }

    /**
     * Returns the result untouched when needCheck is false. Otherwise it sends one UploadCheckInfo
     * for the strategy's objectStorageUrl and succeeds only if the first response entry with that
     * exact URL reports a match.
     */
    private fun remoteValidation(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        uploadResult: UploadResult
    ): Observable<UploadResult> {
        val needCheck = uploadInfoWithStrategy.needCheck
        val url = uploadInfoWithStrategy.objectStorageUrl
        if (!needCheck) {
            return Observable.just(uploadResult)
        }
        return Observable.just(uploadInfoWithStrategy)
            .map {
                UploadCheckInfo(listOf(url))
            }
            .flatMap {
                uploadStrategyRepository.checkUpload(it)
            }
            .map {
                val checkRespList = it.checkRespList
                // A reply without a list, or with no entry for this URL, fails the upload rather
                // than being treated as a pass.
                if (checkRespList == null) {
                    throw UploadException("upload validation is fail result is null or empty")
                }
                val filterResult: List<CheckResp> = checkRespList.filter { checkResp ->
                    checkResp.objectStorageUrl == url
                }
                if (filterResult.isEmpty()) {
                    throw UploadException("upload validation is fail filter is null or empty")
                }
                // Comparing with true turns a null checksumMatch into false, so a missing verdict
                // counts as a mismatch and leads to the exception below.
                filterResult.first().checksumMatch == true
            }
            .map {
                if (it) {
                    uploadResult
                } else {
                    throw UploadException("upload validation is fail")
                }
            }
    }

    private fun strategyUpload(
        uploadInfoWithStrategy: UploadInfoWithStrategy, progressCallBack: ProgressCallBack
    ): Observable<HttpUploadResult> {
        // Both observables are built before the choice is made. Only the chosen chain is
        // subscribed to, and the PUT chain is subscribed only after the form chain errors.
        val formUploadObservable = getFormUploadObservable(uploadInfoWithStrategy, progressCallBack)
        val putUploadObservable = getPutUploadObservable(uploadInfoWithStrategy, progressCallBack)
        return when {
            formUploadObservable != null && putUploadObservable != null -> {
                // onErrorResumeNext switches to PUT on any error from the form route, including
                // failures inside the map that builds HttpUploadResult.
                formUploadObservable.onErrorResumeNext(putUploadObservable)
            }
            formUploadObservable != null && putUploadObservable == null -> {
                formUploadObservable
            }
            formUploadObservable == null && putUploadObservable != null -> {
                putUploadObservable
            }
            else -> {
                Observable.error(
                    UploadException(
                        "strategy is empty"
                    )
                )
            }
        }
    }

    /**
     * Returns null when the strategy has no form bean, which strategyUpload reads as this route
     * being unavailable.
     */
    private fun getFormUploadObservable(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        progressCallBack: ProgressCallBack
    ): Observable<HttpUploadResult>? {
        val formUploadBean = uploadInfoWithStrategy.formUploadBean ?: return null
        val file = uploadInfoWithStrategy.uploadInfo.file
        val url = formUploadBean.url
        val fileName = formUploadBean.fileFieldName
        val textFiledMap = formUploadBean.textField
        val headers = formUploadBean.headerField

        return directFormUploader.upload(file, url, progressCallBack, textFiledMap, fileName, headers)
            .map {
                // The result path is the strategy's objectStorageUrl, not anything read from the
                // response; only the headers come from the HTTP reply and are used for the CRC64
                // lookup.
                HttpUploadResult(
                    UploadResult(
                        uploadInfoWithStrategy.objectStorageUrl,
                        uploadInfoWithStrategy.uploadInfo.file,
                        uploadInfoWithStrategy.fileKey
                    ),
                    it.headers()
                )
            }
    }

    /**
     * This route needs both a PUT bean and a non-null pre-signed URL. The upload's own
     * mimeContentType is sent as the content type alongside the strategy's headers.
     */
    private fun getPutUploadObservable(
        uploadInfoWithStrategy: UploadInfoWithStrategy,
        progressCallBack: ProgressCallBack
    ): Observable<HttpUploadResult>? {
        val putUploadBean = uploadInfoWithStrategy.putUploadBean
        if (putUploadBean == null || putUploadBean.preSignedUrlUpload == null) {
            return null
        }
        val file = uploadInfoWithStrategy.uploadInfo.file
        val url = putUploadBean.preSignedUrlUpload
        return directPutUploader.upload(
            file,
            url, progressCallBack,
            uploadInfoWithStrategy.uploadInfo.mimeContentType,
            putUploadBean.headerField
        )
            .map {
                HttpUploadResult(
                    UploadResult(
                        uploadInfoWithStrategy.objectStorageUrl,
                        uploadInfoWithStrategy.uploadInfo.file,
                        uploadInfoWithStrategy.fileKey
                    ),
                    it.headers()
                )
            }
    }

    /**
     * Checks run in a fixed order and the first failure throws, so a file that fails checkFile
     * reports only that error even if ext is also empty.
     */
    private fun checkUploadInfo(uploadInfo: UploadInfo) {
        checkFile(uploadInfo)
        checkExt(uploadInfo)
        checkMimeContentType(uploadInfo)
        checkSpaceKey(uploadInfo)
    }

    /**
     * The request body is built from the upload info, and the reply goes through
     * generateUploadInfoWithStrategy, which throws if the strategy lacks a URL or any usable
     * policy.
     */
    private fun generateStrategy(uploadInfo: UploadInfo): Observable<UploadInfoWithStrategy> {
        return Observable.just(uploadInfo)
            .map {
                UploadStrategyRequestInfo.generateUploadStrategyRequestInfo(it)
            }
            .flatMap {
                uploadStrategyRepository.genUploadStrategy(it)
            }
            .map {
                generateUploadInfoWithStrategy(uploadInfo, it)
            }
    }

    private fun generateScreenshotStrategy(uploadInfo: UploadInfo): Observable<UploadInfoWithStrategy> {
        return Observable.just(uploadInfo)
            .map {
                UploadStrategyScreenRequestInfo.generateUploadStrategyRequestInfo(it)
            }
            .flatMap {
                uploadStrategyRepository.genUploadScreenshotStrategy(it)
            }
            .map {
                generateScreenUploadInfoWithStrategy(uploadInfo, it)
            }
    }

    private fun generateScreenUploadInfoWithStrategy(
        uploadInfo: UploadInfo,
        uploadStrategyInfo: UploadStrategyInfo
    ): UploadInfoWithStrategy {
        // Only an explicit 0 means the file is already stored and needs no upload
        return when {
            // A null needUpload is not 0, so it takes the full path below, where the URL and
            // policies are mandatory. The explicit-0 branch instead accepts a missing URL and
            // builds no routes, with needCheck false.
            uploadStrategyInfo.needUpload != 0 -> generateUploadInfoWithStrategy(uploadInfo, uploadStrategyInfo)

            else -> UploadInfoWithStrategy(
                uploadInfo,
                uploadStrategyInfo.objectStorageUrl ?: "",
                false,
                null,
                null,
                null,
                uploadStrategyInfo.fileKey,
                false
            )
        }
    }

    /**
     * Both needCheck and needUpload are derived from integer flags. requireCheckConsistency 1
     * gives needCheck true, and null or 2 gives false. needUpload is true for null or 5 and false
     * only for 0.
     */
    private fun generateUploadInfoWithStrategy(
        uploadInfo: UploadInfo,
        uploadStrategyInfo: UploadStrategyInfo
    ): UploadInfoWithStrategy {
        val uploadPolicyItems: List<UploadInfoWithStrategy>
        val objectStorageUrl = uploadStrategyInfo.objectStorageUrl
        if (objectStorageUrl == null) {
            throw UploadException("objectStorageUrl is null")
        } else {
            val requireCheckConsistency = uploadStrategyInfo.requireCheckConsistency
            val needCheck = requireCheckConsistency != null && requireCheckConsistency == 1
            val needUpload = (uploadStrategyInfo.needUpload == null) || (uploadStrategyInfo.needUpload != 0)
            val fileKey = uploadStrategyInfo.fileKey
            // A null or empty policy list throws the same UploadException message as a missing
            // URL.
            if (uploadStrategyInfo.uploadPolicyItemList.isNullOrEmpty()) {
                throw UploadException("objectStorageUrl is null")
            }
            // Every policy item is converted, and any item with no usable route throws. So a bad
            // later item fails the call even though only the first item is returned.
            uploadPolicyItems = uploadStrategyInfo.uploadPolicyItemList.map {
                uploadStrategyInfo2UploadInfoWithStrategy(
                    uploadInfo,
                    it,
                    objectStorageUrl,
                    needCheck,
                    it.uploadRespHeader?.crc64ecma,
                    fileKey,
                    needUpload
                )
            }
        }
        return uploadPolicyItems.first()
    }

    /**
     * A form route needs both fileFieldName and url, while a PUT route needs only a url; header
     * and text fields are copied as they are.
     */
    private fun uploadStrategyInfo2UploadInfoWithStrategy(
        uploadInfo: UploadInfo,
        uploadPolicy: UploadPolicyItem,
        objectStorageUrl: String,
        needCheck: Boolean,
        crc64: String?,
        fileKey: String?,
        needUpload: Boolean
    ): UploadInfoWithStrategy {
        val formUploadPolicy: FormUploadPolicy? = uploadPolicy.formUploadPolicy
        val formUploadBean =
            if ((formUploadPolicy?.fileFieldName == null)
                || (formUploadPolicy.url == null)
            ) {
                null
            } else {
                FormUploadBean(
                    formUploadPolicy.fileFieldName,
                    formUploadPolicy.textField,
                    formUploadPolicy.headerField,
                    formUploadPolicy.url
                )
            }
        val preSignedUrlUploadPolicy: PreSignedUrlUploadPolicy? = uploadPolicy.preSignedUrlUploadPolicy
        val putUploadBean =
            if (preSignedUrlUploadPolicy?.url == null) {
                null
            } else {
                PutUploadBean(
                    preSignedUrlUploadPolicy.url,
                    preSignedUrlUploadPolicy.headerField
                )
            }
        // The error message embeds the policy as JSON; if serialization itself throws, that
        // exception's message is embedded instead.
        if ((formUploadBean == null) and (putUploadBean == null)) {
            throw UploadException("strategy err is null ${
                try {
                    GsonUtils.toJson(uploadPolicy)
                } catch (e: Throwable) {
                    e.message
                }
            }")
        }
        return UploadInfoWithStrategy(
            uploadInfo,
            objectStorageUrl,
            needCheck,
            formUploadBean,
            putUploadBean,
            crc64,
            fileKey,
            needUpload
        )
    }

    /**
     * A path that does not exist already fails isFile, so it reports "file is not a file" before
     * the later checks are reached.
     */
    private fun checkFile(uploadInfo: UploadInfo) {
        val file = uploadInfo.file
        if (!file.isFile) throw UploadException("file is not a file")
        if (!file.canRead()) throw UploadException("file can not read")
        if (!file.exists()) throw UploadException("file is not exists")
    }

    private fun checkMimeContentType(uploadInfo: UploadInfo) {
        if (uploadInfo.mimeContentType.isEmpty()) throw UploadException("mimeContentType is empty")
    }

    /**
     * Only emptiness is checked, so a blank value made of spaces passes.
     */
    private fun checkSpaceKey(uploadInfo: UploadInfo) {
        if (uploadInfo.spaceKey.isEmpty()) throw UploadException("spaceKey is empty")
    }

    private fun checkExt(uploadInfo: UploadInfo) {
        if (uploadInfo.ext.isEmpty()) throw UploadException("ext is empty")
    }
}
