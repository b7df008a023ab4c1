/*
 * Reports the stored message as a detection failure on the fragment's view model when a dialog
 * button is pressed.
 */
package com.syvidex.features.liveness.api.ui

import android.content.DialogInterface
import com.syvidex.features.liveness.api.presentation.BaseLivenessViewModel

class DialogClickListener(
    private val fragment: BaseLivenessFragment,
    private val message: String,
    private val action: Int
) : DialogInterface.OnClickListener {
    /**
     * The clicked button index i is ignored; only the action given to the constructor picks the
     * branch.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        // Action 0 reports straight away; any other action dismisses the dialog first.
        when (action) {
            0 -> (fragment.viewModel as BaseLivenessViewModel).reportDetectionFailure(message)
            else -> {
                di!!.dismiss()
                (fragment.viewModel as BaseLivenessViewModel).reportDetectionFailure(message)
            }
        }
    }
}
