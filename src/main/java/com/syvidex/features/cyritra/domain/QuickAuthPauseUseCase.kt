package com.syvidex.features.cyritra.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import com.syvidex.features.cyritra.domain.repository.BibitStorageRepository

class QuickAuthPauseUseCase constructor(
    val storageRepository: BibitStorageRepository
) {
    /**
     * Cold flow: the pause state is stored only when collected, once per collection, then the
     * result is emitted.
     */
    fun execute(isPause: Boolean): Flow<Boolean> {
        return channelFlow {
            storeStatePauseLocallyProducer(this@QuickAuthPauseUseCase, isPause, this)
        }
    }

    companion object
}
