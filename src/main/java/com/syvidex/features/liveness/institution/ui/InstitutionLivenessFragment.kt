/*
 * Binds the shared liveness screen to the institution view model, which Koin builds from this
 * fragment's navigation arguments.
 */
package com.syvidex.features.liveness.institution.ui

import androidx.navigation.fragment.navArgs
import com.syvidex.features.liveness.api.ui.BaseLivenessFragment
import com.syvidex.features.liveness.institution.presentation.InstitutionLivenessViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class InstitutionLivenessFragment : BaseLivenessFragment() {

    private val args by navArgs<InstitutionLivenessFragmentArgs>()
    /**
     * The view model is scoped to the host activity, and args are passed when Koin first creates
     * it.
     */
    override val viewModel by activityViewModel<InstitutionLivenessViewModel> { parametersOf(args) }
}
