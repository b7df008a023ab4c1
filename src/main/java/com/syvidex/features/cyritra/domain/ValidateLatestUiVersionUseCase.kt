package com.syvidex.features.cyritra.domain

import com.syvidex.features.cyritra.data.repository.LatestUiVersionRepositoryImp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

internal class ValidateLatestUiVersionUseCase(
    private val latestUiVersionRepository: LatestUiVersionRepositoryImp,
) {
    // Emits true only when a stored local version exists and differs from the remote one
    fun validateRefreshUi(): Flow<Boolean> {
        // channelFlow lets trySend run inside the collectLatest callback.
        return channelFlow {
            // collectLatest cancels the previous check when a newer remote version arrives before
            // it finishes.
            latestUiVersionRepository.getRemoteLatestVersion().collectLatest { remoteVersion ->
                when {
                    remoteVersion.isEmpty() -> {
                        // An empty remote version never triggers a refresh or overwrites the
                        // stored one.
                        trySend(false)
                    }

                    else -> {
                        val localVersion =
                            latestUiVersionRepository.localDataSource
                                .getLocalLatestVersion()

                        when {
                            localVersion.isEmpty() -> {
                                // First run: store the remote version as the baseline without
                                // asking for a refresh.
                                latestUiVersionRepository.saveLatestVersion(remoteVersion)
                                trySend(false)
                            }

                            remoteVersion == localVersion -> {
                                trySend(false)
                            }

                            else -> {
                                // Saved before emitting true, so the next differing version
                                // compares against this one.
                                latestUiVersionRepository.saveLatestVersion(remoteVersion)
                                trySend(true)
                            }
                        }
                    }
                }
            }
        }
    }
}
