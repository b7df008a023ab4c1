/*
 * Base bottom sheet that lists apps for the user to pick from, while subclasses supply the title,
 * the items and what happens on selection. When the view is set up, main fills in the title,
 * attaches the adapter, submits the items and registers an empty-state observer on the list and
 * its empty text. The close button and the back key both close the sheet with
 * dismissAllowingStateLoss. The view model comes from the activity scope, so other screens of that
 * activity share it.
 */
package com.syvidex.features.appchooser.ui.appchooser

import android.os.Bundle
import android.view.View
import com.syvidex.features.appchooser.presentation.AppChooserViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener
import databinding.AppChooserBottomSheetBinding
import app.ui.empty.EmptyStateObserver
import com.syvidex.features.appchooser.model.AppChooserItem
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class AppChooserBottomSheet :
    NavBottomSheetFragment<AppChooserBottomSheetBinding, AppChooserViewModel>() {

    abstract val title: String
    abstract val items: List<AppChooserItem>

    final override fun brViewModel(): Int = 4
    final override val resourceId: Int = R.layout.fragment_app_chooser_bottom_sheet
    final override fun additionalBackKeyListener() {
        dismissAllowingStateLoss()
    }

    /**
     * Koin resolves this from the hosting activity, not the fragment, so it lives as long as the
     * activity.
     */
    final override val viewModel: AppChooserViewModel by activityViewModel()

    /**
     * Created lazily so that layoutInflater is read only on first use, when the fragment can
     * supply it; each tap is forwarded to the subclass's onSelectItem.
     */
    private val adapter by lazy {
        AppChooserAdapter(
            layoutInflater = layoutInflater,
            onSelectItem = { packageName, label ->
                onSelectItem(packageName, label)
            }
        )
    }

    abstract fun onSelectItem(packageName: String, label: String): Boolean

    final override fun main(view: View, savedInstanceState: Bundle?) {
        // If no binding exists yet, the title, list and observer are not set up at all.
        binding?.let {
            with(it) {
                tvTitle.text = title
                rvApp.adapter = adapter
                adapter.submitList(items)

                adapter.registerAdapterDataObserver(
                    EmptyStateObserver(rvApp, tvEmpty)
                )
            }
        }
    }

    final override fun setClickListener() {
        binding?.let {
            with(it) {
                // Skipped when the bound layout has no close view.
                ivClose?.setDebouncedClickListener {
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
