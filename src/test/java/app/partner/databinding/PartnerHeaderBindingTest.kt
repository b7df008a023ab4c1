package app.partner.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import com.syvidex.shared.partner.R
import com.syvidex.shared.partner.model.PartnerHeaderModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import viewmodel.PartnerViewModel

/** The partner header inflated through DataBindingUtil shows what its view model's header model says. */
@RunWith(RobolectricTestRunner::class)
class PartnerHeaderBindingTest {
    @Test
    fun inflatedHeaderShowsItsViewModelsTitleAndButtons() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val binding = DataBindingUtil.inflate<PartnerHeaderBinding>(LayoutInflater.from(context), R.layout.partner_header, null, false)
        val koin = GlobalContext.get()
        val viewModel = PartnerViewModel(koin.get(), koin.get())
        viewModel.headerModel.value = PartnerHeaderModel(isShowBack = true, isShowClose = false, isShowRefresh = false,
            isShowRefreshOnce = true, isShowShare = false, title = "Partner")
        binding.setVariable(4, viewModel)
        binding.executePendingBindings()

        assertEquals("Partner", binding.titleView.text.toString())
        assertEquals(View.VISIBLE, binding.backButton.visibility)
        assertEquals(View.GONE, binding.closeButton.visibility)
        assertEquals(View.VISIBLE, binding.refreshButton.visibility)
    }
}
