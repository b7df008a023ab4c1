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
    }

    @Test
    fun bothInstalledMailAppsAreListed() {
        installMailApp("com.example.mail", "Example Mail")
        installMailApp("com.example.inbox", "Inbox")

        val apps = GlobalContext.get().get<MailAppResolver>().getMailApps()

        assertEquals(setOf("com.example.mail", "com.example.inbox"), apps.map { it.packageName }.toSet())
    }
}
