/*
 * Holds the theme LiveData and theme use case for views, adding no logic.
 */
package com.syvidex.shared.uikit.presentation

import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.shared.uikit.domain.AppThemeUseCase

class AppThemeViewModel(
    val appThemeLiveData: AppThemeLiveData,
    val darkUseCase: AppThemeUseCase
): BaseViewModel()
