/*
 * Provides a suspending JSON fetch over OkHttp and JPEG downscaling of bitmaps. fetchJson runs a
 * blocking call on the IO dispatcher, catches network exceptions and returns an errcode/errmsg
 * object on failure. compressBitmapBytes encodes once, reads the bounds, picks a power-of-two
 * sample size with calculateInSampleSize, then decodes and re-encodes at that size.
 */
package com.jaltetro.biz.wechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import timber.log.Timber

suspend fun OkHttpClient.fetchJson(url: String): JSONObject = withContext(Dispatchers.IO) {
    val request = Request.Builder().url(url).build()
    val call = newCall(request)
    // Stays empty when the call returns a non-success status, so such failures give errcode -1
    // with an empty errmsg.
    var errorMessage = ""
    val response: Response? = try {
        call.execute()
    } catch (e: Exception) {
        Timber.e(e)
        errorMessage = e.message ?: "Network error"
        null
    }
    val string = response?.takeIf { it.isSuccessful }?.body?.string()
    // A thrown call, a non-2xx status, a null body or an empty body all lead to the errcode -1
    // fallback; a body that is not JSON makes JSONObject throw.
    string?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) } ?: JSONObject().apply {
        put("errcode", -1)
        put("errmsg", errorMessage)
    }
}

fun BitmapFactory.Options.calculateInSampleSize(
    maxWidth: Int,
    maxHeight: Int
): Int {
    var height = this.outHeight
    var width = this.outWidth
    var inSampleSize = 1
    // Halves both sides until each fits. For example, 1000x400 with a 100x100 limit goes 500x200,
    // 250x100, 125x50, 62x25 and returns 16.
    while (height > maxHeight || width > maxWidth) {
        height = height shr 1
        width = width shr 1
        inSampleSize = inSampleSize shl 1
    }
    return inSampleSize
}

fun Bitmap.compressBitmapBytes(
    maxWidth: Int = 100,
    maxHeight: Int = 100,
    recycler: Boolean = false
): ByteArray? {
    if (width == 0 || height == 0) {
        return null
    }

    val options = BitmapFactory.Options()
    // The first decode only fills outWidth and outHeight and allocates no pixels.
    options.inJustDecodeBounds = true

    val output = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 85, output)
    val bytes = output.toByteArray()
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    options.inSampleSize = options.calculateInSampleSize(maxWidth, maxHeight)
    options.inJustDecodeBounds = false
    // The JPEG bytes already exist at this point, so the source can be recycled before the smaller
    // decode.
    if (recycler && !isRecycled) {
        recycle()
    }
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    // Clears the first encoding so the returned bytes hold only the downscaled JPEG.
    output.reset()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)
    return output.toByteArray()
}
