/*
 * Bottom sheet tied to the activity's CyriTraViewModel, with two buttons. Save calls
 * loadIndexWebView and then closes the sheet, and close only dismisses it. The back key also
 * dismisses it, and each start removes the click handler on the outside-touch area.
 */
package com.syvidex.features.cyritra.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.ui.binding.ActionButtonsBinding
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.uikit.utils.extensions.ViewExt
import com.google.android.material.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GeneralErrorBottomSheet : NavBottomSheetFragment<ActionButtonsBinding, CyriTraViewModel>() {
    /**
     * activityViewModel shares one instance with the host activity, so loadIndexWebView acts on
     * the state the rest of that screen uses.
     */
    override val viewModel: CyriTraViewModel by activityViewModel<CyriTraViewModel>()

    override val resourceId: Int = 2131558464

    public override fun brViewModel(): Int = 4

    public override fun main(view: View, savedInstanceState: Bundle?) {
    }

    public override fun additionalOnStart() {
        // Clears the click listener of the dialog's outside touch area
        dialog?.window?.decorView?.findViewById<View>(R.id.touch_outside)
            ?.setOnClickListener(null);
    }

    public override fun additionalBackKeyListener() {
        dismiss();
    }

    public override fun setClickListener() {
        val appBinding = binding

        appBinding?.let {
            with(ViewExt) {
                it.saveButton.setDebouncedClickListener {
                    // When the binding holds no view model the load is skipped, but the sheet
                    // still closes.
                    it.viewModel?.loadIndexWebView()
                    dismiss()
                }

                it.closeButton.setDebouncedClickListener {
                    dismiss()
                }
            }
        }
    }

    public override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()

        ft.add(this, tag)
        // This commits even after the manager has saved its state, instead of throwing, so the
        // sheet can be lost on a state restore.
        ft.commitAllowingStateLoss()
    }
}
