/*
 * Shared string constants for analytics: CleverTap channel and profile property names, tracker and
 * event-name keys, event parameter keys, a click action and third-party event names.
 */
package com.syvidex.shared.analytics.utils.constants

object AnalyticsConstant {
    const val CLEVERTAP_CHANNEL_ID = "clevertap"
    const val CLEVERTAP_CHANNEL_NAME = "Promotion & Product Information"
    const val ACTION_CLEVERTAP_INITIALIZED = "ACTION_CLEVERTAP_INITIALIZED"
    const val TRACKER_KEY_CLEVERTAP = "[CleverTap]"
    const val PROPS_NAME = "Name"
    const val PROPS_PHONE = "Phone"
    const val PROPS_EMAIL = "Email"
    const val PROPS_IDENTITY = "Identity"
    const val PROPS_PLAYER_ID = "Player ID"
    const val PROPS_CT_ENV = "ct_env"
    const val PROPS_USER_EMAIL = "USER_EMAIL"
    const val PROPS_CT_OBJECT_ID = "ct_objectId"
    const val APPSFLYER = "appsflyer"
    const val FB_EVENT_NAME = "fbEventName"
    /**
     * LogEventHandler reads the event name from its incoming JSON under this key.
     */
    const val EVENT_NAME = "eventName"

    object Action {
        const val CLICK = "click"
    }

    object Param {
        /**
         * This is a currency value, not a key like the other Param entries.
         */
        const val CURRENCY_IDR = "IDR"

        /**
         * Snake-case key, distinct from the outer EVENT_NAME "eventName". Importing
         * AnalyticsConstant.EVENT_NAME, as LogEventHandler does, picks the outer one.
         */
        const val EVENT_NAME = "event_name"
        const val ACTION = "action"
        const val USER_ACTION = "user_action"
        const val URL = "url"
        const val TRIGGER = "trigger"
        const val DATA = "data"
        const val PAGE = "page"
        const val STATUS = "status"
        const val CONTEXT = "context"
        const val PARAMETER = "parameter"
        const val APP_VERSION = "app_version"
        const val MANUFACTURE = "manufacture"
        const val DEVICE_NAME = "device_name"
        const val OS_VERSION_NUMBER = "os_version_number"
        const val OS_VERSION_CODE = "os_version_code"
        const val OS_API_LEVEL = "os_api_level"
        const val DEVICE_IDENTIFIER = "device_identifier"
        const val SEND_TO = "send_to"
        /**
         * REVENUE and CURRENCY match the JSON field names of ThirdPartyModel.Data.
         */
        const val REVENUE = "revenue"
        const val CURRENCY = "currency"
        const val VIEW = "view"

    }

    object ThirdParty {
        const val ANALYTICS_PURCHASE = "Purchase"
        const val ANALYTICS_ADD_TO_CART = "AddToCart"
        const val ANALYTICS_FINISH_REGISTRATION = "FinishRegistration"
        const val ANALYTICS_INITIATE_PURCHASE = "InitiatePurchase"
    }
}
