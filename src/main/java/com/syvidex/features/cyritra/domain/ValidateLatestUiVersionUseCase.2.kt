package com.syvidex.features.cyritra.domain

import com.syvidex.features.cyritra.domain.repository.LatestUiVersionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ValidateLatestUiVersionUseCase(
    private val latestUiVersionRepository: LatestUiVersionRepository,
) {
    fun validateRefreshUi(): Flow<String?> = flow {
        // Emits the stored version, which may be empty when none has been saved.
        emit(latestUiVersionRepository.getLatestVersion())
    }
}
