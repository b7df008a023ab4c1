/*
 * Registers the session feature's dependencies with Koin: local data sources feed repository
 * implementations bound to their interfaces, and those repositories back the use cases and the
 * idle view model. AppIdleUseCase and SessionUseCase are single instances, so any state they hold
 * is shared by every consumer, while the other definitions are factories rebuilt on each
 * injection. The last three definitions derive install flags from PackageInfo timestamps, and
 * "install_type" combines them into one label.
 */
package com.syvidex.shared.session.module

import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.shared.session.data.local.datasource.DeviceIdLocalDataSource
import com.syvidex.shared.session.data.local.datasource.OpenAppLocalDataSource
import com.syvidex.shared.session.data.local.datasource.SessionLocalDataSource
import com.syvidex.shared.session.data.repository.DeviceIdRepositoryImpl
import com.syvidex.shared.session.data.repository.OpenAppRepositoryImpl
import com.syvidex.shared.session.data.repository.SessionRepositoryImpl
import com.syvidex.shared.session.domain.AppIdleUseCase
import com.syvidex.shared.session.domain.DeviceIdUseCaseImpl
import com.syvidex.shared.session.domain.OpenAppUseCase
import com.syvidex.shared.session.domain.PushNotificationUseCase
import com.syvidex.shared.session.domain.SessionRepositoryHolder
import com.syvidex.shared.session.domain.SessionUseCase
import com.syvidex.shared.session.model.PrefKeyAccessToken
import com.syvidex.shared.session.model.PrefKeyAccessTokenExpiredAt
import com.syvidex.shared.session.model.PrefKeyFirebaseInstallationId
import com.syvidex.shared.session.model.PrefKeyIsIdleTimerActive
import com.syvidex.shared.session.model.PrefKeyIsOpenAppLogged
import com.syvidex.shared.session.model.PrefKeyLastUiInteraction
import com.syvidex.shared.session.model.PrefKeyOpenAppLoggedUsers
import com.syvidex.shared.session.model.PrefKeyPlayerId
import com.syvidex.shared.session.model.PrefKeyPrevVersionCode
import com.syvidex.shared.session.model.PrefKeyRefreshToken
import com.syvidex.shared.session.model.PrefKeyRefreshTokenExpiredAt
import com.syvidex.shared.session.model.PrefKeyUserId
import com.syvidex.shared.session.presentation.AppIdleViewModel
import com.syvidex.shared.session.data.remote.config.IdleTimerEnabledRemoteConfig
import com.syvidex.shared.session.domain.DeviceIdRepository
import com.syvidex.shared.session.domain.OpenAppRepository
import com.syvidex.shared.session.domain.SessionRepository
import android.content.pm.PackageInfo
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind

/**
 * Typed as an extension lambda on Module rather than a Module value, so it only adds definitions
 * when invoked inside another module's builder.
 */
val sessionModule: Module.() -> Unit = {

    factory(named("SESSION_PREFERENCES_KEYS")) {
        // Resolving this list needs the named qualifier, and as a factory it returns a new list of
        // the same twelve keys on every resolution.
        listOf(
            PrefKeyAccessToken,
            PrefKeyAccessTokenExpiredAt,
            PrefKeyFirebaseInstallationId,
            PrefKeyIsIdleTimerActive,
            PrefKeyIsOpenAppLogged,
            PrefKeyLastUiInteraction,
            PrefKeyOpenAppLoggedUsers,
            PrefKeyPlayerId,
            PrefKeyPrevVersionCode,
            PrefKeyRefreshToken,
            PrefKeyRefreshTokenExpiredAt,
            PrefKeyUserId,
        )
    }

    factory { IdleTimerEnabledRemoteConfig(get(), get()) }

    factory { SessionLocalDataSource(get()) }
    factory { OpenAppLocalDataSource(get()) }
    factory { DeviceIdLocalDataSource(get()) }

    factory { SessionRepositoryImpl(get(), get()) } bind SessionRepository::class
    factory { OpenAppRepositoryImpl(get()) } bind OpenAppRepository::class
    factory { DeviceIdRepositoryImpl(get()) } bind DeviceIdRepository::class

    factory { SessionRepositoryHolder(get()) }

    singleOf(::AppIdleUseCase)
    factoryOf(::OpenAppUseCase)
    factoryOf(::PushNotificationUseCase)
    singleOf(::SessionUseCase)
    factoryOf(::DeviceIdUseCaseImpl) bind DeviceIdUseCase::class

    viewModelOf(::AppIdleViewModel)

    factory(named("is_fresh_install")) {
        // A first install leaves both timestamps equal, e.g. 1000 and 1000 gives true, while an
        // update moves lastUpdateTime, e.g. 1000 and 2000 gives false.
        try {
            val packageInfo: PackageInfo = get()
            val firstInstallTime: Long = packageInfo.firstInstallTime
            val lastUpdateTime: Long = packageInfo.lastUpdateTime
            firstInstallTime == lastUpdateTime
        } catch (e: Exception) {
            // Any failure, including a missing PackageInfo definition, is reported through
            // TrackerHelper instead of being rethrown.
            get<TrackerHelper>().trackError("[DeviceAttribute] fresh install -> ${e.message}")
            // On failure the app is treated as freshly installed, so "install_type" then resolves
            // to "INSTALL".
            true
        }
    }

    factory(named("is_fresh_update")) {
        // This is the negation of the "is_fresh_install" comparison, reading PackageInfo again
        // through its own resolution.
        try {
            val packageInfo: PackageInfo = get()
            val firstInstallTime: Long = packageInfo.firstInstallTime
            val lastUpdateTime: Long = packageInfo.lastUpdateTime
            firstInstallTime != lastUpdateTime
        } catch (e: Exception) {
            get<TrackerHelper>().trackError("[DeviceAttribute] fresh update -> ${e.message}")
            // This also falls back to true on failure, so a failed check counts as an update.
            true
        }
    }

    factory(named("install_type")) {
        // As a factory, this is recomputed on each injection: it gives "INSTALL", then "UPDATE",
        // or an empty string when neither flag holds.
        val isFreshInstall: Boolean = get(named("is_fresh_install"))

        // "is_fresh_update" is only resolved when this is not a fresh install
        if (isFreshInstall) {
            "INSTALL"
        } else if (get<Boolean>(named("is_fresh_update"))) {
            "UPDATE"
        } else {
            ""
        }
    }

}
