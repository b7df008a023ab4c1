/*
 * Previews a single captured image before it is uploaded, reusing UploadDocsViewModel's upload
 * call and uiState. Init resolves the doc type for the camera type, keeps it in selectedDocType
 * and publishes a preview UI state built from it. Closing emits a close event and logs a retake
 * event. Uploading turns the file uri into a file, starts the upload with the stored doc type and
 * then logs a continue event. Both actions are ignored while loading, and both skip their
 * doc-type-dependent steps if init left selectedDocType null.
 */
package com.syvidex.features.ixrano.presentation.viewmodel

import app.registration.analytics.ContinueUploadActionEvent
import app.registration.analytics.RetakeCaptureActionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.extensions.StringExt
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadLoading
import com.syvidex.features.ixrano.presentation.uistates.SingleImagePreviewUiState
import com.syvidex.features.ixrano.ui.camera.SingleImagePreviewFragmentArgs
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import com.syvidex.shared.resource.ResourceHelper

internal class SingleImagePreviewViewModel(
    useCase: UploadFileUseCase,
    uploadMultiFilesUseCase: UploadMultiFilesUseCase,
    private val docTypesFactoryRepository: DocTypesFactoryRepository,
    private val args: SingleImagePreviewFragmentArgs,
    private val analyticsHelper: AnalyticsHelper,
    resourceHelper: ResourceHelper
) : UploadDocsViewModel(useCase, uploadMultiFilesUseCase, resourceHelper) {

  val previewUiState = MutableLiveData<SingleImagePreviewUiState>()

  val closeEvents = MutableSharedFlow<Unit>()

  private val selectedDocType = MutableStateFlow<MultiUploadDocsType?>(null)

  init {
    viewModelScope.launch {
      val singlePreviewDocType = docTypesFactoryRepository
        .getDocTypeAsFlow(args.cameraType)
      // The already-fetched value is wrapped in a one-element flow, so the block runs once,
      // possibly with a null doc type, which then leaves selectedDocType null.
      flowOf(singlePreviewDocType)
        .collectLatest { docType ->
          safeEmit(selectedDocType, docType)
          previewUiState.value = SingleImagePreviewUiState(
            docType = docType,
            titleRes = 2131952086,
            subtitleRes = 2131952086,
            descriptionsIconRes = 2130903049,
            descriptionsRes = 2130903048,
          )
        }
    }
  }

  /**
   * Guards both user actions, so taps made while an upload is in progress are ignored.
   */
  private val isLoading
    get() = uiState.value == MultiUploadLoading(true)

  fun onCloseClicked() {
    if (isLoading) return
    // The close event is emitted even when no doc type was resolved; only the analytics log
    // depends on it.
    safeEmit(closeEvents, Unit)

    val docType = selectedDocType.value

    docType?.let {
      val event = RetakeCaptureActionEvent(
        type = it.analyticValue
      )
      analyticsHelper.logActionEvent(event = event)
    }
  }

  fun upload() {
    if (isLoading) return
    viewModelScope.launch {
      // Loading is set only once the file and doc type are known, so a null one leaves the
      // screen usable.
      with(StringExt) { args.fileUri.toFile() }?.let { file ->
        selectedDocType.value?.let { docType ->
          safeEmit(uiState, MultiUploadLoading(true))
          // The post message id and the false flag are passed through unchanged to
          // UploadDocsViewModel's upload; the continue event is logged only after that call
          // returns.
          upload(args.postMessageId, file, docType, false)

          val event = ContinueUploadActionEvent(
            type = docType.analyticValue
          )
          analyticsHelper.logActionEvent(event = event)
        }
      }
    }
  }

}
