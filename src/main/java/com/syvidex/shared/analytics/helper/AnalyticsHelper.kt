/*
 * Sends analytics events to AppsFlyer, CleverTap, Firebase, a second Firebase event logger and
 * Sentry. Each log method decides which trackers receive its event. Action events and generic
 * events go to both CleverTap and Firebase. Navigation events also send their full JSON to Sentry,
 * and CleverTap gets a flattened name. Third-party JSON payloads are routed by their "send_to"
 * list. logScreen resets Sentry and then stores a new transaction for each screen.
 */
package com.syvidex.shared.analytics.helper

import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper as AppsFlyerEventLog
import com.syvidex.core.utils.extensions.GsonExt.deserialize
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.core.utils.extensions.JsonExt.getJSONObjectOrNull
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.core.utils.extensions.JsonExt.toMapOf
import com.syvidex.core.utils.extensions.JsonExt.toStringOrEmptyJson
import com.syvidex.core.utils.extensions.StringExt.toLongOrZero
import com.syvidex.libs.appsflyer.event.OpenAppAFEvent
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.event.AddToCartEvent
import com.syvidex.shared.analytics.event.InitiatePurchaseEvent
import com.syvidex.shared.analytics.event.PurchaseEvent
import com.syvidex.shared.analytics.event.RegisterCompleteEvent
import com.syvidex.shared.analytics.event.TrackScreenEvent
import com.syvidex.shared.analytics.event.base.ActionEvent
import com.syvidex.shared.analytics.event.base.DebugEvent
import com.syvidex.shared.analytics.event.base.Event
import com.syvidex.shared.analytics.event.base.NavigateEvent
import com.syvidex.shared.analytics.event.base.ThirdPartyEvent
import com.syvidex.shared.analytics.model.ThirdPartyModel
import io.sentry.Sentry
import java.lang.ref.SoftReference
import org.json.JSONObject
import com.syvidex.libs.sentry.tracker.SentryTracker
import timber.log.Timber

class AnalyticsHelper(
    private val appsFlyerEventLog: AppsFlyerEventLog,
    val cleverTapUseCase: CleverTapAnalyticsUseCase,
    private val facebookUseCase: FirebaseEventLogger,
    val firebaseUseCase: FirebaseAnalyticsUseCase,
    val sentryTracker: SentryTracker
) {

    fun logDebugEvent(event: DebugEvent) {
        firebaseUseCase.logDebug(event)
    }

    fun logFirebaseEvent(event: Event) {
        firebaseUseCase.logEvent(event)
    }

    /** An event the page names, logged to Firebase without parameters. */
    fun logEvent(eventName: String) {
        // Calls the Firebase SDK directly instead of going through the use case's logEvent.
        firebaseUseCase.firebaseAnalytics.logEvent(eventName, null)
    }

    /**
     * Firebase receives this event as well as CleverTap.
     */
    fun logCleverTapEvent(event: Event) {
        cleverTapUseCase.logEvent(event)
        firebaseUseCase.logEvent(event)
    }

    /**
     * CleverTap and Firebase receive the same event object.
     */
    fun logActionEvent(event: ActionEvent) {
        cleverTapUseCase.logAction(event)
        firebaseUseCase.logAction(event)
    }

    fun logCleverTapJson(json: JSONObject?) {
        // CleverTap gets "event_name" and the "parameter" object as a map. Firebase gets the whole
        // json, or an empty JSONObject when json is null.
        cleverTapUseCase.dispatchEvent(
            json.getStringOrEmpty("event_name"),
            cleverTapUseCase.jsonToMap(
                json.getJSONObjectOrNull("parameter")
            )
        )

        firebaseUseCase.logEventFromJson(json ?: JSONObject())
    }

    fun logNavigateEvent(event: NavigateEvent) {
        // Sentry receives the full serialized event, while CleverTap gets a joined name and a flat
        // map.
        val eventJson = JSONObject(event.serialize())

        sentryTracker.track(eventJson)

        // For page "home" and view "list", this gives "navigate_home_list".
        val eventName = event.eventName + "_" + event.page + "_" + event.view
        val paramsMap = hashMapOf<String, Any>("url" to event.url)
        // Data entries are copied after url, so a "url" key in data replaces event.url in the map.
        event.data?.let {
            it.keys.forEach { key ->
                paramsMap[key] = it[key] ?: ""
            }
        }
        cleverTapUseCase.dispatchEvent(eventName, paramsMap)
        firebaseUseCase.logNavigation(event)
    }

    fun setAppsFlyerUserId(userId: String) {
        // An empty id is sent as "0".
        val userIdSafe = userId.ifEmpty { "0" }
        Timber.d("[AppsFlyer] user id -> $userIdSafe")
        val af = OpenAppAFEvent(userIdSafe)
        // Round-trips the event through JSON to get its fields as a map, then drops any
        // "eventName" key so only payload fields reach AppsFlyer.
        val afHashMap = af.serialize().deserialize<HashMap<String, Any?>>().apply { remove("eventName") }
        appsFlyerEventLog.logEvent(
            "af_app_open",
            afHashMap
        )
    }

    fun resetSentry() {
        sentryTracker.reset()
    }

    /**
     * The new transaction is held through a SoftReference, so the garbage collector may clear it
     * if nothing else keeps it alive.
     */
    fun logScreen(screenName: String) {
        // clear up any transaction in sentry before starting the new one
        sentryTracker.reset()
        // start a sentry transaction for this screen
        sentryTracker.transaction = SoftReference(Sentry.startTransaction(screenName, "ui.load"))
        // record firebase event
        logFirebaseEvent(TrackScreenEvent(screenName))
    }

    fun logThirdParty(data: JSONObject?) {
        // A null payload logs nothing.
        data?.apply {
            Timber.d("[AppsFlyer] log third party -> $this")
            // This throws if "send_to" is missing. The payload goes to AppsFlyer once per
            // "appsflyer" entry, and to the other trackers once in all.
            val sendToJsonArray = getJSONArray("send_to")
            // Ensures the event logger and Firebase get the event only once, however many
            // non-AppsFlyer destinations are listed.
            var otherTrackersLogged = false
            for (i in 0 until sendToJsonArray.length()) {
                val destinationId = sendToJsonArray.getString(i)
                if ("appsflyer" == destinationId) {
                    val params = getJSONObjectOrNull("data")
                    // If there is no "data" object, AppsFlyer still gets the event name, with null
                    // params.
                    if (params != null) {
                        appsFlyerEventLog.logEvent(
                            getStringOrEmpty("event_name"),
                            params.toMapOf()
                        )
                    } else {
                        appsFlyerEventLog.logEvent(getStringOrEmpty("event_name"), null)
                    }
                } else if (!otherTrackersLogged) {
                    otherTrackersLogged = true
                    // Parses the whole payload into ThirdPartyModel to read its event name,
                    // currency and revenue.
                    val model =
                        this.toStringOrEmptyJson().deserialize(ThirdPartyModel::class.java)
                    // Revenue is computed only when one of the three branches that use it reads
                    // the value.
                    val revenue by lazy { model.data?.revenue.toLongOrZero() }
                    // Any other event name maps to null and is not logged. FinishRegistration uses
                    // a single object with no currency or revenue.
                    val thirdPartyEvent: ThirdPartyEvent? = when (model.eventName) {
                        "AddToCart" -> AddToCartEvent(model.data?.currency, revenue)
                        "InitiatePurchase" -> InitiatePurchaseEvent(model.data?.currency, revenue)
                        "Purchase" -> PurchaseEvent(model.data?.currency, revenue)
                        "FinishRegistration" -> RegisterCompleteEvent
                        else -> null
                    }
                    // Each event subclass decides how it uses the two loggers.
                    thirdPartyEvent?.log(facebookUseCase, firebaseUseCase)
                }
            }
        }
    }
}
