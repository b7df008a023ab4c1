/*
 * Drives a face-liveness check and reports each outcome to the screen through two channels.
 * uiActions carries one-shot actions such as results, errors and upload success, while
 * resultLiveData carries warning text. A subclass supplies getLicenseKey and submitLivenessImage
 * and feeds their resource flows into handleLicenseKey and handleLivenessResult. A successful
 * liveness result with at least one face leads to startUpload, which uploads the image and emits
 * the livenessId with the file URL. Most failures go through sendLivenessError, which tracks, logs
 * and emits the same message.
 */
package com.syvidex.features.liveness.api.presentation

import app.liveness.Detector.DetectionType
import app.liveness.Detector.WarnCode
import app.liveness.p_2
import liveness.action.LivenessAction
import liveness.action.LivenessNoOpAction
import liveness.action.LivenessResultAction
import liveness.action.LivenessSendError
import liveness.action.LivenessSuccessUploadImage
import androidx.lifecycle.MutableLiveData
import app.network.Resource
import androidx.lifecycle.viewModelScope
import app.network.ResultCollector
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.StringExt.orDefaultErrorMessage
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.liveness.api.R
import com.syvidex.features.liveness.api.event.LivenessErrorEvent
import com.syvidex.features.liveness.api.model.LivenessDetectionResult
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.shared.aws.model.UploadFileFailed
import com.syvidex.shared.aws.model.UploadFileNoTriggerOCR
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.syvidex.features.liveness.api.model.LicenseKeyData
import com.syvidex.features.liveness.api.model.LivenessResultData
import com.syvidex.shared.resource.ResourceHelper
import liveness.session.LivenessDetectionUseCase

abstract class BaseLivenessViewModel(
    val analyticsHelper: AnalyticsHelper,
    val awsUseCase: AwsUseCase,
    val livenessDetectionUseCase: LivenessDetectionUseCase,
    val resourceHelper: ResourceHelper,
    val trackerHelper: TrackerHelper
) : BaseViewModel() {

    /**
     * Starts at LivenessNoOpAction so collectors get a neutral first value; as a StateFlow it
     * holds only the latest action, so an action equal to the current one is not delivered again.
     */
    val uiActions = MutableStateFlow<LivenessAction>(LivenessNoOpAction)

    /**
     * Starts empty and is only written by showWarningMessage.
     */
    val resultLiveData = MutableLiveData("")

    abstract fun getLicenseKey()

    abstract fun submitLivenessImage(imageFile: File, livenessId: String)

    /**
     * Combines the given message with two strings read from p_2, each turned to "" when null, and
     * emits them as a result action; unlike sendLivenessError, this path neither tracks nor logs
     * analytics.
     */
    fun reportDetectionFailure(message: String) {
        val failure = LivenessDetectionResult.Failed.Error(
            message,
            p_2.c().orEmpty(),
            p_2.d?.message.orEmpty()
        )
        uiActions.safeEmit(LivenessResultAction(failure))
    }

    /**
     * Suspends for as long as the given flow keeps emitting.
     */
    suspend fun handleLicenseKey(flow: Flow<Resource<LicenseKeyData>>) {
        flow.collect(
            ResultCollector<LicenseKeyData>(
                {
                    // A null payload yields an empty key; the callbacks let the use case emit UI
                    // actions, request a new key through getLicenseKey, or report failures through
                    // sendLivenessError.
                    livenessDetectionUseCase.validateLicenseKey(
                        licenseKey = it?.licenseKey.orEmpty(),
                        onUiAction = { action -> uiActions.safeEmit(action) },
                        getLicenseKey = ::getLicenseKey,
                        sendLivenessError = ::sendLivenessError
                    )
                },
                {
                    sendLivenessError(
                        "validateLicenseKey",
                        it?.message.orDefaultErrorMessage()
                    )
                }
            )
        )
    }

    suspend fun handleLivenessResult(
        flow: Flow<Resource<LivenessResultData>>,
        livenessId: String,
        imageFile: File
    ) {
        flow.collect(
            ResultCollector<LivenessResultData>(
                { data ->
                    if (data?.success == true) {
                        // A response marked successful that contains zero or fewer faces is still
                        // reported as an invalid image and is not uploaded.
                        if (data.faceCount <= ZERO_FACE_COUNT) {
                            sendLivenessError(
                                "getLivenessResult",
                                resourceHelper.getString(R.string.tng_invalid_liveness_image)
                            )
                        } else {
                            // The upload runs in its own coroutine, so this collector does not
                            // wait for it to finish.
                            startUpload(livenessId, imageFile)
                        }
                    } else {
                        sendLivenessError(
                            "getLivenessResult",
                            resourceHelper.getString(R.string.tng_face_capture_error)
                        )
                    }
                },
                {
                    sendLivenessError(
                        "getLivenessResult",
                        it?.message.orDefaultErrorMessage()
                    )
                }
            )
        )
    }

    fun startUpload(livenessId: String, imageFile: File) {
        // Runs on the IO dispatcher inside viewModelScope, so the upload is cancelled when the
        // view model is cleared.
        viewModelScope.launch(DispatchersUtils.IO) {
            // Because of collectLatest, a newer upload state cancels any handling of the previous
            // one that is still running.
            awsUseCase.startUploadFile(
                imageFile,
                "DOCUMENT:bank_selfie:bankaccountselfie"
            ).collectLatest { state ->
                when (state) {
                    is UploadFileNoTriggerOCR -> {
                        uiActions.safeEmit(
                            LivenessSuccessUploadImage(
                                mapOf(
                                    "livenessId" to livenessId,
                                    "imageUrl" to state.fileUrl
                                )
                            )
                        )
                    }

                    is UploadFileFailed -> {
                        val errorMessage =
                            state.error?.message.orDefaultErrorMessage()
                        // Only these two upload steps are reported; any other action is ignored
                        val uploadAction = when (state.action) {
                            "getPreSignedUploadUrl" -> {
                                sendLivenessError(
                                    "getAwsAuthorization",
                                    errorMessage
                                )
                                // A pre-signed URL failure is reported to the UI as
                                // "getAwsAuthorization" but tracked under its own action name.
                                state.action
                            }

                            "uploadFile" -> {
                                // For example, an error with code 403 and message "Forbidden" is
                                // tracked as "[S3Upload] uploadImage -> bank_selfie 403:
                                // Forbidden"; a null code appears as "null".
                                sendLivenessError(
                                    "uploadImageToAws",
                                    errorMessage
                                )
                                "uploadImage"
                            }

                            else -> return@collectLatest
                        }
                        val sentryAwsErrorMessage =
                            "[S3Upload] $uploadAction -> bank_selfie ${state.error?.code}: $errorMessage"
                        trackerHelper.trackError(sentryAwsErrorMessage)
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Reports the failure in a fixed order: first the tracker, then an analytics debug event, and
     * last the UI error action. The action argument names the step that failed.
     */
    fun sendLivenessError(action: String, errorMessage: String) {
        val errorDetails = buildMap {
            put("api_action", action)
            put("message", errorMessage)
        }
        val sentryErrorMessage = "[Liveness] Liveness error: $action $errorMessage"
        trackerHelper.trackError(sentryErrorMessage)
        analyticsHelper.logDebugEvent(LivenessErrorEvent(errorDetails))
        uiActions.safeEmit(LivenessSendError(errorMessage))
    }

    fun showWarningMessage(
        useQualityScore: Boolean,
        warnCode: WarnCode?,
        getLivenessDetectionType: (() -> DetectionType?)?
    ) {
        // The use case returns a string resource id; null means no warning applies, and
        // resultLiveData keeps its previous text.
        val warningText = livenessDetectionUseCase.getWarningMessage(
            useQualityScore,
            warnCode,
            getLivenessDetectionType
        )
        warningText?.let {
            // postValue allows calls from background threads, but several rapid posts may reach
            // observers only as the last value.
            resultLiveData.postValue(resourceHelper.getString(it))
        }
    }

    companion object {
        const val ZERO_FACE_COUNT = 0
    }
}
