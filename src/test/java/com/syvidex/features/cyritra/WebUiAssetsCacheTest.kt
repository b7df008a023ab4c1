package com.syvidex.features.cyritra

import com.syvidex.shared.testDispatchers
import appinfo.AppConfig
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.datastore.localstorage.module.LocalStorageModuleProvider
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import com.syvidex.features.cyritra.domain.CacheWebViewAssetsUseCase
import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import com.syvidex.features.cyritra.module.CyriTraModule
import com.syvidex.features.cyritra.presentation.webview.BaseUrlNoCache
import com.syvidex.features.cyritra.presentation.webview.BaseUrlWithCache
import dispatcher.CoroutineDispatchers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * The web UI's version check and asset cache, through the feature's Koin module, against the
 * stand-in server: as WebViewAssetsViewModel drives them (loadAssets, then
 * stopCacheAssets for the files the page loaded, then shouldInterceptRequest's cache lookup).
 */
@RunWith(RobolectricTestRunner::class)
class WebUiAssetsCacheTest {
    private val server = BackEndServer()

    @Before
    fun start() = runBlocking {
        SharedPreferencesWrapper.clearCache()
        startTestKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                LocalStorageModuleProvider.getLocalStorageModule(),
                CyriTraModule.getCyriTraModule(),
                module {
                    single { AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1") }
                    single<Function1<Throwable, Unit>>(named("TRACK_SHARED_PREFERENCES_ERROR")) { { _: Throwable -> } }
                    single<CoroutineDispatchers> { testDispatchers }
                    single<BaseUrlRepository> { BaseUrlProvider(get(), { "https://app.bibit.invalid/" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                    single { TrackerHelper(object : ExternalTracker {
                        override fun trackError(throwable: Throwable) {}
                        override fun trackMessage(message: String) {}
                    }) }
                    single { Gson() }
                    single { FirebaseRemoteConfig.getInstance() }
                    // What NetworkModule (not in the build yet) gives the feature's Retrofits.
                    factory { Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()) }
                    single<Deferred<OkHttpClient>>(named("BIBIT_CLIENT")) { CompletableDeferred(OkHttpClient()) }
                },
            )
        }
        GlobalContext.get().get<BaseUrlRepository>().setHostUiUrl(server.baseUrl)
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    private fun read(useCase: CacheWebViewAssetsUseCase, url: String) = runBlocking {
        useCase.loadCachedAsset(url)?.let { it.mimeType to it.inputStream.use { s -> String(s.readBytes()) } }
    }

    @Test
    fun aNewerUiVersionOnTheServerIsDownloadedAndCached() = runBlocking {
        val useCase = GlobalContext.get().get<CacheWebViewAssetsUseCase>()
        val script = server.baseUrl + "ui/main.js"
        server.uiVersion = "1.0.0"
        server.uiAssets["main.js"] = "console.log('1.0.0')".toByteArray()

        // First start: the version is recorded; nothing cached yet, so the page loads from the network.
        assertTrue(useCase.generateWebViewInitiationLoad().first() is BaseUrlNoCache)
        assertEquals("1.0.0", GlobalContext.get().get<LatestUiVersionRepository>().getLatestVersion())
        useCase.cacheAsset(script)
        assertEquals("text/javascript" to "console.log('1.0.0')", read(useCase, script))
        // Same version again: the cache serves.
        assertTrue(useCase.generateWebViewInitiationLoad().first() is BaseUrlWithCache)

        // A newer release is published: the old files go, the new version is kept and its files cached.
        server.uiVersion = "1.1.0"
        server.uiAssets["main.js"] = "console.log('1.1.0')".toByteArray()
        assertTrue(useCase.generateWebViewInitiationLoad().first() is BaseUrlNoCache)
        assertNull(read(useCase, script))
        assertEquals("1.1.0", GlobalContext.get().get<LatestUiVersionRepository>().getLatestVersion())
        useCase.cacheAsset(script)
        assertEquals("text/javascript" to "console.log('1.1.0')", read(useCase, script))
        assertTrue(useCase.generateWebViewInitiationLoad().first() is BaseUrlWithCache)
    }
}
