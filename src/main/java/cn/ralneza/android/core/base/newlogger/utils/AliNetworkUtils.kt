/*
 * Fetches a DNS lookup report with one HTTP GET on an I/O thread and emits the body as text; any
 * error becomes a fixed fallback string.
 */
package cn.ralneza.android.core.base.newlogger.utils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

object AliNetworkUtils {
  private const val dnsDetectUrl =
    "https://0b153a03-0c5e-4b61-9f04-2c5887ab459b.dns-detect.alicdn.com/api/detect/DescribeDNSLookup"

  @JvmStatic
  fun getDnsInfo(): Observable<String> {
    return Observable.just(dnsDetectUrl)
      .map { url ->
        val request: Request = Request.Builder()
          .url(url)
          .build()
        // A new client is built for each call; the 2000 ms call timeout bounds the whole request,
        // and a null body yields "get fail".
        return@map OkHttpClient.Builder()
          .callTimeout(2000, TimeUnit.MILLISECONDS)
          .build()
          .newCall(request)
          .execute()
          .body?.string() ?: "get fail"
      }
      .onErrorReturn { "request parse failure" }
      .subscribeOn(Schedulers.io())
  }

}
