package cn.ralneza.android.common.coverage

import android.app.Application
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.Observable
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Code coverage of test builds: each time the app goes to the background, the JaCoCo runtime's
 * execution data ([JococoConfig.jococoRuntime]) is written to [JococoConfig.coverageFileName] in
 * the app's files and, when [JococoConfig.uploadUrl] is set, posted there with
 * [JococoConfig.branch]. Builds without the JaCoCo runtime do nothing.
 */
object Jococo {
    private const val TAG = "Jococo"

    fun init(app: Application, enable: Boolean) {
        if (!enable) return
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                Observable.fromCallable { dump(app)?.also { upload(it) } ?: Unit }
                    .compose(RxJava2Util.all2io())
                    .subscribe({}, { Log.w(TAG, "coverage dump failed: ${it.message}") })
            }
        })
    }

    /**
     * Writes the execution data; null when the JaCoCo runtime is not in the app.
     */
    fun dump(app: Application): File? {
        val rt = try {
            Class.forName(JococoConfig.jococoRuntime)
        } catch (e: ClassNotFoundException) {
            return null
        }
        val agent = rt.getMethod("getAgent").invoke(null)
        val data = agent.javaClass.getMethod("getExecutionData", Boolean::class.javaPrimitiveType)
            .invoke(agent, false) as ByteArray
        return File(app.filesDir, JococoConfig.coverageFileName).apply { writeBytes(data) }
    }

    private fun upload(file: File) {
        if (JococoConfig.uploadUrl.isBlank()) return
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("branch", JococoConfig.branch)
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .build()
        OkHttpClient().newCall(Request.Builder().url(JococoConfig.uploadUrl).post(body).build()).execute().close()
    }
}
