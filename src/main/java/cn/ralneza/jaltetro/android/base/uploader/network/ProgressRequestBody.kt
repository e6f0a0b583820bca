/*
 * Wraps another request body so that bytes written to the network also report the running count
 * and the total length to a callback on the Android main thread. Length and type come from the
 * wrapped body.
 */
package cn.ralneza.jaltetro.android.base.uploader.network

import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(private val delegate: RequestBody, val progressCallBack: ProgressCallBack) : RequestBody() {

    private var bufferedSink: BufferedSink? = null

    override fun contentLength(): Long =
        delegate.contentLength()

    override fun contentType(): MediaType? =
        delegate.contentType()

    override fun writeTo(sink: BufferedSink) {
        // A new counting sink is made on each writeTo, so a repeated write counts from zero again.
        bufferedSink = sink.wrapSink().buffer()
        bufferedSink?.let {
            delegate.writeTo(it)
            // Flushing pushes the last buffered bytes through the counting sink, so the final
            // update is sent.
            it.flush()
        }
    }

    /**
     * 写入，回调进度接口
     */
    private fun Sink.wrapSink(): Sink {
        return object : ForwardingSink(this) {
            var cur = 0L // 当前写入字节数

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                cur += byteCount.toInt()


                // Each write sends its own update to the main thread; an error from the callback
                // is only printed.
                Observable
                    .just(UploadProgress(cur, contentLength()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { progressCallBack.update(it) },
                        { throwable -> throwable.printStackTrace() }
                    )
            }
        }
    }
}
