/*
 * Holds the string keys, host names, URL prefixes, analytics names and small numbers that other
 * code uses to read preferences, fill intents and bundles, talk to the web layer and log events,
 * plus enums for partner journeys and two 1/0 flags. Every string and number is a const val, so
 * its value is inlined into the code that reads it at compile time. Changing a preference key
 * changes where data is looked up, so values saved under the old text are no longer found.
 */
package com.syvidex.bibitid.utils

/**
 * Silences the IDE inspection that suggests narrowing member visibility; every member stays
 * public.
 */
@Suppress("MemberVisibilityCanBePrivate")
object Constant {

    // Shared Pref Key
    const val SP_KEY = "com.syvidex.bibitid.prefs" // Domain
    /**
     * This and SP_KEY are two distinct file names, so an entry written through one file is not
     * visible through the other.
     */
    const val SP_ENCRYPTED_KEY = "com.syvidex.bibitid.encrypted.prefs" // Domain
    /**
     * These are entry keys inside a preferences file, not file names like the two above.
     */
    const val SP_SECURE_KEY = "SECURE_KEY" // App
    const val SP_PREV_VERSION_CODE = "SP_PREV_VERSION_CODE" // App
    const val SP_USER_ID = "USER_ID" // App
    /**
     * Same text as PREF_ACCESS_TOKEN below, so both constants address the same entry when used on
     * the same preferences file.
     */
    const val SP_ACCESS_TOKEN = "actoken" // Encrypted

    const val PUBLIC_KEY: String = "public_key"
    const val SIGNED_DEVICE_ID: String = "signed_device_id"
    const val DEVICE_ID: String = "DeviceId"
    const val PREF_ACCESS_TOKEN = "actoken"
    const val PREF_REFRESH_TOKEN = "rftoken"
    const val PREF_RRID = "rrid"
    const val PREF_ACCESS_TOKEN_EXPIRED_AT = "acexpire"
    const val PREF_REFRESH_TOKEN_EXPIRED_AT = "rfexpire"
    const val PREF_NEXT_UPDATE_REMINDER_TIME: String = "nextUpdateReminderTime"
    const val PREF_UPDATE_ALREADY_REMINDED_VERSION: String = "updateAlreadyRemindedVersion"
    const val PREF_ALREADY_CHECK_REFRESH_TOKEN: String = "PREF_ALREADY_CHECK_REFRESH_TOKEN"
    const val PREF_ENCODED_IMAGE_FILE: String = "PREF_ENCODED_IMAGE_FILE"
    const val PREF_UPDATE_TYPE: String = "PREF_UPDATE_TYPE"
    const val PREF_LAST_IN_APP_REVIEW_SHOW: String = "PREF_LAST_IN_APP_REVIEW_SHOW"
    const val PREF_IS_FINISH_BIOMETRIC_SETUP: String = "PREF_IS_FINISH_BIOMETRIC_SETUP"

    /**
     * Bare host names with no scheme or path, which fit a comparison with a parsed URL host rather
     * than with a full URL string.
     */
    const val URL_BIBIT_PROD = "app.bibit.id"
    const val URL_BIBIT_UILAB = "ui.lab.bibit.id"
    const val URL_BIBIT_UILAB_2 = "uilab.bibit.id"
    const val URL_BIBIT_PREFIX = "bibitid"
    const val URL_BIBIT_PREFIX_TWO_SLASH = "$URL_BIBIT_PREFIX://"
    const val URL_BIBIT_PREFIX_ONE_SLASH = "$URL_BIBIT_PREFIX:/"
    const val URL_BIBIT_PREFIX_HOME = "$URL_BIBIT_PREFIX://home"
    const val URL_BIBIT_PREFIX_OPEN = "$URL_BIBIT_PREFIX://open"
    const val URL_LINKAJA = "payment.linkaja.id"
    /**
     * A full URL with scheme and path, unlike the hosts above; the two status variants add a
     * query, giving ...registration/exit?status=quit and ...?status=success, so an exact match
     * must include the query text.
     */
    const val URL_JAGO_EXIT = "https://api.jago.com/registration/exit"
    const val URL_JAGO_EXIT_STATUS_QUIT = "$URL_JAGO_EXIT?status=quit"
    const val URL_JAGO_EXIT_STATUS_SUCCESS = "$URL_JAGO_EXIT?status=success"

    // Common
    const val EMPTY = ""
    const val NO_DATA_AVAILABLE_STRING = ""
    /**
     * Zero stands for no data in Long fields, so a caller comparing against it treats a stored 0
     * the same as a missing value.
     */
    const val NO_DATA_AVAILABLE_LONG = 0L

    /**
     * A bare domain; a host such as api.jago.com, as in URL_JAGO_EXIT, ends with it but is not
     * equal to it, so the outcome depends on how callers compare.
     */
    const val JAGO_WEBSITE = "jago.com"

    // Navigation bundle
    const val EXTRA_ACTION_PAGE_MODEL_VIEW = "EXTRA_ACTION_PAGE_MODEL_VIEW"
    const val EXTRA_INFORMATION_PAGE_MODEL_VIEW = "EXTRA_INFORMATION_PAGE_MODEL_VIEW"
    const val EXTRA_CAMERA_TYPE = "EXTRA_CAMERA_TYPE"

    // Notifications
    const val IF_NOTIFICATION = "PUSH_NOTIFICATION"
    /**
     * Notification types are held as strings, so this matches the text "18", not a number.
     */
    const val NOTIFICATION_TYPE_BUY_COMPLETE = "18"

    // Payment
    const val PAYMENT_DETAIL = "payment_detail"
    const val BALANCE = "balance"
    /**
     * ISO 4217 currency code for the Indonesian rupiah.
     */
    const val CURRENCY_IDR = "IDR"
    const val IS_PHYSICAL_DEVICE = "isPhysicalDevice"

    // image url
    const val IMAGE_TYPE_FILE_JPEG = "jpeg"
    /**
     * IMAGE_TYPE_FILE_JPEG is the bare type name; this one includes the leading dot for adding to
     * a file name.
     */
    const val FORMAT_PHOTO_EXTENSION: String = ".jpeg"
    /**
     * In these date patterns FORMAT_FILENAME uses only hyphens, so its output has no colons or
     * spaces; INSTANT_TIME_FORMAT quotes T and Z as literals, so Z is printed as-is and the
     * formatter's time zone decides whether the time really is UTC.
     */
    const val FORMAT_FILENAME = "yyyy-MM-dd-HH-mm-ss-SSS"
    const val INSTANT_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val FIELD_NAME_FILE = "file"
    const val PROPS_USER_EMAIL = "USER_EMAIL"
    const val PARAM_ACL = "acl"
    const val PARAM_CONDITIONS = "conditions"
    const val NATIVE_INJECT_IS_NOT_COMPRESS_STRING = "isNotCompressString"
    /**
     * WEBVIEW is webviewUrl and WEBVIEW_URL is webview_url; they are different keys and cannot
     * stand in for each other.
     */
    const val WEBVIEW = "webviewUrl"
    const val WEBVIEW_URL = "webview_url"

    // SUCCESS STRING
    const val SUCCESS_UPPER_CASE = "SUCCESS"

    // Intent Extra
    const val EXTRA_METHOD = "EXTRA_METHOD"
    const val EXTRA_DATA = "EXTRA_DATA"

    // Firebase Analytics
    const val FIREBASE_EVENT_NAME_BUY_SUCCESS = "buy_success"
    const val FIREBASE_EVENT_NAME_ADD_TO_CART = "add_to_cart"
    const val FIREBASE_EVENT_NAME_REGISTER_COMPLETE = "register_complete"

    // Facebook Analytics
    const val FB_COMPLETE_REGISTRATION_CUSTOM_EVENT = "FB_CompleteRegistration"
    /**
     * Custom event names kept apart from the Firebase names above, even where they describe the
     * same action.
     */
    const val FB_ADD_TO_CART_CUSTOM_EVENT = "FB_AddToCart"
    const val FB_PURCHASE_CUSTOM_EVENT = "FB_Purchase"

    // Notification Bundle
    const val EXTRA_NOTIF_TYPE = "TYPE"
    /**
     * Bundle keys for notification data; the JSON_PARAM_ names below carry order id, amount,
     * payment method, date and type in camelCase instead.
     */
    const val EXTRA_NOTIF_ORDER_ID = "ORDER_ID"
    const val EXTRA_NOTIF_AMOUNT = "AMOUNT"
    const val EXTRA_NOTIF_DATE = "DATE"
    const val EXTRA_NOTIF_PAYMENT_METHOD = "PAYMENT_METHOD"

    const val TIMESTAMP = "timestamp"
    const val TOKEN = "token"

    // JSOnPayload Param
    const val JSON_PARAM_ORDER_ID = "orderId"
    const val JSON_PARAM_AMOUNT = "amount"
    const val JSON_PARAM_PAYMENT_METHOD = "paymentMethod"
    const val JSON_PARAM_DATE = "date"
    const val JSON_PARAM_TYPE = "type"
    const val JSON_PARAM_TOTAL = "total"

    const val MODEL = "model"
    const val DEVICE_INFO = "device_info"
    const val DEVICE_NAME = "deviceName"
    const val DEVICE_OS_TYPE = "deviceOSType"
    const val PATH_NAME = "pathname"
    const val ANDROID_LOWER_CASE = "android"
    const val ENROLLED_AT = "enrolledAt"

    const val EXTRA_IMAGE_SOURCE = "EXTRA_IMAGE_SOURCE"
    const val EXTRA_FILE_IMAGE = "EXTRA_FILE_IMAGE"

    // Native Inject
    const val NATIVE_INJECT_VERSION = "VERSION"
    const val NATIVE_INJECT_SYSTEM_NAME = "systemName"
    const val NATIVE_INJECT_PARSER_VERSION = "PARSER_VERSION"
    const val NATIVE_INJECT_IS_WEBVIEW = "isWebview"
    const val NATIVE_INJECT_HAS_IMAGE_UPLOAD_FEATURE = "hasImageUploadFeature"
    const val NATIVE_INJECT_IS_ANALYTICS_NATIVE: String = "isAnalyticsNative"
    const val NATIVE_INJECT_IS_ANALYTICS_USER_PROPS: String = "isAnalyticsUserProps"
    const val NATIVE_INJECT_BUILD_NUMBER = "BUILD_NUMBER"

    const val NATIVE_INJECT_HAS_ANALYTIC_DEBUG: String = "hasAnalyticDebug"

    const val NATIVE_INJECT_IS_THIRD_PARTY_NATIVE = "isThirdPartyNative"
    const val NATIVE_INJECT_IS_BANK_JAGO_RECURRING_PARTIAL = "isBankJagoRecurringPartial"
    const val NATIVE_INJECT_IS_BANK_JAGO_NATIVE_SUPPORTED = "isBankJagoNativeSupported"
    /**
     * The only name in this group with no document. twin.
     */
    const val NATIVE_INJECT_HAS_BIOMETRIC = "hasBiometric"

    // Document Native Inject
    const val NATIVE_INJECT_DOCUMENT_VERSION = "document.VERSION"
    const val NATIVE_INJECT_DOCUMENT_SYSTEM_NAME = "document.systemName"
    const val NATIVE_INJECT_DOCUMENT_PARSER_VERSION = "document.PARSER_VERSION"
    const val NATIVE_INJECT_DOCUMENT_IS_WEBVIEW = "document.isWebview"
    const val NATIVE_INJECT_DOCUMENT_HAS_IMAGE_UPLOAD_FEATURE =
        "document.hasImageUploadFeature"
    const val NATIVE_INJECT_DOCUMENT_IS_ANALYTICS_NATIVE: String =
        "document.isAnalyticsNative"
    const val NATIVE_INJECT_DOCUMENT_IS_ANALYTICS_USER_PROPS: String =
        "document.isAnalyticsUserProps"
    const val NATIVE_INJECT_DOCUMENT_BUILD_NUMBER = "document.BUILD_NUMBER"

    const val NATIVE_INJECT_DOCUMENT_HAS_ANALYTIC_DEBUG: String =
        "document.hasAnalyticDebug"

    const val NATIVE_INJECT_DOCUMENT_IS_THIRD_PARTY_NATIVE =
        "document.isThirdPartyNative"
    const val NATIVE_INJECT_DOCUMENT_IS_BANK_JAGO_RECURRING_PARTIAL =
        "document.isBankJagoRecurringPartial"
    const val NATIVE_INJECT_DOCUMENT_IS_BANK_JAGO_NATIVE_SUPPORTED =
        "document.isBankJagoNativeSupported"

    /**
     * Unlike most names above, these two have no document. form, and neither does
     * isNotCompressString.
     */
    const val NATIVE_INJECT_IS_INJECTED = "isInjected"
    const val NATIVE_INJECT_HAS_REFRESH_TOKEN_RETRY = "hasRefreshTokenRetry"

    // LivenessApiModel
    const val NATIVE_INJECT_HAS_LIVENESS_TEST: String = "hasLivenessTest"
    const val NATIVE_INJECT_DOCUMENT_HAS_LIVENESS_TEST: String = "document.hasLivenessTest"

    // Analytic
    const val ANALYTIC_PAGE_REGISTER = "register"
    const val ANALYTIC_CONTEXT_REGISTER_SAFETY_INFORMATION = "register.safety_information"
    const val ANALYTIC_PAGE_LOGIN = "login"
    const val ANALYTIC_PAGE_PROFILE = "profile"
    const val ANALYTIC_CONTEXT_LOGIN_VERIFICATION_BY_BIOMETRIC = "login.verification_by_biometric"
    const val ANALYTIC_CONTEXT_PROFILE_ACTIVATE_BIOMETRIC = "profile.activate_biometric"
    const val ANALYTIC_VIEW_DATA_SAFE = "data_safe"
    const val ANALYTIC_VIEW_VERIFICATION_BY_BIOMETRIC = "verification_by_biometric"
    const val ANALYTIC_VIEW_ACTIVATE_BIOMETRIC = "activate_biometric"
    const val ANALYTIC_VIEW_ERROR_INFO = "error_info"
    const val ANALYTIC_EVENT_NAME_REGISTER_ACTION = "register_action"
    const val ANALYTIC_EVENT_NAME_LOGIN_ACTION = "login_action"
    /**
     * Purchase is capitalised, unlike the snake_case event names around it; the case is part of
     * the name.
     */
    const val ANALYTIC_EVENT_NAME_PURCHASE = "Purchase"
    const val ANALYTIC_EVENT_NAME_FIRST_OPEN_APP ="first_open_app"
    const val ANALYTIC_EVENT_NAME_NAVIGATE = "navigate"
    const val ANALYTIC_TRIGGER_CLICK = "click"
    const val ANALYTIC_ACTION_NEXT_TO_SELFIE = "next_to_selfie"
    const val ANALYTIC_ACTION_NEXT_TO_VALIDATE = "next_to_validate"
    const val ANALYTIC_ACTION_CANCEL_BIO = "cancel_bio"
    const val ANALYTIC_ACTION_RETAKE = "retake"
    const val ANALYTIC_CLASS_NAME_REVIEW_VIEW_MODEL = "ANDROID-ReviewViewModel"
    const val ANALYTIC_EVENT_NAME_PROFILE_INDEX_ACTION = "profile_index_action"
    // Analytic Exception
    const val ANALYTIC_EVENT_NAME_REQUEST_TOKEN_NATIVE_DEBUG = "request_token_native_debug"
    const val ANALYTIC_EVENT_SET_TOKEN_NATIVE_DEBUG = "set_token_native_debug"
    const val ANALYTIC_EVENT_NAME_REQUEST_NEW_TOKEN_RESPONSE_NATIVE_DEBUG =
        "request_new_token_response_native_debug"
    const val ANALYTIC_EVENT_SEND_TOKEN_TO_WEB_NATIVE_DEBUG = "send_token_to_web_native_debug"
    const val ANALYTIC_EVENT_NAME_REQUEST_EXPIRED_TOKEN_NATIVE_DEBUG =
        "request_expired_token_native_debug"

    /**
     * Several parameter keys share their text with other constants, e.g. date, data,
     * paymentMethod, orderId and total, so the same string can serve as a JSON field, a post
     * message key and an event parameter.
     */
    const val ANALYTIC_PARAM_IS_ENCRYPTED_SHARED_PREF = "is_encrypted_shared_pref"
    const val ANALYTIC_PARAM_DATE = "date"
    const val ANALYTIC_PARAM_TRIGGER = "trigger"
    const val ANALYTIC_PARAM_POSTMESSAGE_ID = "postmessage_id"
    const val ANALYTIC_PARAM_EVENT_NAME = "event_name"
    const val ANALYTIC_PARAM_REQUEST_RESULT = "request_result"
    const val ANALYTIC_PARAM_ERROR_CODE = "error_code"
    const val ANALYTIC_PARAM_ERROR_MESSAGE = "error_message"
    const val ANALYTIC_PARAM_URL = "url"
    const val ANALYTIC_PARAM_PAGE = "page"
    const val ANALYTIC_PARAM_VIEW = "view"
    const val ANALYTIC_PARAM_USER_ACTION = "user_action"
    const val ANALYTIC_PARAM_ACTION = "action"
    const val ANALYTIC_PARAM_CONTEXT = "context"
    const val ANALYTIC_PARAM_PARAMETER = "parameter"
    const val ANALYTIC_PARAM_ACCESS_TOKEN = "access_token"
    const val ANALYTIC_PARAM_REFRESH_TOKEN = "refresh_token"
    const val ANALYTIC_PARAM_ACCESS_TOKEN_EXPIRED = "access_token_expired"
    const val ANALYTIC_PARAM_REFRESH_TOKEN_EXPIRED = "refresh_token_expired"
    const val ANALYTIC_PARAM_TOKEN_TYPE = "token_type"
    const val ANALYTIC_PARAM_DATA = "data"
    const val ANALYTIC_PARAM_REVENUE = "revenue"
    const val ANALYTIC_PARAM_CURRENCY = "currency"
    const val ANALYTIC_PARAM_PAYMENT_METHOD = "paymentMethod"
    const val ANALYTIC_PARAM_ORDER_ID = "orderId"
    const val ANALYTIC_PARAM_TOTAL = "total"
    const val ACCOUNT_NO = "account_no"
    /**
     * Full https URLs on the same host as URL_BIBIT_PROD, with the page path added.
     */
    const val ANALYTIC_URL_PROFILE = "https://app.bibit.id/profile"
    const val ANALYTIC_URL_PIN_CHALLENGE = "https://app.bibit.id/pin-challenge"
    const val ANALYTIC_VIEW_SELFIE_CONFIRM = "selfie_confirm"
    const val ANALYTIC_VIEW_IDENTITY_CONFIRM = "identity_confirm"
    const val ANALYTIC_ACTION_SAFETY_INFORMATION = "safety_information"
    const val ANALYTIC_ACTION_UNDERSTAND_DATA_SAFETY = "understand_data_safety"
    const val ANALYTIC_ACTION_RETRY = "retry"

    // PostMessage Param
    const val PARAM_JOB_ID = "job_id"
    const val PARAM_TO_WEB_IMAGE_URL = "image_url"
    const val PARAM_LIVENESS_ID = "livenessId"
    const val PARAM_OCR_JOB_ID = "ocrJobId"
    const val PARAM_UPLOADED_IMAGE_URL = "uploadedImageUrl"
    const val PARAM_IMAGE_URL = "imageUrl"

    const val ANIMATION_DURATION = 1_000L
    const val ANIMATION_REPEAT_COUNT = 2
    /**
     * Computed at compile time with Long integer division: 1_000 / 50 gives 20.
     */
    const val ANIMATION_OFFSET = ANIMATION_DURATION / 50

    // STATIC NUMBER

    const val DAYS_TO_SHOW_IN_APP_REVIEW = 30

    const val EXTRA_PARTNER_JOURNEY = "EXTRA_PARTNER_JOURNEY"
    const val EXTRA_PARTNER_VALUE = "EXTRA_PARTNER_VALUE"
    const val EXTRA_PARTNER_LOAD_URL = "EXTRA_PARTNER_LOAD_URL"
    const val EXTRA_POST_MESSAGE_ID = "EXTRA_POST_MESSAGE_ID"
    const val EXTRA_FINISH_RESULT = "EXTRA_FINISH_RESULT"
    const val EXTRA_BIBIT_URL = "EXTRA_BIBIT_URL"

    const val EXTRA_OCR_JOB_ID = "EXTRA_OCR_JOB_ID"
    const val EXTRA_UPLOADED_IMAGE_URL = "EXTRA_UPLOADED_IMAGE_URL"
    const val EXTRA_OCR_VALUE = "EXTRA_OCR_VALUE"

    // POST MESSAGE KEY
    const val POST_MESSAGE_FN = "fn"
    const val POST_MESSAGE_DATA = "data"
    const val POST_MESSAGE_ID = "id"

    /**
     * Each journey pairs a partner with a feature, and several share a pair: JAGO_ORDER_BUY,
     * JAGO_ROBO_TOP_UP and JAGO_CONTINUE_ORDER all give JAGO with ORDER, so code that reads only
     * the feature cannot tell them apart.
     */
    enum class PartnerJourney(val partner: Partner, val feature: Feature) {
        JAGO_REGISTER(Partner.JAGO, Feature.REGISTER),
        JAGO_ORDER_BUY(Partner.JAGO, Feature.ORDER),
        JAGO_ROBO_TOP_UP(Partner.JAGO, Feature.ORDER),
        JAGO_CONTINUE_ORDER(Partner.JAGO, Feature.ORDER),
        JAGO_CREATE_RECURRING(Partner.JAGO, Feature.RECURRING),
        JAGO_REACTIVATE_RECURRING(Partner.JAGO, Feature.RECURRING),
        JAGO_UPDATE_RECURRING(Partner.JAGO, Feature.RECURRING),
        /**
         * The only journey whose partner is not JAGO.
         */
        NONE(Partner.NONE, Feature.NONE)
        /**
         * The semicolon ends the entry list; Kotlin requires it before the nested enums that
         * follow.
         */
        ;

        enum class Partner {
            JAGO, NONE
        }

        enum class Feature {
            REGISTER, ORDER, RECURRING, NONE
        }
    }

    /**
     * TRUE has ordinal 0 but value 1, so code that stores or compares this flag must use value,
     * not ordinal.
     */
    enum class OCR_VALUE(val value: Int) {
        TRUE(1),
        FALSE(0),
    }

    /**
     * Same 1/0 encoding as OCR_VALUE; ALREADY_SETUP has ordinal 0 but value 1.
     */
    enum class BIOMETRIC_SETUP(val value: Int) {
        ALREADY_SETUP(1),
        NOT_SETUP(0),
    }
}
