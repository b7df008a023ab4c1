/*
 * Saves the given type as the last update type.
 */
package com.syvidex.features.inappplaystore.presentation

suspend fun InAppUpdateViewModel.saveUpdateTypeCoroutine(type: String) {
    useCase.setLastUpdateType(type)
}
