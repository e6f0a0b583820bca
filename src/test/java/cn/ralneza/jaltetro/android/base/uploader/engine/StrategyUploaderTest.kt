package cn.ralneza.jaltetro.android.base.uploader.engine

import backend.BackendServer
import cn.ralneza.android.core.base.util.ktx.getCrc64UnsignedString
import cn.ralneza.jaltetro.android.base.uploader.ProgressCallBack
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import cn.ralneza.jaltetro.android.base.uploader.exception.TokenErrorException
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParser
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A client that sends the signed-in user's token, as the app's network client does. */
fun signedInClient(mobile: String): OkHttpClient {
    BackendServer.start()
    val oneKey = "one-key-$mobile"
    BackendServer.registerOneKeyToken(oneKey, mobile)
    val login = OkHttpClient().newCall(
        Request.Builder().url("https://api.example/api/user-center/mobile/oneClickLogin")
            .post("""{"accessToken":"$oneKey"}""".toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    val token = login.getAsJsonObject("data").getAsJsonObject("userLoginSummaryInfo")
        .getAsJsonObject("authInfo").get("authToken").asString
    return OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("tm-useragent-appuserauthtoken", token).build())
    }.build()
}

@RunWith(RobolectricTestRunner::class)
class StrategyUploaderTest {
    private lateinit var file: File

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        file = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.jpg").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
    }

    // As UploadHelper builds it.
    private fun uploadInfo() = UploadInfo(
        file = file, mimeContentType = "image/jpg", crc64 = file.getCrc64UnsignedString(), md5Hex = null,
        spaceKey = "jojosherlock-public-mt", ext = "jpg", fileKeyPrefix = "/jojosherlock-fusion-study"
    )

    @Test
    fun aFileIsUploadedByTheStrategyTheServerGives() {
        val uploader = StrategyUploader.instance("DEV", 10000, signedInClient("13800000001"), "https://bs.dev.example")
        val progress = mutableListOf<UploadProgress>()
        val result = uploader.upload(uploadInfo(), object : ProgressCallBack {
            override fun update(uploadProgress: UploadProgress) {
                progress.add(uploadProgress)
            }
        }).blockingFirst()
        assertTrue(result.ralnezaPath.startsWith("oss://jojosherlock-public-mt/jojosherlock-fusion-study/"))
        // The stored object is the file.
        val stored = OkHttpClient().newCall(Request.Builder()
            .url(result.ralnezaPath.replace("oss://", "https://public-a.cdn.example/")).build()).execute().body!!.bytes()
        assertArrayEquals(file.readBytes(), stored)
    }

    @Test
    fun anUnknownTokenFailsTheUploadWithATokenError() {
        BackendServer.start()
        val stale = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("tm-useragent-appuserauthtoken", "stale-token").build())
        }.build()
        val uploader = StrategyUploader.instance("DEV", 10000, stale, "https://bs.dev.example")
        val error = runCatching {
            uploader.upload(uploadInfo(), object : ProgressCallBack {
                override fun update(uploadProgress: UploadProgress) {}
            }).blockingFirst()
        }.exceptionOrNull()?.cause
        assertTrue("$error", error is TokenErrorException)
    }

    @Test
    fun crc64IsTheEcma182CheckValue() {
        val f = File(RuntimeEnvironment.getApplication().cacheDir, "check.txt").apply { writeText("123456789") }
        // CRC-64/XZ (ECMA-182, reflected) of "123456789".
        assertEquals(java.lang.Long.parseUnsignedLong("995DC9BBDF1939FA", 16).toULong().toString(), f.getCrc64UnsignedString())
    }
}
