/*
 * Uploads one file straight to a URL given by the caller as a multipart form, with optional text
 * fields and headers, and reports progress through a ProgressCallBack. upload builds an RxJava
 * chain. Its map step checks the file and builds the parts, with the file body wrapped for
 * progress. flatMap then passes the parts to realUpload, which marks the headers, calls
 * UploadService through Retrofit and runs the response through
 * RetrofitManager.checkHttpCodeSuccess. Instances come only from instance(), and each one builds
 * its own Retrofit.
 */
package cn.ralneza.jaltetro.android.base.uploader.engine

import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.Uploader
import cn.ralneza.jaltetro.android.base.uploader.network.ProgressRequestBody
import cn.ralneza.jaltetro.android.base.uploader.network.repository.RetrofitManager
import cn.ralneza.jaltetro.android.base.uploader.network.repository.api.UploadService

import io.reactivex.Observable

import java.io.File
import java.net.URLEncoder

import kotlin.jvm.JvmStatic

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.Response
import retrofit2.Retrofit

class DirectFormUploader private constructor(timeoutMilliseconds: Long? = null, okHttpClient: OkHttpClient) : Uploader {

    /**
     * Lazy, so the Retrofit with this timeout and client is built on the first upload rather than
     * in the constructor.
     */
    private val retrofit: Retrofit by lazy {
        RetrofitManager.provideRetrofit(timeoutMilliseconds, okHttpClient = okHttpClient)
    }


    companion object {
        private const val FILE_CAN_NOT_READ_EXCEPTION = "file can not read"
        private const val FILE_NOT_EXIT_EXCEPTION = "file not exit"
        @JvmStatic
        fun instance(timeoutMilliseconds: Long?, okHttpClient: OkHttpClient) = DirectFormUploader(timeoutMilliseconds, okHttpClient)

    }

    /**
     * direct 不require uploadInfoVo
     */
    fun upload(file: File, uploadUrl: String, progressCallBack: ProgressCallBack, formField: HashMap<String, String>?, fileFieldName: String, headerField: HashMap<String, String>?): Observable<Response<Void>> {
        // Starting from just(Any()) and using map puts the file checks and body building off until
        // subscription. Their RuntimeExceptions then reach the subscriber as onError instead of
        // being thrown from upload.
        return Observable.just(Any())
            .map {
                getUploadFileBody(file, fileFieldName, formField, progressCallBack)
            }
            .flatMap {
                realUpload(uploadUrl, it, headerField)
            }

    }


    private fun realUpload(uploadUrl: String, requestBody: MutableList<MultipartBody.Part>, headerField: HashMap<String, String>?): Observable<Response<Void>> {
        // Runs on the caller's header map before the request is made. When headerField is null, an
        // empty map is sent instead.
        UploadHeaderMarker.instance.addUploadMark(headerField)
        return retrofit.create(UploadService::class.java)
            .uploadFileWithForm(
                uploadUrl,
                requestBody,
                headerField ?: hashMapOf())
            .map {
                RetrofitManager.checkHttpCodeSuccess(it)
            }
    }




    private fun getUploadFileBody(file: File, fileFieldName: String, formField: HashMap<String, String>?, progressCallBack: ProgressCallBack): MutableList<MultipartBody.Part> {
        // File.canRead is false for a missing file, so a missing file fails here with "file can
        // not read" and the exists check is not reached.
        if (!file.canRead()) {
            throw RuntimeException(FILE_CAN_NOT_READ_EXCEPTION)
        }

        if (!file.exists()) {
            throw RuntimeException(FILE_NOT_EXIT_EXCEPTION)
        }

        val fileBody =
            ProgressRequestBody(
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull()),
                progressCallBack)
        val fileRequestPart: MultipartBody.Part =
            MultipartBody.Part.createFormData(fileFieldName, URLEncoder.encode(file.name, "UTF-8"), fileBody)

        // Text fields come before the file part, in the HashMap's own iteration order. An empty
        // formField gives just the file part, the same as null.
        return if (formField != null) {
            val formFieldRequestPart = formField.map {
                MultipartBody.Part.createFormData(it.key, it.value)
            }
            val multipartBodyList = ArrayList<MultipartBody.Part>()
            multipartBodyList.addAll(formFieldRequestPart)
            multipartBodyList.add(fileRequestPart)

            multipartBodyList
        } else {
            mutableListOf(fileRequestPart)
        }
    }
}
