/*
 * Handles a consumed navigation event by taking the user back to bibit_ui_fragment and setting a
 * file on the CyriTra view model. When that fragment is already current, the file is always
 * UnknownFile. Otherwise the code first checks whether a PartnerFragment is showing in the second
 * nav host, then pops back. That check decides between EmptyFile and UnknownFile.
 */
package com.syvidex.bibitid.ui

import androidx.navigation.fragment.NavHostFragment
import com.syvidex.bibitid.R
import com.syvidex.core.utils.Event
import com.syvidex.core.utils.extensions.CommonExt
import com.syvidex.features.cyritra.model.EmptyFile
import com.syvidex.features.cyritra.model.UnknownFile
import com.syvidex.shared.partner.ui.PartnerFragment

class ObserveEventNavigation(
    private val eventKey: String,
    private val activity: BibitActivity
) : (Event<Unit>) -> Unit {

    override fun invoke(event: Event<Unit>) {
        event.consume(eventKey)?.run {
            val controller = activity.navController.value
            if (controller?.currentDestination?.id == R.id.bibit_ui_fragment) {
                activity.cyriTraViewModel.setFile(UnknownFile.INSTANCE)
            } else {
                // Only the first child fragment of navHost2 is checked. If any step of the chain
                // is null, orFalse turns the result into false.
                val isPartnerFragment = with(CommonExt) {
                    activity
                        .navHost2
                        .value
                        ?.getFragment<NavHostFragment?>()
                        ?.childFragmentManager
                        ?.fragments
                        ?.let { it[0] is PartnerFragment }
                        .orFalse()
                }
                // Here inclusive is false, so bibit_ui_fragment stays on the stack. saveState is
                // false, so the popped entries keep no saved state.
                activity.navController.value?.popBackStack(R.id.bibit_ui_fragment, false, false)
                activity.cyriTraViewModel.setFile(
                    if (isPartnerFragment) {
                        EmptyFile.INSTANCE
                    } else {
                        UnknownFile.INSTANCE
                    }
                )
            }
        }
    }
}
