/*
 * Fetches the individual-flow license key and liveness result for the shared liveness screen. Each
 * override launches a coroutine in viewModelScope, calls IndividualLivenessUseCase and passes the
 * returned value to a base-class handler. The coroutine is cancelled if the view model is cleared
 * first.
 */
package com.syvidex.features.liveness.individual.presentation

import androidx.lifecycle.viewModelScope
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.liveness.api.presentation.BaseLivenessViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.features.liveness.individual.domain.IndividualLivenessUseCase
import com.syvidex.shared.resource.ResourceHelper
import liveness.session.LivenessDetectionUseCase
import java.io.File
import kotlinx.coroutines.launch

class IndividualLivenessViewModel(
    analyticsHelper: AnalyticsHelper,
    awsUseCase: AwsUseCase,
    livenessDetectionUseCase: LivenessDetectionUseCase,
    private val individualLivenessUseCase: IndividualLivenessUseCase,
    resourceHelper: ResourceHelper,
    trackerHelper: TrackerHelper
) : BaseLivenessViewModel(analyticsHelper, awsUseCase, livenessDetectionUseCase, resourceHelper, trackerHelper) {

    /**
     * Returns immediately; the fetched key reaches handleLicenseKey later, from the coroutine.
     */
    override fun getLicenseKey() {
        viewModelScope.launch {
            individualLivenessUseCase.getLicenseKey().let { handleLicenseKey(it) }
        }
    }

    /**
     * Only livenessId goes to the use case; imageFile is passed unchanged to handleLivenessResult
     * with the fetched result.
     */
    override fun submitLivenessImage(imageFile: File, livenessId: String) {
        viewModelScope.launch {
            individualLivenessUseCase.getLivenessResult(livenessId).let { resource ->
                handleLivenessResult(resource, livenessId, imageFile)
            }
        }
    }
}
