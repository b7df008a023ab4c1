package com.syvidex.features.cyritra.domain

class LogoutUseCase(
    private val bibitStorageUseCase: BibitStorageUseCase,
    private val appThemeLocalDataSource: AppThemeLocalDataSource
) {
    /**
     * Removes remember-me, the OTP request type, then the saved theme.
     */
    suspend fun logout() {
        bibitStorageUseCase.removeRememberMe()
        bibitStorageUseCase.removeRequestOtpType()

        appThemeLocalDataSource.clearSavedTheme()
    }
}
