package com.syvidex.libs.sentry

import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import com.syvidex.app.google.initializer.GoogleSentryInitializer
import com.syvidex.libs.sentry.data.remote.config.SentryStateRemoteConfig
import com.syvidex.libs.sentry.initializer.SentryInitializer
import com.syvidex.libs.sentry.initializer.SentryOptionsConfiguration
import com.syvidex.shared.preferences
import com.syvidex.shared.remoteConfig
import config.RateLimit
import io.sentry.Breadcrumb
import io.sentry.Sentry
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import stubs.BackEndServer
import io.sentry.android.core.SentryAndroid
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sentry on the app's Koin (its module, Remote Config and native keys as the start sets them up). */
@RunWith(RobolectricTestRunner::class)
class SentryStartTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val initializer = object : SentryInitializer() {
        override fun dependencies() = emptyList<Class<out Initializer<*>>>()
    }

    @After
    fun stop() = Sentry.close()

    /** Starts Sentry as the initializer does, with a DSN standing for the native key, once the app's own start (which closes it without the key) is done. */
    private suspend fun startSentry() {
        @Suppress("UNCHECKED_CAST")
        val appStart = GoogleSentryInitializer::class.java as Class<out Initializer<Any>>
        runCatching { (AppInitializer.getInstance(app).initializeComponent(appStart) as Deferred<*>).await() }
        val state = GlobalContext.get().get<SentryStateRemoteConfig>()
        SentryAndroid.init(app, SentryOptionsConfiguration(DSN, initializer, state.getValue() as RateLimit, app))
    }

    /** Publishes a state to the app's Remote Config (made first: the app's start may not have made it yet). */
    private fun publish(rate: String) {
        remoteConfig().publish(mapOf(KEY to """{"rate":$rate,"hoursLimit":10}"""))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRemoteStateDecidesWhetherSentryStarts() = runBlocking {
        publish("0.0")
        // The app's start kept the state it read; a sync brings the published one.
        GlobalContext.get().get<SentryStateRemoteConfig>().sync(preferences())
        startSentry()
        assertFalse(Sentry.isEnabled())

        // The kept state holds until a sync brings the newly published one.
        publish("1.0")
        startSentry()
        assertFalse(Sentry.isEnabled())
        GlobalContext.get().get<SentryStateRemoteConfig>().sync(preferences())
        startSentry()
        assertTrue(Sentry.isEnabled())
    }

    @Test
    fun withoutAPublishedStateTheDefaultRateStartsSentry() = runBlocking {
        startSentry()
        assertTrue(Sentry.isEnabled())
    }

    @Test
    fun withoutTheNativeKeySentryStaysOff() = runBlocking {
        publish("1.0")
        initializer.initializeObject(app)
        assertFalse(Sentry.isEnabled())
    }

    @Test
    fun eachRequestThroughTheSentryInterceptorLeavesAnHttpBreadcrumb() = runBlocking {
        // Every event sent, whatever state an earlier start kept.
        publish("1.0")
        GlobalContext.get().get<SentryStateRemoteConfig>().sync(preferences())
        startSentry()
        assertTrue(Sentry.isEnabled())
        BackEndServer().use { server ->
            val client = OkHttpClient.Builder()
                .addInterceptor(GlobalContext.get().get<Interceptor>(named("INTERCEPTOR_SENTRY"))).build()
            client.newCall(Request.Builder().url(server.baseUrl + "whitelist-urls?x=1").build()).execute().close()
            var crumbs = emptyList<Breadcrumb>()
            Sentry.configureScope { crumbs = it.breadcrumbs.toList() }
            val crumb = crumbs.last { it.type == "http" }
            assertEquals(server.baseUrl + "whitelist-urls", crumb.getData("url"))
            assertEquals(200, crumb.getData("status_code"))
        }
    }

    private companion object {
        const val KEY = "android_sentry_state"
        const val DSN = "https://publickey@127.0.0.1/1"
    }
}
