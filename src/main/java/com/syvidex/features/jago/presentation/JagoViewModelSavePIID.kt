/*
 * Calls sellUseCase.savePIID with only the key; no payload is passed through.
 */
package com.syvidex.features.jago.presentation

internal suspend fun JagoViewModel.savePIIDFlow(key: String) =
    sellUseCase.savePIID(key)
