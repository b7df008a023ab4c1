/*
 * Writes the pause flag to shared preferences under RUNNING_IN_BACKGROUND, then emits a single
 * Boolean into the given producer scope.
 */
package com.syvidex.features.cyritra.domain

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.cyritra.data.repository.BibitStorageRepositoryImpl
import kotlinx.coroutines.channels.ProducerScope

// Stores the pause state, then reports whether the stored value matches it
internal suspend fun storeStatePauseLocallyProducer(
    useCase: QuickAuthPauseUseCase,
    paused: Boolean,
    producerScope: ProducerScope<Boolean>
) {
    // This cast throws ClassCastException unless storageRepository is a
    // BibitStorageRepositoryImpl.
    val local = (useCase.storageRepository as BibitStorageRepositoryImpl).preferencesLocalDataSource
    SharedPreferencesStore.save(local.sharedPreferences, "RUNNING_IN_BACKGROUND", paused, false)
    // The read falls back to true, so a missing value makes paused = false send false. trySend
    // does not suspend, and its result is ignored.
    producerScope.trySend(paused == local.getDataBoolean("RUNNING_IN_BACKGROUND", true))
}
