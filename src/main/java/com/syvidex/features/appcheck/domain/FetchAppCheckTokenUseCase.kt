/*
 * Produces the App Check token string by reading the repository's availability flag, fetching a
 * real token only when it is true and otherwise emitting an empty string.
 */
package com.syvidex.features.appcheck.domain

import com.syvidex.features.appcheck.data.repository.AppCheckRepositoryImp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class FetchAppCheckTokenUseCase(
    private val appCheckRepository: AppCheckMarker
) {

    fun fetchToken(): Flow<String> {
        // This cast throws ClassCastException if any other AppCheckMarker implementation is
        // injected.
        val repository = appCheckRepository as AppCheckRepositoryImp

        // The flag flow emits once, so flatMapLatest starts at most one fetch per collection.
        return repository.isAppCheckAvailable()
            .flatMapLatest { isEnabled ->
                if (isEnabled) {
                    repository.appCheckRemoteDataSource.fetchAppCheckToken()
                        .map { it.token }
                } else {
                    // When the flag is off, collectors get an empty string instead of an error.
                    flowOf("")
                }
            }
    }
}
