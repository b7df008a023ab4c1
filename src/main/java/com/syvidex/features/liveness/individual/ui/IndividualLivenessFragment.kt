/*
 * Connects the shared liveness fragment UI to IndividualLivenessViewModel, scoped to the host
 * activity so its fragments share one instance.
 */
package com.syvidex.features.liveness.individual.ui

import com.syvidex.features.liveness.api.ui.BaseLivenessFragment
import com.syvidex.features.liveness.individual.presentation.IndividualLivenessViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class IndividualLivenessFragment : BaseLivenessFragment() {
    override val viewModel: IndividualLivenessViewModel by activityViewModel<IndividualLivenessViewModel>()
}
