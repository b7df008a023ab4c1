/*
 * Spreads a user id sent from the web side to the session store and to every analytics SDK it
 * uses. The id is read from the payload's "id" field. A background coroutine saves it to the
 * session and sets it on AppsFlyer, Firebase, the first-open check and Crashlytics, then replies
 * to the caller. The CleverTap identity and the OneSignal login run on the calling thread and may
 * finish before the coroutine does.
 */
package com.syvidex.shared.analytics.method.handler

import com.syvidex.features.cyritra.method.HandlerBase
import appinfo.MethodConnection
import com.appsflyer.AppsFlyerLib
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.shared.analytics.R
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.LogOpenAppUseCase
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.domain.SessionUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import methodcallback.SetUserIdCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class AnalyticsSetUserIdHandler(
    private val analyticsHelper: AnalyticsHelper,
    private val cleverTapAnalyticsUseCase: CleverTapAnalyticsUseCase,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val logOpenAppUseCase: LogOpenAppUseCase,
    private val methodConnection: MethodConnection,
    private val sessionUseCase: SessionUseCase,
    private val getStringResource: (resId: Int, rawValue: String) -> String?
) : HandlerBase() {

    override val state = SetUserIdCallback()

    override fun handle(id: String, payload: JSONObject?) {
        val userId = payload.getStringOrEmpty("id")
        // handle returns without waiting for this new scope, so these steps are not ordered with
        // the CleverTap and OneSignal calls below.
        CoroutineScope(DispatchersUtils.default).launch {
            sessionUseCase.saveUserId(userId)
            AppsFlyerLib.getInstance().setCustomerUserId(userId)
            analyticsHelper.firebaseUseCase.setUserId(userId)
            // The session save runs first, ahead of this first-open check, within the same
            // coroutine.
            logOpenAppUseCase.checkFirstTimeOpenAppLogState(userId)

            firebaseCrashlytics.setUserId(userId)

            // The reply is sent last, so the caller hears back only after every SDK above has been
            // given the id.
            methodConnection.sendResult(null, id)
        }

        // Set clever tap user identity
        getStringResource(R.string.user_id, userId)?.let { token ->
            cleverTapAnalyticsUseCase.logCleverTap(userProps = mapOf(
                "Identity" to token
            ))
        }

        // Set the OneSignal external id
        OneSignal.login(externalId = userId)
    }
}
