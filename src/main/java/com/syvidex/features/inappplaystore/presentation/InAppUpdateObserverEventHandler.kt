/*
 * Receives the ShowUpdate and ContinueUpdate events that the show and continue coroutines emit,
 * plus CompleteUpdate. Each event is routed to the matching view model call, using the observer's
 * launcher, success callback or install-state listener.
 */
package com.syvidex.features.inappplaystore.presentation

import com.syvidex.core.utils.Event
import model.CompleteUpdate
import model.ContinueUpdate
import model.InAppUpdateEvent
import model.ShowUpdate

class InAppUpdateObserverEventHandler(
    private val key: String,
    private val observer: InAppUpdateObserver
) : (Event<InAppUpdateEvent>) -> Unit {
    override fun invoke(event: Event<InAppUpdateEvent>) {
        // The key is passed to consume. The event is handled only when consume returns non-null
        // content.
        event.consume(key)?.let {
            when (it) {
                is ShowUpdate -> {
                    observer.viewModel.checkAvailableUpdate(observer.activityLauncher)
                }
                is ContinueUpdate -> {
                    observer.viewModel.checkUpdateInstallation(observer.activityLauncher, observer.onUpdateSuccess)
                }
                is CompleteUpdate -> {
                    observer.viewModel.completeUpdate2(observer.installStateUpdatedListener)
                }
            }
        }
    }
}
