package com.syvidex.shared.analytics.domain

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.getBooleanByKey
import com.syvidex.shared.analytics.event.FirstDeviceSessionEvent
import com.syvidex.shared.analytics.event.FirstOpenAppEvent
import com.syvidex.shared.analytics.event.UpdateAppVersionEvent
import com.syvidex.shared.analytics.event.base.Event
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.data.repository.OpenAppRepositoryImpl
import com.syvidex.shared.session.domain.OpenAppUseCase
import com.syvidex.shared.session.model.AppStatus
import com.syvidex.shared.session.model.PrefKeyIsOpenAppLogged
import kotlinx.coroutines.withContext

class LogOpenAppUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val openAppUseCase: OpenAppUseCase,
    private val openAppEventProvider: suspend () -> FirstOpenAppEvent
) {
    /**
     * Log open app parameter for cleverTap and AppsFlyers
     */
    suspend fun logOpenApp(key: String) {
        // The AppsFlyer user id is set before the empty check, so it is set even with an empty
        // key.
        analyticsHelper.setAppsFlyerUserId(key)

        // Skip log on empty key
        if (key.isEmpty()) return

        // Skip if not the first time open app
        val isFirstTimeOpenApp = openAppUseCase.isFirstTimeOpenApp(key)
        // The first-open check is keyed by this value, so these events fire at most once per key
        // as far as OpenAppUseCase tracks it.
        if (!isFirstTimeOpenApp) return

        // Map the app data to cleverTap open app event
        when (val appStatus = openAppUseCase.getAppStatus()) {
            is AppStatus.Install -> FirstDeviceSessionEvent
            is AppStatus.Update -> UpdateAppVersionEvent(
                currentVersion = appStatus.current,
                previousVersion = appStatus.previous
            )
            else -> null
        }?.run(analyticsHelper::logCleverTapEvent)

        // Dispatch open app event
        openAppEventProvider().run(analyticsHelper::logCleverTapEvent)
    }

    private suspend fun logFirstOpenApp(openType: String) {
        withContext(DispatchersUtils.IO) {
            // The event's installType is replaced by openType, which is sent as "open_type".
            analyticsHelper.logCleverTapEvent(openAppEventProvider().copy(installType = openType))
        }
    }

    /**
     * Check first time app user. if user still new will track open app event to analytics data base
     */
    suspend fun checkFirstTimeOpenAppLogState(openType: String) {
        // Assumes the repository is OpenAppRepositoryImpl; any other implementation throws
        // ClassCastException here.
        val dataStore = (openAppUseCase.repository as OpenAppRepositoryImpl).dataSource.sharedPreferences
        val openAppLogged: Boolean =
            dataStore.getBooleanByKey(PrefKeyIsOpenAppLogged, false)
        if (!openAppLogged) {
            logFirstOpenApp(openType)
            // The flag is committed only after logging returns, so a failure while logging leaves
            // it false and the event is retried on a later open.
            SharedPreferencesStore.commitValueForKey(dataStore, PrefKeyIsOpenAppLogged, true)
        }
        // Runs on every call, whether or not the first-open event was logged.
        openAppUseCase.saveOpenAppLoggedUser(openType)
    }
}
