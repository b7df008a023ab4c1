package com.syvidex.shared

import android.net.Uri
import appinfo.AppConfig
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.google.gson.Gson
import com.syvidex.datastore.localstorage.module.LocalStorageModuleProvider
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import com.syvidex.shared.environments.module.EnvironmentsModuleProvider
import com.syvidex.shared.environments.presentation.BaseUrlViewModel
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import com.syvidex.shared.whitelistedurls.module.WhitelistedUrlsModule
import dispatcher.CoroutineDispatchers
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import com.syvidex.shared.startTestKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

@RunWith(RobolectricTestRunner::class)
class EnvironmentsWhitelistTest {
    private val server = BackEndServer()
    private val builtInUiUrl = "https://app.bibit.invalid/"

    @Before
    fun start() {
        SharedPreferencesWrapper.clearCache()
        startTestKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                LocalStorageModuleProvider.getLocalStorageModule(),
                EnvironmentsModuleProvider.getEnvironmentsModule(),
                WhitelistedUrlsModule.getWhitelistedUrlsModule(),
                module {
                    single { AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1") }
                    single<Function1<Throwable, Unit>>(named("TRACK_SHARED_PREFERENCES_ERROR")) { { _: Throwable -> } }
                    single { Gson() }
                    single<CoroutineDispatchers> { testDispatchers }
                    // As the app module registers it; the built-in URLs stand in for the native keys.
                    single<BaseUrlRepository> { BaseUrlProvider(get(), { builtInUiUrl }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                    // As NetworkModule builds it: the API base URL is the environment's.
                    single(named("BIBIT_BASE")) {
                        CoroutineScope(Dispatchers.IO).async {
                            Retrofit.Builder().baseUrl(get<BaseUrlRepository>().getBaseApiUrl())
                                .addConverterFactory(GsonConverterFactory.create()).build()
                        }
                    }
                },
            )
        }
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    private val baseUrls get() = GlobalContext.get().get<BaseUrlRepository>()

    @Test
    fun theEnvironmentSettingChangesTheUrlsTheAppUses() = runBlocking {
        val viewModel = GlobalContext.get().get<BaseUrlViewModel>()
        assertEquals(builtInUiUrl, viewModel.uiUrl.first())

        baseUrls.setHostUiUrl(server.baseUrl)
        baseUrls.setPathUiUrl("app/")
        baseUrls.setHostApiUrl(server.baseUrl)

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
        baseUrls.setHostApiUrl(server.baseUrl)
        val whitelist = GlobalContext.get().get<WhitelistedUrlsRepository>()

        whitelist.fetchWhitelistUrls()
        server.close()

        val internal = whitelist.getInternalWhitelist().first()
        assertTrue(internal.any { "/portfolio/secret/detail".startsWith(it) })
        assertFalse(internal.any { "/home".startsWith(it) })
        val hosts = whitelist.getThirdPartyWhitelist().first().map { Uri.parse(it).host }
        assertTrue("partner.example" in hosts)
        assertFalse("evil.example" in hosts)
    }
}
