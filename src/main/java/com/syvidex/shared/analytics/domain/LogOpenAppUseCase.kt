package com.syvidex.shared.analytics.domain

import com.syvidex.shared.analytics.event.FirstDeviceSessionEvent
import com.syvidex.shared.analytics.event.UpdateAppVersionEvent
import com.syvidex.shared.analytics.event.base.Event
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.domain.OpenAppUseCase
import com.syvidex.shared.session.model.AppStatus

class LogOpenAppUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val createOpenAppEvent: suspend () -> Event,
    private val openAppUseCase: OpenAppUseCase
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
                currentAppVersion = appStatus.current,
                lastAppVersion = appStatus.previous
            )
            else -> null
        }?.run(analyticsHelper::logCleverTapEvent)

        // Dispatch open app event
        createOpenAppEvent().run(analyticsHelper::logCleverTapEvent)
    }
}
