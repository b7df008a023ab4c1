/*
 * Reports whether the state captured at construction is ShowLoading; a null state or any other
 * LoadingState gives false.
 */
package com.syvidex.bibitid.ui

import navigation.action.LoadingState
import navigation.action.ShowLoading

// { uiState is ShowLoading }
internal class IsLoadingCheck(
    private val uiState: LoadingState?
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return uiState is ShowLoading
    }
}
