/*
 * Drives the image review screen. From init it collects the upload actions for the camera type
 * into ImageReviewCollector. uploadActionFlow publishes the user's confirm and retake choices and
 * the upload progress. startUpload sends the reviewed file through awsUseCase and turns each
 * upload status into an UploadActionState. On failure it logs analytics and tracks the error. The
 * document code, button labels and event names all come from the camera type read from args.
 */
package com.syvidex.features.uploaddoc.presentation.imagereview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.StringExt.toFile
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.uploaddoc.domain.UploadActionUseCase
import com.syvidex.features.uploaddoc.model.NormalStandardCameraType
import com.syvidex.features.uploaddoc.ui.imagereview.ImageReviewFragmentArgs
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.shared.aws.model.UploadFileDoTriggerOCR
import com.syvidex.shared.aws.model.UploadFileFailed
import com.syvidex.shared.aws.model.UploadFileGetPreSignedUrl
import com.syvidex.shared.aws.model.UploadFileLoading
import com.syvidex.shared.aws.model.UploadFileNoTriggerOCR
import com.syvidex.shared.aws.model.UploadFileWillTriggerOCR
import com.syvidex.shared.aws.model.getDesc
import event.ActionEvent
import event.BasicActionEvent
import event.NavigateEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.ImageReviewState
import uploadaction.LoadedState
import uploadaction.OcrTriggered
import uploadaction.UploadActionState
import uploadaction.UploadFailed
import uploadaction.UploadIdle
import uploadaction.UploadRetake
import uploadaction.UploadSubmitted

internal class ImageReviewViewModel(
    private val analyticsHelper: AnalyticsHelper,
    private val args: ImageReviewFragmentArgs,
    private val uploadActionUseCase: UploadActionUseCase,
    private val awsUseCase: AwsUseCase,
    private val trackerHelper: TrackerHelper,
) : BaseViewModel() {

    /**
     * Can be null, in which case startUpload never begins an upload.
     */
    private val file = args.filePath.toFile()
    @JvmField
    val uploadActionFlow = MutableStateFlow<UploadActionState>(UploadIdle)

    private val cameraType = args.getCameraType()
    /**
     * An unknown camera type parses to the normal camera, whose document code and upload config
     * are used.
     */
    private val documentCode = cameraType.identifier
    private val docInfo = cameraType.uploadConfig

    @JvmField
    val viewState = MutableLiveData(ImageReviewState(cameraType = cameraType))

    init {
        viewModelScope.launch(DispatchersUtils.IO) {
            // Runs on the IO dispatcher for the whole life of viewModelScope, handing each action
            // to a collector that holds this view model.
            uploadActionUseCase.getUploadActions(cameraType).collect(ImageReviewCollector(this@ImageReviewViewModel))
        }
    }

    fun onConfirmClicked() {
        // A null or empty analytic value is logged as "Unknown type".
        val type = cameraType.analyticValue.orEmpty().ifEmpty { "Unknown type" }
        hashMapOf(
            "file" to args.imageSource,
            "source" to type
        ).let { params ->
            ActionEvent(
                event = docInfo.eventAction,
                description = docInfo.rightButtonLabel,
                params = params
            ).run { analyticsHelper.logActionEvent(this) }
        }
        // The event is logged first, then UploadSubmitted is emitted.
        uploadActionFlow.safeEmit(UploadSubmitted)
    }

    /** The retake button: the photo is to be taken again. */
    fun onUploadClicked() = uploadActionFlow.safeEmit(UploadRetake)

    fun startUpload() {
        // No new upload starts while the flow is in LoadedState or when the file path gave no
        // file.
        if (uploadActionFlow.value !is LoadedState && file != null) {
            viewModelScope.launch(DispatchersUtils.IO) {
                // collectLatest cancels handling of a status if a newer one arrives before it
                // finishes.
                awsUseCase.startUploadFile(file, documentCode, args.ocrValue).collectLatest {
                    // The when is an expression. Each upload status maps to exactly one state,
                    // which is emitted afterwards. Loading, pre-signed URL and will-trigger all
                    // map to LoadedState.
                    when (it) {
                        is UploadFileLoading,
                        is UploadFileGetPreSignedUrl,
                        is UploadFileWillTriggerOCR -> LoadedState

                        is UploadFileDoTriggerOCR -> OcrTriggered(args.postMessageId to mapOf("job_id" to it.jobId, "image_url" to it.fileUrl))
                        is UploadFileNoTriggerOCR -> OcrTriggered(args.postMessageId to mapOf("image_url" to it.fileUrl))
                        is UploadFileFailed -> {
                            // The rename to "uploadImage" affects only the tracked message;
                            // UploadFailed below still receives the original action.
                            val action = if (it.action == "uploadFile") "uploadImage" else it.action
                            // A null error gives the string "null", so the message reads e.g.
                            // "[S3Upload] uploadImage -> <desc> null: null".
                            val code = it.error?.code.toString()
                            val msg = it.error?.message
                            val message =
                                "[S3Upload] $action -> ${documentCode.getDesc()} $code: $msg"
                            trackerHelper.trackError(message)
                            val type = cameraType.analyticValue.orEmpty().ifEmpty { "Unknown type" }
                            hashMapOf(
                                "on_page" to type,
                                "error_response" to msg.orEmpty()
                            ).let { params ->
                                NavigateEvent(
                                    name = docInfo.docEventName,
                                    params = params
                                ).run { analyticsHelper.logNavigateEvent(this) }
                            }
                            // The third flag is true only for the error type
                            // "upload_request_exceeds"; a null error gives false.
                            UploadFailed(it.action, it.error?.message, it.error?.type == "upload_request_exceeds")
                        }
                    }.also { newState -> uploadActionFlow.safeEmit(newState) }
                }
            }
        }
        // Logged on every call, including when the upload was skipped.
        BasicActionEvent(
            event = docInfo.eventAction,
            description = docInfo.eventLabel
        ).run { analyticsHelper.logActionEvent(this) }
    }
}
