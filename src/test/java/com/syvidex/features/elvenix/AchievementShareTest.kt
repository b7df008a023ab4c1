package com.syvidex.features.elvenix

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.elvenix.presentation.ElveNixViewModel
import com.syvidex.features.elvenix.ui.ElveNixBottomSheet
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The achievement share sheet over BibitActivity as the app starts, opened as the achievement
 * screen opens it once its card is drawn (the activity's ElveNixViewModel holds the card): each
 * share button sends the card as an image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AchievementShareTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun openSheet(card: Bitmap?): Pair<BibitActivity, ElveNixBottomSheet> {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(BibitActivity::class.java, launcher).setup().get()
        card?.let { activity.getViewModel<ElveNixViewModel>().stateLiveData.value = it }
        val sheet = ElveNixBottomSheet()
        sheet.show(activity.supportFragmentManager, "achievement")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity to sheet
    }

    private fun shareToOtherApps(sheet: ElveNixBottomSheet) {
        sheet.dialog!!.findViewById<android.view.View>(R.id.achievement_share_other).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theAchievementCardIsSentAsAnImageThroughTheShareSheet() {
        val card = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF1B5E20.toInt()) }
        val (activity, sheet) = openSheet(card)

        shareToOtherApps(sheet)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val image = app.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)
            .use { BitmapFactory.decodeStream(it) }
        assertEquals(120, image.width)
        assertEquals(90, image.height)
    }

    @Test
    fun withNoCardDrawnNothingIsSentAndTheErrorIsShown() {
        val (activity, sheet) = openSheet(null)

        shareToOtherApps(sheet)

        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.share_error_generic), ShadowToast.getTextOfLatestToast())
    }
}
