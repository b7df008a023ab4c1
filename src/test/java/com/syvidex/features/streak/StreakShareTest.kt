package com.syvidex.features.streak

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import appinfo.AppConfig
import appinfo.MethodConnection
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.streak.module.ShareStreakModule
import com.syvidex.features.streak.ui.ShareStreakFragment
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.image.data.repository.DownloadBitmapRepositoryImp
import com.syvidex.shared.image.domain.BitmapDownloadRepository
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.startTestKoin
import navigation.action.NavigateDeeplink
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import streak.list.StreakEntryList

/**
 * The page's streakEntry opens the streak share sheet (bibit://streak/share with the streak as its
 * args); the sheet captures its card and hands it to Android's share sheet or to one app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StreakShareTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            ShareStreakModule.getShareStreakModule(),
            module {
                single { Gson() }
                single { tracker }
                single { ResourceHelper(context) }
                single<BitmapDownloadRepository> { DownloadBitmapRepositoryImp(context.contentResolver, tracker) }
                single {
                    AnalyticsHelper(
                        object : AppsFlyerLibWrapper {
                            override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
                        },
                        CleverTapAnalyticsUseCase(tracker) { null }, FirebaseEventLogger(null) { Bundle() },
                        FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(context)) { Bundle() }, SentryTracker()
                    )
                }
                viewModel { NavigationViewModel() }
            },
        )
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun thePagesStreakEntryOpensTheStreakShareSheetWithTheStreak() {
        val navigation = NavigationViewModel()
        val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
            override fun evaluateScript(javascript: String, message: String) = Unit
            override fun isActive() = true
        })
        val host = object : NavigationTarget, MethodConnection {
            override fun openDeepLink(featureDeepLink: FeatureDeepLink) = navigation.navigate(featureDeepLink)
            override fun sendResult(data: Any?, id: String) = connection.postMessage(PostMessage(id, data))
        }
        connection.registerMethodHandlers(StreakEntryList(host, GlobalContext.get().get()).handlers())

        connection.receiveMessage("""{"fn":"streakEntry","id":"s-1","data":{"from":"portfolio","countStreak":12}}""")
        var action = navigation.uiState.value.action
        repeat(100) {
            if (action !is NavigateDeeplink) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); action = navigation.uiState.value.action
            }
        }

        val uri = (action as NavigateDeeplink).deeplink.getUri()
        assertEquals("bibit://streak/share", uri.toString().substringBefore('?'))
        val args = JSONObject(uri.getQueryParameter("args")!!)
        assertEquals("portfolio", args.getString("from"))
        assertEquals(12, args.getInt("countStreak"))
    }

    private fun openSheet(): Pair<AppCompatActivity, ShareStreakFragment> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val sheet = ShareStreakFragment().apply {
            arguments = bundleOf("args" to """{"from":"portfolio","countStreak":12,"bibitId":"BIBIT42"}""")
        }
        sheet.show(activity.supportFragmentManager, "streak")
        shadowOf(Looper.getMainLooper()).idle()
        return activity to sheet
    }

    @Test
    fun sharingToWhatsAppWhenItIsNotInstalledOpensItsStorePage() {
        val (activity, sheet) = openSheet()

        sheet.binding!!.whatsappButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val market = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.whatsapp", market.dataString)
    }
}
