/*
 * Uploads one local file to a given URL through Retrofit while reporting progress. upload builds a
 * deferred Observable: on subscription the file is checked and wrapped in a ProgressRequestBody,
 * then realUpload marks the headers, sends the body and passes the response through
 * RetrofitManager.checkHttpCodeSuccess. Instances come only from instance().
 */
package cn.ralneza.jaltetro.android.base.uploader.engine

import cn.ralneza.android.core.base.util.ktx.getMimeType
import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.Uploader
import cn.ralneza.jaltetro.android.base.uploader.network.ProgressRequestBody
import cn.ralneza.jaltetro.android.base.uploader.network.repository.RetrofitManager
import cn.ralneza.jaltetro.android.base.uploader.network.repository.api.UploadService
import io.reactivex.Observable
import java.io.File
import kotlin.jvm.JvmStatic
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import retrofit2.Retrofit

class DirectPutUploader private constructor(
    timeoutMilliseconds: Long? = null,
    okHttpClient: OkHttpClient
) : Uploader {

    /**
     * Built on first upload from the constructor's timeout and client, then reused by later
     * uploads through this instance.
     */
    private val retrofit: Retrofit by lazy {
        RetrofitManager.provideRetrofit(timeoutMilliseconds, okHttpClient = okHttpClient)
    }

    companion object {
        private const val FILE_CAN_NOT_READ_EXCEPTION = "file can not read"
        private const val FILE_NOT_EXIT_EXCEPTION = "file not exit"
        private const val MINE_TYPE_IS_ERROR_EXCEPTION = "mineType is error"

        @JvmStatic
        fun instance(timeoutMilliseconds: Long?, okHttpClient: OkHttpClient): DirectPutUploader =
            DirectPutUploader(timeoutMilliseconds, okHttpClient)
    }

    override fun upload(
        file: File,
        uploadUrl: String,
        progressCallBack: ProgressCallBack,
        mimeContentType: String?,
        headerField: HashMap<String, String>?
    ): Observable<Response<Void>> {
        // Starting from a dummy item delays the file checks until subscription, and a check's
        // exception reaches the subscriber as an error instead of escaping upload.
        return Observable.just(Any()) // 用于转换流
            .map { getUploadFileBody(file, progressCallBack, mimeContentType) }
            .flatMap { requestBody -> realUpload(uploadUrl, requestBody, headerField) }
    }

    /**
     * 执行上传
     */
    private fun realUpload(uploadUrl: String, requestBody: RequestBody, headerField: HashMap<String, String>?): Observable<Response<Void>> {
        // The marker goes into the caller's own map; a null map gets no marker and an empty header
        // map is sent.
        UploadHeaderMarker.instance.addUploadMark(headerField)
        return retrofit.create(UploadService::class.java)
            .uploadFile(uploadUrl, requestBody, headerField ?: hashMapOf())
            .map { response -> RetrofitManager.checkHttpCodeSuccess(response) }
    }

    /**
     * 根据文件获取文件body
     */
    private fun getUploadFileBody(
        file: File,
        progressCallBack: ProgressCallBack,
        mimeContentType: String?
    ): RequestBody {
        if (!file.canRead()) {
            throw RuntimeException(FILE_CAN_NOT_READ_EXCEPTION)
        }
        if (file.exists().not()) {
            throw RuntimeException(FILE_NOT_EXIT_EXCEPTION)
        }
        // An explicit mimeContentType wins; otherwise the type comes from the file, and null there
        // fails the upload.
        val mineType = mimeContentType ?: file.getMimeType() ?: throw RuntimeException(
            MINE_TYPE_IS_ERROR_EXCEPTION
        )
        val imageRequestBody = file.asRequestBody(mineType.toMediaTypeOrNull())
        return ProgressRequestBody(imageRequestBody, progressCallBack)
    }
}
