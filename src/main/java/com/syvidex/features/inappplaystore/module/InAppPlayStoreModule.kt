/*
 * Registers Koin bindings for in-app review and update: a qualified list of preference keys, a
 * local data source and a repository built on each request, and two view models. Each view model
 * builds its Play Core manager from the Android context and receives a singleton as its use case.
 */
package com.syvidex.features.inappplaystore.module

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.features.inappplaystore.data.local.datasource.InAppPlayStoreLocalDataSource
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import playstoredata.InAppPlayStoreRepositoryImpl
import playstoredomain.PlayStoreRepository
import prefkeys.LastInAppReviewShowKey
import prefkeys.RemindedVersionKey
import prefkeys.ReminderTimeKey
import prefkeys.UpdateTypeKey
import repo.PlayStoreStorage
import repo.RepositoryHolder
import com.lyft.kronos.KronosClock

val inAppPlayStoreModule = module {
  // Resolving this list needs the same qualifier, which keeps it apart from any other
  // List<PreferencesKey> binding.
  val inAppPlayStorePreferencesKeys =
    named("IN_APP_PLAY_STORE_PREFERENCES_KEYS")

  factory<List<PreferencesKey>>(inAppPlayStorePreferencesKeys) {
    listOf(
      LastInAppReviewShowKey,
      UpdateTypeKey,
      RemindedVersionKey,
      ReminderTimeKey,
    )
  }

  // factoryOf fills constructor parameters from the graph, so each of them must be resolvable, and
  // each injection gets a new instance.
  factoryOf(::InAppPlayStoreLocalDataSource)

  // bind makes this implementation resolvable as PlayStoreRepository.
  factoryOf(::InAppPlayStoreRepositoryImpl) bind PlayStoreRepository::class

  // androidContext() throws unless Koin was started with an Android context.
  viewModel {
    InAppReviewViewModel(
      kronosClock = get<KronosClock>(),
      reviewManager = ReviewManagerFactory.create(
        androidContext(),
      ),
      trackerHelper = get<TrackerHelper>(),
      useCase = get<RepositoryHolder>(),
    )
  }

  viewModel {
    InAppUpdateViewModel(
      appUpdateManager = AppUpdateManagerFactory.create(
        androidContext(),
      ),
      kronosClock = get<KronosClock>(),
      useCase = get<PlayStoreStorage>(),
    )
  }

  // Created once per Koin container, so every view model resolving it shares one instance.
  singleOf(::RepositoryHolder)

  singleOf(::PlayStoreStorage)
}
