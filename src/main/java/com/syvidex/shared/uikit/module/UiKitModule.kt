/*
 * Declares the Koin bindings for the app theme feature. It provides one shared ResourceHelper and
 * a fresh theme data source, repository, use case and LiveData on each lookup. It also provides a
 * view model tied to its owner's lifecycle.
 */
package com.syvidex.shared.uikit.module

import com.syvidex.shared.uikit.data.local.datasource.AppThemeLocalDataSource
import com.syvidex.shared.uikit.data.repository.AppThemeRepositoryImp
import com.syvidex.shared.uikit.domain.AppThemeRepository
import com.syvidex.shared.uikit.domain.AppThemeUseCase
import com.syvidex.shared.uikit.presentation.AppThemeLiveData
import com.syvidex.shared.uikit.presentation.AppThemeViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import com.syvidex.shared.uikit.model.UiKitPreferenceKeys.app_theme_key
import com.syvidex.shared.resource.ResourceHelper

val uiKitModule = module {
  single { ResourceHelper(context = androidContext()) }

  // Callers must request this list with the same qualifier; unqualified lookups won't match it.
  factory(named("UI_KIT_PREFERENCES_KEYS")) {
    listOf(app_theme_key)
  }
  factory { AppThemeLiveData(get(), get()) }
  factory { AppThemeLocalDataSource(get()) }
  // bind lets lookups by AppThemeRepository resolve to this class.
  factory { AppThemeRepositoryImp(get()) } bind AppThemeRepository::class
  factory { AppThemeUseCase(get<AppThemeLocalDataSource>()) }
  viewModel { AppThemeViewModel(get(), get()) }
}
