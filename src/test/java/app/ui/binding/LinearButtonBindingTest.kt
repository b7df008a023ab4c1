package app.ui.binding

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.syvidex.features.cyritra.ui.AppPage
import dialog.GeneralErrorDialog
import com.syvidex.shared.resource.ResourceHelper
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BibitActivity's offline bar, as the app's start shows it: shown while the connection is down, its button retries the last navigation. */
@RunWith(RobolectricTestRunner::class)
class LinearButtonBindingTest {
    private val page = AppPage()

    @After
    fun stop() = page.close()

    private fun ViewGroup.bar(): LinearButtonBinding? = (0 until childCount).firstNotNullOfOrNull {
        val child = getChildAt(it)
        DataBindingUtil.getBinding<ViewDataBinding>(child) as? LinearButtonBinding ?: (child as? ViewGroup)?.bar()
    }

    @Test
    fun offlineShowsTheBarAndItsButtonRetriesTheStoredNavigation() {
        val activity = page.start().activity
        val navigation = activity.navigationViewModel
        val sheet = GeneralErrorDialog(ResourceHelper(activity))
        navigation.navigate(sheet)
        page.idle(1000)
        navigation.sendData(null, "n-1")
        navigation.setConnectionAvailable(false)
        val bar = page.await("the offline bar") { (activity.window.decorView as ViewGroup).bar()?.takeIf { it.buttonContainer.visibility == View.VISIBLE } }
        activity.navController.value!!.popBackStack()
        page.idle(1000)

        bar.actionButton.performClick()
        page.await("the retried navigation") { activity.navController.value!!.currentDestination?.takeIf { it.label == "GeneralErrorBottomSheet" } }
    }
}
