/*
 * When the dialog is shown, stretches its bottom sheet view to match the parent's height and opens
 * it expanded and draggable. A dialog that is not a BottomSheetDialog is left untouched.
 */
package com.syvidex.features.ralrotix.ui

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class InviteBottomSheetShowListener(private val sheet: InviteBottomSheet) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val sheetDialog = di as? BottomSheetDialog ?: return
        val bottomSheet = sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.also {
            val layoutParams = it.layoutParams?.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Assigning the params back makes the view apply the changed height.
            it.layoutParams = layoutParams
        }
        // Expanded instead of the default collapsed state, so the full-height sheet shows at once.
        sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        sheetDialog.behavior.isDraggable = true
    }
}
