/*
 * Runs the liveness flow for one institution by overriding the base liveness view model's
 * license-key and result steps. Each step launches a coroutine in viewModelScope, calls the
 * institution repository with the institution id from the navigation arguments, and hands the
 * reply to the base class's handler. The use case's repository is cast to
 * InstitutionLivenessRepositoryImpl to reach these calls, so it must be that implementation.
 */
package com.syvidex.features.liveness.institution.presentation

import androidx.lifecycle.viewModelScope
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.liveness.api.data.LivenessIdRequest
import liveness.session.LivenessDetectionUseCase
import com.syvidex.features.liveness.api.presentation.BaseLivenessViewModel
import com.syvidex.features.liveness.institution.data.repository.InstitutionLivenessRepositoryImpl
import com.syvidex.features.liveness.institution.domain.InstitutionLivenessUseCase
import com.syvidex.features.liveness.institution.ui.InstitutionLivenessFragmentArgs
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.shared.resource.ResourceHelper
import kotlinx.coroutines.launch
import java.io.File

class InstitutionLivenessViewModel(
    args: InstitutionLivenessFragmentArgs,
    analyticsHelper: AnalyticsHelper,
    awsUseCase: AwsUseCase,
    livenessDetectionUseCase: LivenessDetectionUseCase,
    private val institutionLivenessUseCase: InstitutionLivenessUseCase,
    resourceHelper: ResourceHelper,
    trackerHelper: TrackerHelper,
) : BaseLivenessViewModel(analyticsHelper, awsUseCase, livenessDetectionUseCase, resourceHelper, trackerHelper) {

    /**
     * Read once at construction; this is 0 when the bundle lacked the key (see fromBundle).
     */
    private val institutionId = args.institutionId

    override fun getLicenseKey() {
        // viewModelScope cancels this call if the view model is cleared before the repository
        // answers.
        viewModelScope.launch {
            (institutionLivenessUseCase.repository as InstitutionLivenessRepositoryImpl)
                .getLicenseKey(institutionId)
                .also { handleLicenseKey(it) }
        }
    }

    override fun submitLivenessImage(imageFile: File, livenessId: String) {
        viewModelScope.launch {
            // Only the id goes to the repository; the image file is not sent here but passed on to
            // handleLivenessResult with the reply.
            LivenessIdRequest(livenessId)
                .also {
                    (institutionLivenessUseCase.repository as InstitutionLivenessRepositoryImpl)
                        .getLivenessResult(institutionId, it)
                        .also { res -> handleLivenessResult(res, livenessId, imageFile) }
                }
        }
    }
}
