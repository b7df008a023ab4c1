package com.syvidex.features.recap.presentation

import androidx.lifecycle.viewModelScope
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.recap.model.RecapAction
import com.syvidex.features.recap.model.SetScreenshotDetectorState
import com.syvidex.features.recap.model.TakeScreenshot
import baseurl.BaseUrlRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class RecapViewModel(
    private val baseUrlRepository: BaseUrlRepository
): BaseViewModel() {

    /**
     * Has no replay, so a state emitted before a collector subscribes is lost.
     */
    val detectorState = MutableSharedFlow<RecapAction>()

    fun setDetectorState(currentScreenName: String?) {
        viewModelScope.launch {
            // A missing screen name always turns the detector off.
            if (currentScreenName == null) {
                emitDetectorResult(false)
                return@launch
            }
            // The detector is on only when the current screen is the recap page under the base URL
            val isRecapPage =
                currentScreenName.equals("${baseUrlRepository.getBaseUrl()}recap", ignoreCase = false)
            emitDetectorResult(isRecapPage)
        }
    }

    fun emitDetectorResult(result: Boolean) {
        detectorState.safeEmit(SetScreenshotDetectorState(result))
    }

    /** The page asks for the recap card on screen to be captured and shared (RecapMethodHandlers). */
    fun takeScreenshot() {
        detectorState.safeEmit(TakeScreenshot)
    }
}
