package com.syvidex.shared.image

import android.os.Looper
import androidx.lifecycle.ViewModel
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.image.ui.PermissionMediaFragment
import databinding.PermissionMediaBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A media permission sheet (the recap and screenshot sheets are its forms) shown over BibitActivity. */
@RunWith(RobolectricTestRunner::class)
class PermissionMediaSheetTest {
    class Sheet : PermissionMediaFragment() {
        override val viewModel: ViewModel by lazy { requireActivity().let { (it as BibitActivity).navigationViewModel } }
        override fun brViewModel(): Int = 4
    }

    @Test
    fun theSheetIsBoundThroughTheAppsMapperToItselfAndItsViewModel() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val sheet = Sheet().also { it.show(activity.supportFragmentManager, "media") }
        shadowOf(Looper.getMainLooper()).idle()

        val binding: PermissionMediaBinding = sheet.binding!!
        assertSame(sheet, binding.mFragment)
        assertSame(activity.navigationViewModel as NavigationViewModel, binding.mViewModel)
    }
}
