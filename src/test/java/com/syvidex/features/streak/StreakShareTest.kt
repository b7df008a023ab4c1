package com.syvidex.features.streak

import android.content.Intent
import com.syvidex.bibitid.R
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.features.streak.ui.ShareStreakFragment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The page's streakEntry, sent through the app's web container, opens the streak share sheet (bibit://streak/share
 * with the streak as its args); the sheet hands its card to Android's share sheet or to one app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StreakShareTest {
    private val page = AppPage()

    @Before
    fun start() { page.start() }

    @After
    fun stop() = page.close()

    private fun openSheet(): ShareStreakFragment {
        page.post("streakEntry", "s-1", JSONObject().put("from", "portfolio").put("countStreak", 12))
        return page.await("the streak sheet") {
            page.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.fragments.filterIsInstance<ShareStreakFragment>().singleOrNull()?.takeIf { it.binding != null }
        }
    }

    @Test
    fun thePagesStreakEntryOpensTheStreakShareSheetWithTheStreak() {
        val sheet = openSheet()
        val args = JSONObject(sheet.requireArguments().getString("args")!!)
        assertEquals("portfolio", args.getString("from"))
        assertEquals(12, args.getInt("countStreak"))
    }

    @Test
    fun sharingToWhatsAppWhenItIsNotInstalledOpensItsStorePage() {
        openSheet().binding!!.whatsappButton.performClick()

        val market = page.await("the store page") { shadowOf(page.activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("market://details?id=com.whatsapp", market.dataString)
    }
}
