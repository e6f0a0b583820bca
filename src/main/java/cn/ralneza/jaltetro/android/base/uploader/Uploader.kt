package cn.ralneza.jaltetro.android.base.uploader

import io.reactivex.Observable
import retrofit2.Response
import java.io.File

/**
 * An upload engine. The direct PUT upload is the one shared entry; the form and strategy engines
 * take their own arguments.
 */
interface Uploader {
    fun upload(
        file: File,
        uploadUrl: String,
        progressCallBack: ProgressCallBack,
        mimeContentType: String?,
        headerField: HashMap<String, String>?
    ): Observable<Response<Void>> = Observable.error(UnsupportedOperationException("direct put upload not supported"))
}
