package com.syvidex.shared.analytics.domain

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.commitValueForKey
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.getBooleanByKey
import com.syvidex.shared.analytics.event.FirstOpenAppEvent
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.data.repository.OpenAppRepositoryImpl
import com.syvidex.shared.session.domain.OpenAppUseCase
import com.syvidex.shared.session.model.PrefKeyIsOpenAppLogged
import kotlinx.coroutines.withContext

class LogOpenAppUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val openAppUseCase: OpenAppUseCase,
    private val getOpenAppEvent: suspend () -> FirstOpenAppEvent
) {
    suspend fun logOpenApp(openType: String) {
        withContext(DispatchersUtils.IO) {
            // The event's installType is replaced by openType, which is sent as "open_type".
            analyticsHelper.logEvent(getOpenAppEvent().copy(installType = openType))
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
            logOpenApp(openType)
            // The flag is committed only after logging returns, so a failure while logging leaves
            // it false and the event is retried on a later open.
            dataStore.commitValueForKey(PrefKeyIsOpenAppLogged, true)
        }
        // Runs on every call, whether or not the first-open event was logged.
        openAppUseCase.saveOpenAppLoggedUser(openType)
    }
}
