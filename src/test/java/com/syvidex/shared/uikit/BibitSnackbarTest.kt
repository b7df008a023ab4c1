package com.syvidex.shared.uikit

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvidex.shared.uikit.component.BibitSnackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class BibitSnackbarTest {
    private fun host(): FrameLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        return FrameLayout(activity).also { activity.setContentView(it) }
    }

    @Test
    fun failureSnackbarShowsMessageAndClosesOnTap() {
        val snackbar = BibitSnackbar.make(host(), "Gagal menyimpan", isSuccess = false)!!
        snackbar.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(snackbar.isShown)
        assertEquals("Gagal menyimpan", snackbar.view.findViewById<TextView>(R.id.tv_description).text.toString())

        snackbar.view.findViewById<View>(R.id.iv_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(snackbar.isShown)
    }

    @Test
    fun successSnackbarHasNoCloseButton() {
        val snackbar = BibitSnackbar.make(host(), "Tersimpan", isSuccess = true)!!
        assertEquals(View.GONE, snackbar.view.findViewById<View>(R.id.iv_close).visibility)
        assertEquals("Tersimpan", snackbar.view.findViewById<TextView>(R.id.tv_description).text.toString())
    }
}
