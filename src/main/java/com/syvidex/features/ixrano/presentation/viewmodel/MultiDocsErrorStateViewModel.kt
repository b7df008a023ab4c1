/*
 * Backs an error bottom sheet whose title, description and icon come straight from the navigation
 * args, with a header string chosen from the submit state. On creation one coroutine either logs a
 * navigation event and posts the action id to errorMessage using the args' own ids, or asks the
 * use case to map the doc type, title and description and does the same for each mapped result.
 * dismissEvents and actionEvents are left for the view layer to use.
 */
package com.syvidex.features.ixrano.presentation.viewmodel

import app.registration.analytics.ErrorStateNavigationAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.Event
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.ixrano.domain.usecase.ErrorStatesFactoryUseCase
import com.syvidex.features.ixrano.ui.error.ErrorMultiDocsBottomSheetArgs
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.syvidex.shared.resource.ResourceHelper

class MultiDocsErrorStateViewModel(
  val args: ErrorMultiDocsBottomSheetArgs,
  val analyticsHelper: AnalyticsHelper,
  resourceHelper: ResourceHelper,
  private val errorStateUseCase: ErrorStatesFactoryUseCase
) : BaseViewModel() {

  val titleState = MutableLiveData(args.errorTitle)

  val descriptionState = MutableLiveData(args.errorDescription)

  val errorMessage = MutableLiveData<String>()

  /**
   * Header text picked from the submit state.
   */
  val headerText = MutableStateFlow(
    when (args.submitState) {
      1 -> resourceHelper.getString(2131952070)
      2 -> resourceHelper.getString(2131952069)
      else -> resourceHelper.getString(2131952045)
    }
  )

  val iconState = MutableStateFlow(args.imageResource)

  init {
    viewModelScope.launch {
      // Both ids must be non-empty to skip the mapping; if only one is set, the use case path
      // runs.
      if (args.navId.isNotEmpty() && args.actionId.isNotEmpty()) {
        analyticsHelper.logNavigateEvent(
          ErrorStateNavigationAction(
            args.navId,
            args.docType
          )
        )
        // errorMessage receives the action id rather than display text; postValue lets it be set
        // from any thread.
        errorMessage.postValue(args.actionId)
      } else {
        // collectLatest drops work on an older mapping when a newer one arrives, and this
        // coroutine stays suspended as long as the flow emits, bounded by viewModelScope.
        errorStateUseCase.getErrorStateMapping(
          args.docType,
          args.errorTitle,
          args.errorDescription
        ).collectLatest {
          analyticsHelper.logNavigateEvent(
            ErrorStateNavigationAction(
              it.navId,
              it.docType
            )
          )
          errorMessage.postValue(
            it.actionId
          )
        }
      }
    }
  }

  val dismissEvents = MutableLiveData<Event<Unit>>()

  val actionEvents = MutableSharedFlow<Int>()
}
