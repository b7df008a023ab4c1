package com.syvidex.features.cyritra.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.StorageRepository

class BibitQuickAuthUseCase constructor(
    private val bibitStorageRepository: StorageRepository
) {
    /**
     * Cold flow: the pause state is stored only when collected, once per collection, then the
     * result is emitted.
     */
    fun storeStatePauseLocally(isPause: Boolean): Flow<Unit> {
        return flow {
            emit(bibitStorageRepository.storeStatePause(isPause))
        }
    }

    companion object
}
