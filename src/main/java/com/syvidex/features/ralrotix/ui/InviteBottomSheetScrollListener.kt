package com.syvidex.features.ralrotix.ui

import androidx.recyclerview.widget.RecyclerView
import app.ralrotix.databinding.RalroTixBinding
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeContext
import com.syvidex.shared.uikit.utils.extensions.UiHelper.hideKeyboard

class InviteBottomSheetScrollListener(private val sheet: InviteBottomSheet) : RecyclerView.OnScrollListener() {

    /**
     * Starts at zero, so the first scroll after items arrive only stores the count.
     */
    private var lastItemCount: Int = 0

    // A scroll that comes with a changed item count only records the new count; any other scroll hides the keyboard.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (lastItemCount != sheet.inviteAdapter.itemCount) {
            lastItemCount = sheet.inviteAdapter.itemCount
            return
        }
        // A null binding means there is no view, so the keyboard is left alone.
        val currentView = (sheet.binding as RalroTixBinding?)?.searchEditText
        if (currentView != null) {
            sheet.getSafeContext()?.let { hideKeyboard(it, currentView) }
        }
    }
}
