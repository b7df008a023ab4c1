/*
 * Asks useCase for the native payload of key; unlike its siblings, it takes no payload argument.
 */
package com.syvidex.features.jago.presentation

internal suspend fun JagoViewModel.getDeviceInfoFlow(key: String) =
    useCase.getNativePayload(key)
