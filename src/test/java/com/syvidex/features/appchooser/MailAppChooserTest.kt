package com.syvidex.features.appchooser

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import appinfo.AppConfig
import com.syvidex.features.appchooser.domain.MailAppResolver
import com.syvidex.features.appchooser.module.AppChooserModuleProvider
import com.syvidex.shared.startTestKoin
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.shared.resource.ResourceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.appchooser.ui.email.inbox.ChooseInboxEmailBottomSheet
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.robolectric.Robolectric

@RunWith(RobolectricTestRunner::class)
class MailAppChooserTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            AppChooserModuleProvider.getAppChooserModule(),
            module {
                single { ResourceHelper(get()) }
                single { FirebaseRemoteConfig.getInstance() }
                single { TrackerHelper(object : ExternalTracker {
                    override fun trackError(throwable: Throwable) = Unit
                    override fun trackMessage(message: String) = Unit
                }) }
                single {
                    AnalyticsHelper(
                        object : AppsFlyerLibWrapper {
                            override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
                        },
                        CleverTapAnalyticsUseCase(get()) { null }, FirebaseEventLogger(null) { Bundle() },
                        FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(context)) { Bundle() }, SentryTracker()
                    )
                }
                viewModel { NavigationViewModel() }
            },
        )
    }

    @After
    fun stop() = stopKoin()

    private fun installMailApp(packageName: String, label: String) {
        val pm = shadowOf(context.packageManager)
        val component = ComponentName(packageName, "$packageName.Compose")
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        })
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun bothInstalledMailAppsAreListed() {
        installMailApp("com.example.mail", "Example Mail")
        installMailApp("com.example.inbox", "Inbox")

        val apps = GlobalContext.get().get<MailAppResolver>().getMailApps()

        assertEquals(setOf("com.example.mail", "com.example.inbox"), apps.map { it.packageName }.toSet())
    }

    @Test
    fun theInboxChooserListsBothMailAppsAndOpensThePickedOne() {
        installMailApp("com.example.mail", "Example Mail")
        installMailApp("com.example.inbox", "Inbox")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
        host.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = host.setup().get()
        val sheet = ChooseInboxEmailBottomSheet()
        sheet.show(activity.supportFragmentManager, "inbox")
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.binding!!.rvApp
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val names = (0 until list.childCount).map { (list.getChildAt(it) as ViewGroup).getChildAt(1) as TextView }
        assertEquals(setOf("Example Mail", "Inbox"), names.map { it.text.toString() }.toSet())

        names.first { it.text == "Inbox" }.let { (it.parent as View).performClick() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("com.example.inbox", shadowOf(activity).nextStartedActivity.component?.packageName)
    }
}
