package com.jaltetro.business

import backend.BackendServer
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.common.DBConstant
import com.jaltetro.base.network.NetworkManager
import com.jaltetro.business.picbook.network.PicBookRepository
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * What the app's start does before the learning modules run: the stand-in server, MMKV, utilcode,
 * the network stack, and the config.db the splash downloads.
 */
object BusinessTestEnv {

    fun start() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        Utils.init(app)
        NetworkManager.initialize(env = "RELEASE")
    }

    /** The splash's db check: a client without a db is given the file to download. */
    fun installConfigDb() = runBlocking {
        val info = PicBookRepository().dbFileInfo()
        check(info.isSuccess()) { "dbFileInfo: ${info.message}" }
        val url = info.data!!.dbFileUrl!!
        NetworkManager.getOkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            File(DBConstant.DBPath).apply { parentFile?.mkdirs() }.writeBytes(response.body!!.bytes())
        }
    }
}
