/*
 * Shows a bottom sheet with a title and subtitle from its navigation arguments and a back button
 * that closes it. It shares the activity-scoped CyriTraViewModel, ignores touches outside, and
 * closes on the back key. On a UI mode change it asks the navigation view model to relaunch its
 * stored feature link, passing dismiss as the action.
 */
package com.syvidex.features.cyritra.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.navArgs
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.uikit.utils.extensions.ViewExt
import com.google.android.material.R
import app.ui.binding.ItemActionBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

class TechnicalErrorBottomSheet : NavBottomSheetFragment<ItemActionBinding, CyriTraViewModel>() {

    override val viewModel: CyriTraViewModel by activityViewModel()
    private val navArgs: TechnicalErrorBottomSheetArgs by navArgs()
    override val resourceId: Int = 2131558481

    override fun brViewModel(): Int {
        return 4
    }

    override fun additionalBackKeyListener() {
        dismiss()
    }

    // Touches outside the sheet do not dismiss it
    override fun additionalOnStart() {
        dialog?.window?.decorView?.findViewById<View>(R.id.touch_outside)?.setOnClickListener(null)
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // Nothing happens if no feature link is stored.
        navViewModel.featureLink?.let { navViewModel.relaunch(it, onAction = { dismiss() }) }
    }

    override fun main(view: View, bundle: Bundle?) {
        // Each text is set only when its argument is non-null and a binding exists; otherwise the
        // layout's own text stays.
        navArgs.title?.let {
            with(binding as ItemActionBinding?) {
                this?.titleView?.text = it
            }
        }
        navArgs.subtitle?.let {
            with(binding as ItemActionBinding?) {
                this?.subtitleView?.text = it
            }
        }
    }

    override fun setClickListener() {
        with(ViewExt) {
            (binding as ItemActionBinding?)?.backButton.setDebouncedClickListener { dismiss() }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // commitAllowingStateLoss lets the sheet be added even after the host's state is saved,
        // though the addition is then lost if that state is restored.
        manager.beginTransaction().apply {
            add(this@TechnicalErrorBottomSheet, tag)
        }.commitAllowingStateLoss()
    }
}
