package app.liveness

import ai.advance.common.entity.BaseResultEntity
import aai.liveness.http.entity.ResultEntity
import com.syvidex.features.liveness.api.model.LivenessDetectionResult
import com.syvidex.features.liveness.api.ui.BaseLivenessFragment
import uistate.ResultState

/**
 * Delivers a finished liveness check result to the UI once it runs. A successful check is
 * submitted to the fragment together with the shared token. A failed check may record a network
 * error in `LivenessState`, and is then posted to the view model as a failed state.
 */
class LivenessResultRunnable(val host: LivenessHost, val entity: ResultEntity) : Runnable {
  override fun run() {
    // The success flag is logged before any branching, so every result is recorded once.
    host.wrapper.session.eventLogger.addEventInfo("ui_callback_result", entity.success)
    if (entity.success) {
      (host.fragment as BaseLivenessFragment).submitLivenessResult(LivenessState.token, entity)
    } else {
      // Only the "NO_RESPONSE" code marks a bad-network error. The shared result is created if it
      // is missing, and its message is set only while that result is not successful.
      if ("NO_RESPONSE" == entity.code) {
        LivenessState.setErrorType(LivenessError.CHECKING_BAD_NETWORK)
        if (LivenessState.result == null) {
          LivenessState.result = BaseResultEntity()
        }
        if (!LivenessState.result!!.success) {
          LivenessState.result!!.message = "Please check network"
        }
      }
      val fragment = host.fragment as BaseLivenessFragment
      if (!entity.success) {
        // Report the failure to the view model with a localized message
        val viewModel = fragment.viewModel
        // The message text is read from a string resource through the view model's resource
        // provider. It is wrapped together with the original entity, so observers get both.
        val message = viewModel.resourceProvider.getString(2131951874)
        val failure = LivenessDetectionResult.Failed.ResultEntityError(message, entity)
        viewModel.postState(viewModel.resultState, ResultState(failure))
      } else {
        fragment.livenessController().setActive(true)
      }
    }
  }
}
