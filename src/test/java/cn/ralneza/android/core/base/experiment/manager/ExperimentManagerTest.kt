package cn.ralneza.android.core.base.experiment.manager

import cn.ralneza.android.core.base.experiment.manager.fakeopenfeature.EvaluationContext
import cn.ralneza.jaltetro.android.common.upgrade.ab.NewUpgradeExperiment
import cn.ralneza.jaltetro.android.common.upgrade.ab.OldUpgradeExperiment
import cn.ralneza.jaltetro.android.common.upgrade.ab.StrategyExperimentFactory
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExperimentManagerTest {

    /** A flag endpoint answering the upgrade strategy flag. */
    private fun flagServer(value: () -> String?): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/schema.v1.Service/ResolveBoolean") { ex ->
                val request = ex.requestBody.readBytes().decodeToString()
                val v = value()
                val (code, body) = if (v == null || !request.contains("jaltetro_upgrade_strategy")) {
                    404 to """{"code":"not_found","message":"flag not found"}"""
                } else {
                    200 to """{"value":$v,"variant":"on","reason":"TARGETING_MATCH"}"""
                }
                ex.sendResponseHeaders(code, body.length.toLong())
                ex.responseBody.use { it.write(body.toByteArray()) }
            }
            executor = Executors.newSingleThreadExecutor()
            start()
        }

    private fun strategyOffMainThread(): Any {
        var picked: Any? = null
        Thread { picked = StrategyExperimentFactory().instance() }.apply { start(); join() }
        return picked!!
    }

    @Test
    fun theUpgradeStrategyFollowsTheFlagAndKeepsTheLastAnswer() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        var flag: String? = "true"
        val server = flagServer { flag }
        ExperimentManager.init(app, "http://127.0.0.1:${server.address.port}", { EvaluationContext().apply { put("uid", "42") } })

        assertTrue(strategyOffMainThread() is NewUpgradeExperiment)
        flag = "false"
        assertTrue(strategyOffMainThread() is OldUpgradeExperiment)
        // The endpoint fails: the stored answer stands.
        flag = null
        assertTrue(strategyOffMainThread() is OldUpgradeExperiment)
        server.stop(0)

        // A remote evaluation is refused on the main thread.
        val error = runCatching { StrategyExperimentFactory().instance() }.exceptionOrNull()
        assertEquals("you don't run Remote CacheStrategy in main thread", error?.message)
    }
}
