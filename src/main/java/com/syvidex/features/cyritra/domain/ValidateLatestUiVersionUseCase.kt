/*
 * Reports the state of the UI version held in LatestUiVersionRepository. validateStoredUi emits
 * the stored version once per collection. validateRefreshUi compares each remote version with the
 * stored one and saves the remote value when it is new or when nothing is stored yet.
 */
package com.syvidex.features.cyritra.domain

import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow

class ValidateLatestUiVersionUseCase(
    private val latestUiVersionRepository: LatestUiVersionRepository,
) {
    fun validateStoredUi(): Flow<String?> = flow {
        emit(latestUiVersionRepository.getLatestVersion())
    }

    // Emits true only when a stored local version exists and differs from the remote one
    fun validateRefreshUi(): Flow<Boolean> {
        return channelFlow {
            // collectLatest cancels the handling of a remote value still in progress once a newer
            // one arrives, so only the latest value gets compared and saved.
            latestUiVersionRepository.getRemoteLatestVersion().collectLatest { remoteVersion ->
                when {
                    remoteVersion.isEmpty() -> {
                        trySend(false)
                    }

                    else -> {
                        val localVersion = latestUiVersionRepository.getLatestVersion()

                        when {
                            localVersion.isEmpty() -> {
                                latestUiVersionRepository.saveLatestVersion(remoteVersion)
                                trySend(false)
                            }

                            remoteVersion == localVersion -> {
                                trySend(false)
                            }

                            else -> {
                                // The new version is saved before the signal is sent. For example,
                                // local "1" and remote "2" store "2" and emit true, and a later
                                // remote "2" then emits false.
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
