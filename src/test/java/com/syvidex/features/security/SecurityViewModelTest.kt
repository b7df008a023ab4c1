package com.syvidex.features.security

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.syvidex.features.security.deeplink.SecurityDeepLink
import com.syvidex.features.security.ui.SecurityBlockingFragment
import com.syvidex.route.navigation.NavigationViewModel
import org.junit.Assert.assertTrue
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import appinfo.AppConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.security.initializer.TalsecInitializer
import com.syvidex.features.security.keys.SecurityKeys
import com.syvidex.features.security.model.RootedDeviceKey
import com.syvidex.features.security.model.TalsecStatesKey
import com.syvidex.features.security.model.UsbWifiDebugKey
import com.syvidex.features.security.module.securityModule
import com.syvidex.features.security.presentation.viewmodel.SecurityViewModel
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.preferences
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.startTestKoin
import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rootcheck.RootCheckState
import security.config.SecurityStatus
import security.config.ThreatDetected
import talsec.ThreatReceiver

/**
 * A threat the RASP SDK (its stand-in) reports is kept, and the device-security check of
 * SecurityViewModel, as securityModule wires it, then holds it as ThreatDetected with the reaction
 * the remote config sets: a "block" threat keeps the app open, and the block screen that the host's
 * SecurityDeepLink opens shows its message.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    private var threatReceiver: ThreatReceiver? = null

    @After
    fun stop() {
        threatReceiver?.let { LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(it) }
        stopKoin()
    }

    @Test
    fun aThreatFromTheRaspSdkBecomesTheSecurityStateThreatDetected() = runBlocking<Unit> {
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), securityModule, module {
            single { Gson() }
            single { tracker }
            single { FirebaseCrashlytics.getInstance() }
            single { FirebaseRemoteConfig.getInstance() }
            single { ResourceHelper(context) }
            viewModel { NavigationViewModel() }
            single<Deferred<SecurityKeys?>>(named(SecurityKeys::class.java.name)) { CompletableDeferred(null) }
            single {
                AnalyticsHelper(
                    object : AppsFlyerLibWrapper {
                        override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
                    },
                    CleverTapAnalyticsUseCase(tracker) { null },
                    FirebaseEventLogger(null) { Bundle() },
                    FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(context)) { Bundle() },
                    SentryTracker(),
                )
            }
        })
        SharedPreferencesStore.commitValueForKey(preferences(), TalsecStatesKey,
            """[{"key":"talsec_root","state":"force_close"},{"key":"talsec_hook","state":"block","block_message":"Hooking found"}]""")
        // Rooted-device and USB-debug blocking off (this JVM may run as root), as the remote config may set them.
        SharedPreferencesStore.commitValueForKey(preferences(), RootedDeviceKey, false)
        SharedPreferencesStore.commitValueForKey(preferences(), UsbWifiDebugKey, false)
        val initializer = TalsecInitializer()
        runCatching { initializer.initialize(context) }
        // LocalBroadcastManager outlives the test's Application: the receiver is taken off again in stop()
        threatReceiver = ThreatReceiver(initializer)
        LocalBroadcastManager.getInstance(context).registerReceiver(threatReceiver!!, IntentFilter(ThreatReceiver.ACTION))
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ThreatReceiver.ACTION).putExtra(ThreatReceiver.EXTRA_THREAT, ThreatReceiver.HOOK))

        // The host's view model (the block screen reads the activity's one).
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = activity.getViewModel<SecurityViewModel>()
        var state: SecurityStatus = viewModel.securityState.value
        val end = System.currentTimeMillis() + 10_000
        while (state !is ThreatDetected && System.currentTimeMillis() < end) {
            viewModel.checkDeviceSecurity(null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
            state = viewModel.securityState.value
        }

        val threat = state as ThreatDetected
        assertEquals("talsec_hook", threat.key)
        assertFalse(threat.isForceClose)
        // What the host makes of it: the app stays open and USB debugging is still watched.
        assertEquals(RootCheckState(false, "talsec_hook"), RootCheckState.of(threat))

        // The block screen opens: the nav graph's destination for the host's SecurityDeepLink, with
        // the link's arguments, shows the threat's block message.
        val container = View.generateViewId()
        activity.setContentView(FrameLayout(activity).apply { id = container })
        val navController = NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, container))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val link = SecurityDeepLink(ResourceHelper(context), 0, listOf("app.bibit.invalid"))
        val match = navController.navInflater.inflate(com.syvidex.bibitid.R.xml.nav_graph)
            .matchDeepLink(NavDeepLinkRequest.Builder.fromUri(link.getUri()).build())!!
        val screen = activity.supportFragmentManager.fragmentFactory
            .instantiate(context.classLoader, (match.destination as FragmentNavigator.Destination).className)
            .apply { arguments = match.destination.addInDefaultArgs(match.matchingArgs) }
        assertTrue(screen is SecurityBlockingFragment)
        activity.supportFragmentManager.beginTransaction().add(container, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf("app.bibit.invalid"), (screen as SecurityBlockingFragment).viewModel.bibitUrls)
        assertEquals("Hooking found", activity.findViewById<TextView>(com.syvidex.features.security.R.id.UrlTextView).text.toString())
    }
}
