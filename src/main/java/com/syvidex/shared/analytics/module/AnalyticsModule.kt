/*
 * Registers a Koin module that provides the analytics clients and the use cases built on them: a
 * FirebaseAnalytics instance, an app-events logger imported under the alias
 * FirebaseAnalyticsWrapper, and CleverTap. CleverTap keys load in a background coroutine behind a
 * Deferred. The CleverTap use case gets a suspend builder rather than a ready instance, so
 * resolving it does not block. The open-app use case gets a lambda that gathers device, app and
 * security details only when the event is built.
 */
package com.syvidex.shared.analytics.module

import com.facebook.appevents.AppEventsLogger as FirebaseAnalyticsWrapper
import com.clevertap.android.sdk.pushnotification.PushNotificationHandler
import com.syvidex.shared.session.domain.DeviceIdUseCase
import encoding.KeyMapper
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import appinfo.AppConfig
import appinfo.DeviceInfo2
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.domain.LogOpenAppUseCase
import com.syvidex.shared.analytics.event.FirstOpenAppEvent
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.analytics.keys.CleverTapKey
import com.syvidex.shared.analytics.keys.FacebookKey
import com.syvidex.shared.analytics.utils.constants.AnalyticsConstant
import com.syvidex.shared.analytics.utils.constants.CleverTapConstant
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Because this is a getter, each read builds a new Module object.
 */
val analyticsModule: Module
    get() = module {
        single<FirebaseAnalytics> {
            FirebaseAnalytics.getInstance(androidApplication().applicationContext)
        }

        singleOf(::AnalyticsHelper)

        // runCatching turns any exception from creating the logger into a null singleton, so this
        // definition can hold null.
        single<FirebaseAnalyticsWrapper?> {
            runCatching {
                FirebaseAnalyticsWrapper.newLogger(androidApplication().applicationContext)
            }.getOrNull()
        }

        // As a factory, each resolution starts a new coroutine on the default dispatcher to
        // initialise the keys and returns its Deferred, so nothing is cached between calls.
        factory(qualifier = named(CleverTapKey::class.java.name)) {
            CoroutineScope(DispatchersUtils.default).async {
                CleverTapKey.init(
                    androidContext(),
                    get<KeyMapper>(qualifier = named("NATIVE_KEY_MAPPER"))
                )
            }
        }

        factory {
            FacebookKey(androidContext(), get<KeyMapper>(qualifier = named("NATIVE_KEY_MAPPER")))
        }

        // Waits for the CleverTap keys, then builds and initializes the CleverTap instance.
        suspend fun Scope.getClevertapAPI(): CleverTapAPI {
            // Suspends until key initialisation finishes; a null key makes each config argument
            // below fall back to an empty string.
            val key = get<Deferred<CleverTapKey?>>(qualifier = named(CleverTapKey::class.java.name)).await()
            val config = CleverTapInstanceConfig.createInstance(
                androidContext(),
                key?.getProjectId() ?: "",
                key?.getToken() ?: "",
                key?.getRegion() ?: "",
            ).apply {
                setDebugLevel(CleverTapConstant.DEBUG_LEVEL)
                // The safe call skips this when the config has no logger; otherwise the logger
                // gets the level just set on the config.
                logger?.setDebugLevel(debugLevel)
            }
            // Notification channels exist only from API 26, so older devices skip channel
            // creation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CleverTapAPI.createNotificationChannel(
                    androidContext(), AnalyticsConstant.CLEVERTAP_CHANNEL_ID, AnalyticsConstant.CLEVERTAP_CHANNEL_NAME,
                    "", NotificationManager.IMPORTANCE_MAX, true
                )
            }

            CleverTapAPI.setNotificationHandler(PushNotificationHandler.getPushNotificationHandler())
            val clevertap = CleverTapAPI.instanceWithConfig(androidContext(), config)
            clevertap.enablePersonalization()
            // Sets Firebase user properties, including the CleverTap ID of the instance just
            // created, so Firebase data can be linked to that CleverTap user.
            get<FirebaseAnalytics>().setUserProperty("ct_env", "production")
            get<FirebaseAnalytics>().setUserProperty(
                "ct_objectId",
                clevertap.cleverTapID
            )
            // The broadcast is sent on every run of this builder, after the instance is fully
            // configured.
            androidContext().sendBroadcast(Intent("ACTION_CLEVERTAP_INITIALIZED"))
            return clevertap
        }

        single {
            // A function reference is passed, so each invocation runs getClevertapAPI again,
            // starting a fresh key load through the factory above.
            CleverTapAnalyticsUseCase(get<TrackerHelper>(), this::getClevertapAPI)
        }

        single {
            // Any exception while resolving the logger becomes null here, so this singleton is
            // still created without it.
            FirebaseEventLogger(
                firebaseAnalytics = runCatching { get<FirebaseAnalyticsWrapper>() }.getOrNull(),
                createNewBundle = { Bundle() }
            )
        }

        single<FirebaseAnalyticsUseCase> {
            FirebaseAnalyticsUseCase(get<FirebaseAnalytics>(), { Bundle() })
        }

        // DeviceInfo2 is resolved once per factory call. The other values are resolved on each run
        // of the lambda, which awaits the security status. For example, versionName 2.1 with
        // versionCode 21 gives appVersion "2.1 (21)".
        factory<LogOpenAppUseCase> {
            val device = get<DeviceInfo2>()
            LogOpenAppUseCase(
                analyticsHelper = get(),
                openAppUseCase = get(),
                openAppEventProvider = {
                    FirstOpenAppEvent(
                        deviceId = get<DeviceIdUseCase>().getDeviceId(),
                        deviceModel = device.deviceModel,
                        deviceManufacture = device.deviceManufacture,
                        osVersionCode = device.osVersionCode,
                        osVersionNumber = device.osVersionNumber,
                        osApiLevel = device.osApiLevel,
                        appVersion = get<AppConfig>().let { "${it.versionName} (${it.versionCode})" },
                        installType = get<String>(qualifier = named("install_type")),
                        status = get<Deferred<String>>(qualifier = named("security_status")).await()
                    )
                }
            )
        }
    }
