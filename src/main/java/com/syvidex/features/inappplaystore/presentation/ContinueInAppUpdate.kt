/*
 * Loads and normalizes the stored update type into updateType, then emits ContinueUpdate so the
 * observer runs the installation check.
 */
package com.syvidex.features.inappplaystore.presentation

import com.syvidex.core.utils.asEvent
import model.ContinueUpdate
import model.UpdateTypes

suspend fun InAppUpdateViewModel.continueInAppUpdateCoroutine() {
    val type = useCase.getUpdateType()
    updateType = UpdateTypes.normalize(type)

    events.i(ContinueUpdate.asEvent())
}
