package com.syvidex.shared

import android.net.Uri
import baseurl.BaseUrlRepository
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.shared.environments.presentation.BaseUrlViewModel
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The environment switch and the URL whitelist on the app's Koin; AppPage points the environment at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentsWhitelistTest {
    private val page = AppPage()
    private val server = page.server

    @After
    fun stop() = server.close()

    private val baseUrls get() = GlobalContext.get().get<BaseUrlRepository>()

    @Test
    fun theEnvironmentSettingChangesTheUrlsTheAppUses() = runBlocking {
        val viewModel = GlobalContext.get().get<BaseUrlViewModel>()
        baseUrls.setPathUiUrl("app/")

        assertEquals(server.baseUrl, viewModel.hostUiUrl.first())
        assertEquals(server.baseUrl + "app/", viewModel.uiUrl.first())
        assertEquals(server.baseUrl, baseUrls.getBaseApiUrl())
        assertEquals(listOf("127.0.0.1"), baseUrls.getHosts())
    }

    @Test
    fun theFetchedWhitelistIsStoredAndAnswersHostChecks() = runBlocking {
        val body = """{"internal":["/portfolio/secret"],"third_party":["https://partner.example/pay"]}"""
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "whitelist-urls").put(body.toRequestBody()).build())
            .execute().close()
        val whitelist = GlobalContext.get().get<WhitelistedUrlsRepository>()

        // Through the app's API client, whose chain needs the main thread: the test keeps it running.
        page.await { whitelist.fetchWhitelistUrls() }
        server.close()

        val internal = whitelist.getInternalWhitelist().first()
        assertTrue(internal.any { "/portfolio/secret/detail".startsWith(it) })
        assertFalse(internal.any { "/home".startsWith(it) })
        val hosts = whitelist.getThirdPartyWhitelist().first().map { Uri.parse(it).host }
        assertTrue("partner.example" in hosts)
        assertFalse("evil.example" in hosts)
    }
}
