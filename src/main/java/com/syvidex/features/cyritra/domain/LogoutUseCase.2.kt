package com.syvidex.features.cyritra.domain

import com.syvidex.shared.uikit.data.local.datasource.AppThemeLocalDataSource

internal class LogoutUseCase(
    private val bibitStorageUseCase: BibitStorageUseCase,
    private val appThemeLocalDataSource: AppThemeLocalDataSource
) {

    suspend fun logout() {
        // The theme is read before logout and written back afterwards, so the user's theme
        // survives the repository logout.
        val currentTheme = appThemeLocalDataSource.getBibitTheme()
        bibitStorageUseCase.bibitStorageRepository.logout()
        appThemeLocalDataSource.saveBibitTheme(currentTheme)
    }
}
