/*
 * Wires the app-chooser feature into a Koin module so that its mail resolver, open-app use case,
 * repository, remote config source and view model can be injected. Every binding except the view
 * model is a factory, so each injection builds a new instance. The remote config source is built
 * with five fixed ExternalApp entries, each read from string resources, and the view model gets
 * its OpenOtherAppUseCase from this same module.
 */
package com.syvidex.features.appchooser.module

import android.content.Intent
import com.syvidex.features.appchooser.data.remote.config.ExternalAppsRemoteConfig
import com.syvidex.features.appchooser.domain.MailAppResolver
import com.syvidex.features.appchooser.domain.OpenOtherAppUseCase
import com.syvidex.features.appchooser.presentation.AppChooserViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.features.appchooser.data.repository.ExternalAppsRepository
import com.syvidex.features.appchooser.data.repository.ExternalAppsRepositoryImpl
import com.syvidex.features.appchooser.model.ExternalApp
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module
import com.syvidex.shared.resource.ResourceHelper

internal val appChooserModule = module {
    // MailAppResolver receives the PackageManager of the context Koin was started with, plus a
    // lambda that builds a new empty Intent on each call, so no Intent instance is shared between
    // calls.
    factory {
        MailAppResolver(
            androidContext().packageManager
        ) {
            Intent()
        }
    }
    factoryOf(::OpenOtherAppUseCase)
    // The bind lets consumers ask for the ExternalAppsRepository interface while Koin supplies
    // ExternalAppsRepositoryImpl.
    factoryOf(::ExternalAppsRepositoryImpl) bind ExternalAppsRepository::class
    factory {
        // ResourceHelper is resolved once and reused for all fifteen string lookups, three per
        // ExternalApp; the untyped get() takes its type from ExternalAppsRemoteConfig's second
        // constructor parameter, and the spread operator passes the five entries in the order
        // written.
        get<ResourceHelper>().let { r ->
            ExternalAppsRemoteConfig(
                get<FirebaseRemoteConfig>(),
                get(),
                *arrayOf(
                    ExternalApp(
                        r.getString(2131951666),
                        r.getString(2131951670),
                        r.getString(2131951674),
                    ),
                    ExternalApp(
                        r.getString(2131951663),
                        r.getString(2131951661),
                        r.getString(2131951671),
                    ),
                    ExternalApp(
                        r.getString(2131951665),
                        r.getString(2131951668),
                        r.getString(2131951673),
                    ),
                    ExternalApp(
                        r.getString(2131951667),
                        r.getString(2131951676),
                        r.getString(2131951675),
                    ),
                    ExternalApp(
                        r.getString(2131951664),
                        r.getString(2131951662),
                        r.getString(2131951672),
                    ),
                )
            )
        }
    }
    viewModelOf(::AppChooserViewModel)
}
