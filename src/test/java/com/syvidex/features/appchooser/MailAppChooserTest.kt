package com.syvidex.features.appchooser

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.ui.CyriTraFragment
import java.time.Duration
import com.syvidex.features.appchooser.ui.email.inbox.ChooseInboxEmailBottomSheet
import org.robolectric.Robolectric

/** The inbox chooser opened by the page through the app's start: the installed mail apps are listed and the picked one is opened. */
@RunWith(RobolectricTestRunner::class)
class MailAppChooserTest {
    private val context = RuntimeEnvironment.getApplication()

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
    fun thePagesInboxChooserListsBothMailAppsAndOpensThePickedOne() {
        installMailApp("com.example.mail", "Example Mail")
        installMailApp("com.example.inbox", "Inbox")
        val activity = Robolectric.buildActivity(BibitActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val web = navHost.childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().single().bibitWebView!!
        repeat(20) { if (shadowOf(web).lastLoadedUrl == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        // The page has loaded (it takes its window variables) and asks for the user's mail app.
        val page = shadowOf(web).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface
        page.injectVariable()
        page.sendFromWeb("""{"fn":"openEmailApp","id":"mail-1","data":{}}""")
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<ChooseInboxEmailBottomSheet>().single()

        val list = sheet.binding!!.rvApp
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val names = (0 until list.childCount).map { (list.getChildAt(it) as ViewGroup).getChildAt(1) as TextView }
        assertEquals(setOf("Example Mail", "Inbox"), names.map { it.text.toString() }.toSet())

        names.first { it.text == "Inbox" }.let { (it.parent as View).performClick() }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("com.example.inbox", shadowOf(activity).nextStartedActivity.component?.packageName)
    }
}
