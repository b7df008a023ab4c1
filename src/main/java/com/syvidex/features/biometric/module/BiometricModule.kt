/*
 * Registers the biometric feature's dependencies with Koin, so they can be resolved from the API
 * service up through data sources, repositories and use cases to the view model. Every entry
 * except the view model is a factory, which builds a new instance on each resolution. The API
 * service is resolved as a Deferred under a qualifier and passed unawaited into the remote data
 * source. Repository implementations are bound to their interfaces so consumers can ask for
 * either.
 */
package com.syvidex.features.biometric.module

import android.app.KeyguardManager
import android.content.Context
import biometric.api.BiometricApi
import androidx.biometric.BiometricManager
import biometric.preferences.BiometricPreferencesKeyA
import biometric.preferences.BiometricPreferencesKeyB
import biometric.preferences.BiometricPreferencesKeyC
import repository.BiometricDataRepository
import repository.BiometricRepository
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.features.biometric.data.local.datasource.BiometricLocalDataSource
import com.syvidex.features.biometric.data.local.datasource.BiometricMigrationLocalDataSource
import com.syvidex.features.biometric.data.remote.config.BiometricVersionRemoteConfig
import com.syvidex.features.biometric.data.remote.datasource.BiometricRemoteDataSource
import com.syvidex.features.biometric.data.repository.BiometricRepositoryImpl
import com.syvidex.features.biometric.data.repository.BiometricVersionRepositoryImpl
import com.syvidex.features.biometric.domain.BiometricChallengeUseCase
import com.syvidex.features.biometric.domain.BiometricEnrollUseCase
import com.syvidex.features.biometric.domain.BiometricKeyAliasUseCase
import com.syvidex.features.biometric.domain.BiometricMigrationUseCase
import com.syvidex.features.biometric.domain.BiometricStatusUseCase
import com.syvidex.features.biometric.domain.BiometricValidationUseCase
import com.syvidex.features.biometric.presentation.BiometricViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

val biometricModule = module {
    // Resolved by qualifier, so consumers must request it with the same name; the list keeps the
    // order written here (C, A, B).
    factory<List<PreferencesKey>>(named("BIOMETRIC_PREFERENCES_KEYS")) {
        listOf(
            BiometricPreferencesKeyC,
            BiometricPreferencesKeyA,
            BiometricPreferencesKeyB,
        )
    }

    // Unlike the factories, Koin keeps one instance per view model owner, so its injected use
    // cases live as long as that owner.
    viewModel {
        BiometricViewModel(
            biometricKeyAliasUseCase = get(),
            biometricMigrationUseCase = get(),
            biometricStatusUseCase = get(),
            biometricValidationUseCase = get(),
            sharedPreferences = get(),
        )
    }

    // The bind lets callers resolve this object as BiometricRepository as well as by its concrete
    // type.
    factory {
        BiometricRepositoryImpl(
            biometricLocalDataSource = get(),
            biometricRemoteDataSource = get(),
        )
    } bind BiometricRepository::class

    factory {
        BiometricVersionRepositoryImpl(
            biometricVersionRemoteConfig = get(),
            localDataSource = get(),
        )
    } bind BiometricDataRepository::class

    // Builds the API service on the IO dispatcher once the base Retrofit instance is ready.
    factory<Deferred<BiometricApi>>(named("BIOMETRIC_SERVICE")) {
        // Each resolution creates a new scope and starts a new async job; the default start is
        // eager, so work begins before anyone awaits.
        CoroutineScope(DispatchersUtils.IO).async {
            // If the base Retrofit Deferred fails, that failure is rethrown here and surfaces to
            // whoever awaits the biometric service.
            val retrofit = get<Deferred<Retrofit>>(named("BIBIT_BASE")).await()
            retrofit.create(BiometricApi::class.java)
        }
    }
    factory {
        BiometricLocalDataSource(
            sharedPreferences = get()
        )
    }
    factory {
        BiometricMigrationLocalDataSource(
            sharedPreferences = get()
        )
    }
    factory {
        // Receives the Deferred itself, so any awaiting happens inside the data source, not at
        // injection time.
        BiometricRemoteDataSource(
            biometricService = get<Deferred<BiometricApi>>(named("BIOMETRIC_SERVICE"))
        )
    }
    factory {
        BiometricVersionRemoteConfig(
            remoteConfig = get(),
            sharedPreferences = get(),
        )
    }
    factory {
        BiometricChallengeUseCase(
            biometricRepository = get(),
            baseUrlRepository = get(),
            analyticsHelper = get(),
            biometricMigrationUseCase = get(),
        )
    }

    factory {
        BiometricEnrollUseCase(
            biometricRepository = get(),
            baseUrlRepository = get(),
            deviceIdUseCase = get(),
            analyticsHelper = get(),
            biometricMigrationUseCase = get(),
        )
    }

    factory {
        BiometricKeyAliasUseCase(
            sessionUseCase = get(),
        )
    }

    factory {
        BiometricMigrationUseCase(
            analyticsHelper = get(),
            keyStoreUseCase = get(),
            repository = get(),
            trackerHelper = get(),
        )
    }

    // The BiometricManager injected here comes from the factory below, which builds it from the
    // Android context.
    factory {
        BiometricStatusUseCase(
            biometricManager = get(),
            biometricRepository = get(),
            trackerHelper = get(),
        )
    }

    // Resolving this also builds fresh challenge, enroll and migration use cases, since all are
    // factories.
    factory {
        BiometricValidationUseCase(
            biometricChallengeUseCase = get(),
            biometricEnrollUseCase = get(),
            biometricMigrationUseCase = get(),
            keyStoreUseCase = get(),
            trackerHelper = get(),
        )
    }

    factory { BiometricManager.from(androidContext()) }

    // The cast throws if the system returns no keyguard service.
    factory {
        (androidContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
    }
}
