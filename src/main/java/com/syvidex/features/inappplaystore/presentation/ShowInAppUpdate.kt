/*
 * Saves the current updateType first, then emits ShowUpdate so the observer checks for an
 * available update.
 */
package com.syvidex.features.inappplaystore.presentation

import com.syvidex.core.utils.asEvent
import model.ShowUpdate

suspend fun InAppUpdateViewModel.showInAppUpdateCoroutine() {
    useCase.setLastUpdateType(updateType)
    events.i(ShowUpdate.asEvent())
}
