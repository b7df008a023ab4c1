/*
 * Holds a screen state that starts empty, and checks a URL with the whitelist use case on the IO
 * dispatcher, switching to a redirect state for that URL when the check fails.
 */
package com.syvidex.features.thirdpartyui.presentation

import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import state.ThirdPartyState

class ThirdPartyUiViewModel(
    val whitelistUseCase: ThirdPartyWhitelistUseCase
) : BaseViewModel() {

    val state: MutableStateFlow<ThirdPartyState> = MutableStateFlow(ThirdPartyState.ThirdPartyEmptyState)

    fun checkUrlEligibility(url: String) {
        viewModelScope.launch(DispatchersUtils.IO) {
            // collectLatest handles every emitted result: each false sets the redirect state,
            // while a true leaves the state as it was and never resets it to empty.
            whitelistUseCase.isEligible(url).collectLatest { isEligible ->
                if (!isEligible) {
                    state.value = ThirdPartyState.ThirdPartyRedirectState(url)
                }
            }
        }
    }
}
