/*
 * Declares the raw upload calls: a PUT of one body and a multipart POST. Both go to a full URL
 * given per call, with caller-supplied headers. Both return a response with no body, so the status
 * has to be checked, for example with checkHttpCodeSuccess.
 */
package cn.ralneza.jaltetro.android.base.uploader.network.repository.api

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Url

interface UploadService {
    @PUT
    fun uploadFile(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String>,
    ): Observable<Response<Void>>

    @Multipart
    @POST
    fun uploadFileWithForm(
        @Url url: String,
        @Part parts: List<MultipartBody.Part>,
        @HeaderMap headers: Map<String, String>,
    ): Observable<Response<Void>>
}
