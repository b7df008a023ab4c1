/*
 * Stores remindedVersion together with a reminder date. DateUtils computes that date from
 * updateCode and the Kronos clock, using the pattern below.
 */
package com.syvidex.features.inappplaystore.presentation

import com.syvidex.core.utils.DateUtils

suspend fun InAppUpdateViewModel.saveUpdateInteractionCoroutine() {
    val remindDate = DateUtils.addDaysToCurrentTimeWithFormatter(
        updateCode,
        "EEE MMM dd yyyy HH:mm:ss Z (z)",
        kronosClock
    )
    useCase.saveRemindedVersion(remindedVersion)
    useCase.saveUpdateInteraction(remindDate)
}
