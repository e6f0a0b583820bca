package cn.ralneza.jaltetro.android.base.domainswitcher

import backend.BackendServer
import cn.ralneza.jaltetro.android.base.domainswitcher.extension.convertSwitcherBuilder
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckInfo
import cn.ralneza.jaltetro.android.base.uploader.network.repository.api.UploadStrategyService
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class ServiceDomainSwitcherTest {

    @Test
    fun aMarkedServiceCallGoesToTheDomainRegisteredForIt() {
        BackendServer.start()
        ServiceDomainSwitcher.register("jojobs", "https://bs.dev.example")
        val client = OkHttpClient.Builder().convertSwitcherBuilder().build()
        val api = Retrofit.Builder().baseUrl("https://unregistered.invalid/").client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(UploadStrategyService::class.java)
        // The stand-in answers the consistency check of an unknown object with a mismatch.
        val reply = api.checkUpload(UploadCheckInfo(listOf("oss://space/none.jpg"))).blockingFirst()
        assertEquals("SUCCESS", reply.code)
        assertEquals(false, reply.data!!.checkRespList!!.single().checksumMatch)
    }
}
