package com.syvidex.features.settingenv

import android.os.Looper
import appinfo.AppConfig
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.google.gson.Gson
import com.syvidex.features.settingenv.module.SettingEnvModule
import com.syvidex.features.settingenv.presentation.SettingEnvViewModel
import com.syvidex.shared.environments.module.EnvironmentsModuleProvider
import com.syvidex.shared.startTestKoin
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import com.syvidex.shared.whitelistedurls.module.WhitelistedUrlsModule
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
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

@RunWith(RobolectricTestRunner::class)
class SettingEnvTest {
    private val server = BackEndServer()

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    @Test
    fun switchingTheEnvironmentSendsTheNextRequestToTheChosenBackEnd() {
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            EnvironmentsModuleProvider.getEnvironmentsModule(),
            SettingEnvModule.getModule(),
            WhitelistedUrlsModule.getWhitelistedUrlsModule(),
            module {
                single { Gson() }
                // As the app module registers it; the built-in API URL can't be reached.
                single<BaseUrlRepository> {
                    BaseUrlProvider(get(), { "https://app.bibit.invalid/" }, { "" }, { "https://api.bibit.invalid/" }, { "" })
                }
                // As NetworkModule builds it: the API base URL is the environment's when first asked for.
                single(named("BIBIT_BASE")) {
                    CoroutineScope(Dispatchers.IO).async {
                        Retrofit.Builder().baseUrl(get<BaseUrlRepository>().getBaseApiUrl())
                            .addConverterFactory(GsonConverterFactory.create()).build()
                    }
                }
            },
        )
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
        runBlocking {
            whitelist.fetchWhitelistUrls()

            assertEquals(listOf("/recap"), whitelist.getInternalWhitelist().first())
            assertEquals(server.baseUrl + "app/", GlobalContext.get().get<BaseUrlRepository>().onGetBaseUrl())
        }
    }
}
