package com.syvidex.features.cyritra

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import baseurl.BaseUrlRepository
import com.syvidex.features.cyritra.domain.CacheWebViewAssetsUseCase
import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import com.syvidex.features.cyritra.presentation.webview.BaseUrlNoCache
import com.syvidex.features.cyritra.presentation.webview.BaseUrlWithCache
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.BackEndServer

/**
 * The web UI's version check and asset cache, through the feature's Koin module, against the
 * stand-in server: as WebViewAssetsViewModel drives them (loadAssets, then
 * stopCacheAssets for the files the page loaded, then shouldInterceptRequest's cache lookup).
 */
@RunWith(RobolectricTestRunner::class)
class WebUiAssetsCacheTest {
    private val server = BackEndServer()

    /** The environment switch points the app's Koin at the stand-in server. */
    @Before
    fun start() = runBlocking { GlobalContext.get().get<BaseUrlRepository>().setHostUiUrl(server.baseUrl) }

    @After
    fun stop() = server.close()

    /** Runs [block] off the main thread while the main looper runs, as the app's client chain needs. */
    private fun <T> call(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        repeat(300) {
            if (result.isCompleted) return runBlocking { result.await() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun read(useCase: CacheWebViewAssetsUseCase, url: String) = call {
        useCase.loadCachedAsset(url)?.let { it.mimeType to it.inputStream.use { s -> String(s.readBytes()) } }
    }

    @Test
    fun aNewerUiVersionOnTheServerIsDownloadedAndCached() {
        val useCase = GlobalContext.get().get<CacheWebViewAssetsUseCase>()
        val script = server.baseUrl + "ui/main.js"
        server.uiVersion = "1.0.0"
        server.uiAssets["main.js"] = "console.log('1.0.0')".toByteArray()

        // First start: the version is recorded; nothing cached yet, so the page loads from the network.
        assertTrue(call { useCase.generateWebViewInitiationLoad().first() } is BaseUrlNoCache)
        assertEquals("1.0.0", call { GlobalContext.get().get<LatestUiVersionRepository>().getLatestVersion() })
        call { useCase.cacheAsset(script) }
        assertEquals("text/javascript" to "console.log('1.0.0')", read(useCase, script))
        // Same version again: the cache serves.
        assertTrue(call { useCase.generateWebViewInitiationLoad().first() } is BaseUrlWithCache)

        // A newer release is published: the old files go, the new version is kept and its files cached.
        server.uiVersion = "1.1.0"
        server.uiAssets["main.js"] = "console.log('1.1.0')".toByteArray()
        assertTrue(call { useCase.generateWebViewInitiationLoad().first() } is BaseUrlNoCache)
        assertNull(read(useCase, script))
        assertEquals("1.1.0", call { GlobalContext.get().get<LatestUiVersionRepository>().getLatestVersion() })
        call { useCase.cacheAsset(script) }
        assertEquals("text/javascript" to "console.log('1.1.0')", read(useCase, script))
        assertTrue(call { useCase.generateWebViewInitiationLoad().first() } is BaseUrlWithCache)
    }
}
