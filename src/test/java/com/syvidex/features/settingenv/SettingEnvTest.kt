package com.syvidex.features.settingenv

import java.time.Duration
import android.os.Looper
import baseurl.BaseUrlRepository
import com.syvidex.features.settingenv.presentation.SettingEnvViewModel
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackEndServer

@RunWith(RobolectricTestRunner::class)
class SettingEnvTest {
    private val server = BackEndServer()

    @After
    fun stop() = server.close()

    /** Runs [block] off the main thread while the main looper runs, as the app's client chain needs. */
    private fun <T> call(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        return runBlocking { result.await() }
    }

    /** On the app's Koin, before anything has asked for the API client: the switch decides its host. */
    @Test
    fun switchingTheEnvironmentSendsTheNextRequestToTheChosenBackEnd() {
        val body = """{"internal":["/recap"],"third_party":[]}"""
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "whitelist-urls").put(body.toRequestBody()).build())
            .execute().close()

        val switch = GlobalContext.get().get<SettingEnvViewModel>()
            .setEnvironment(hostUiUrl = server.baseUrl, pathUiUrl = "app/", hostApiUrl = server.baseUrl, pathApiUrl = "")
        while (!switch.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val whitelist = GlobalContext.get().get<WhitelistedUrlsRepository>()
        call { whitelist.fetchWhitelistUrls() }

        assertEquals(listOf("/recap"), call { whitelist.getInternalWhitelist().first() })
        assertEquals(server.baseUrl + "app/", call { GlobalContext.get().get<BaseUrlRepository>().onGetBaseUrl() })
    }
}
