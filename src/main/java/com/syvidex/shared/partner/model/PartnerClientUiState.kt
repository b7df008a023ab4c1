/*
 * Models one-shot UI commands for the partner screen: a caller passes the view to a state's
 * invoke, and each state hides one control.
 */
package com.syvidex.shared.partner.model

import com.syvidex.shared.partner.ui.PartnerFragment
import com.syvidex.shared.partner.ui.PartnerClientView
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setGone

sealed class PartnerClientUiState {

    data object HideLoading : PartnerClientUiState() {
        /**
         * This casts the view to PartnerFragment, so any other PartnerClientView implementation
         * throws ClassCastException. A null binding or control turns the call into a no-op.
         */
        override fun invoke(view: PartnerClientView) {
            (view as PartnerFragment).binding?.progressIndicator?.setGone()
        }
    }

    data object HideRefresh : PartnerClientUiState() {
        override fun invoke(view: PartnerClientView) {
            (view as PartnerFragment).binding?.refreshButton?.setGone()
        }
    }

    abstract fun invoke(view: PartnerClientView)
}
