/*
 * Holds bracketed string tags that are put in front of log messages so that lines from one feature
 * or library can be picked out. TimeUtils builds its NTP time message by placing TRACKER_KRONOS in
 * front of it.
 */
package com.syvidex.core.utils.constants

/**
 * Every member is a compile-time const String, so each can be used in string templates and
 * annotations.
 */
object TrackerConstant {
    const val TRACKER_APPSFLYER = "[AppsFlyer]"
    const val TRACKER_APP_CHECK = "[AppCheck]"
    const val TRACKER_APP_CHOOSER = "[AppChooser]"
    const val TRACKER_BIOMETRIC = "[Biometric]"
    const val TRACKER_CAMERA = "[Camera]"
    const val TRACKER_CELEBRATE_PORTFOLIO = "[CelebratePortfolio]"
    const val TRACKER_CERTIFICATE_TRANSPARENCY = "[CertificateTransparency]"
    const val TRACKER_DEEPLINK = "[DeepLink]"
    const val TRACKER_DEVICE_ATTRIBUTE = "[DeviceAttribute]"
    const val TRACKER_FILE = "[File]"
    const val TRACKER_FORCED_LOGOUT_INCIDENT = "[ForcedLogoutIncident]"
    const val TRACKER_GOOGLE_SSO = "[JalteZa]"
    const val TRACKER_GSON = "[Gson]"
    const val TRACKER_IMAGE_PICKER = "[ImagePicker]"
    const val TRACKER_IN_APP_REVIEW = "[InAppReview]"
    const val TRACKER_IN_APP_UPDATE = "[InAppUpdate]"
    const val TRACKER_JAGO = "[Jago]"
    const val TRACKER_KEYSTORE = "[Keystore]"
    const val TRACKER_KEY_ALIAS = "[KeyAlias]"
    /**
     * TimeUtils.logKronos puts this tag in front of every NTP time debug line it writes.
     */
    const val TRACKER_KRONOS = "[Kronos]"
    const val TRACKER_LIVENESS = "[Liveness]"
    const val TRACKER_NATIVE_LOADING = "[NativeLoading]"
    const val TRACKER_NAVIGATION = "[Navigation]"
    const val TRACKER_OPEN_ANOTHER_APP = "[OpenAnotherApp]"
    const val TRACKER_PARTNER = "[Partner]"
    const val TRACKER_POST_MESSAGE = "[PostMessage]"
    const val TRACKER_S3_UPLOAD = "[S3Upload]"
    const val TRACKER_SECURITY = "[Security]"
    const val TRACKER_SECURITY_PROVIDER = "[SecurityProvider]"
    const val TRACKER_SHARE_SOCMED = "[ShareSocmed]"
    const val TRACKER_SHARE_STREAK = "[ShareStreak]"
    const val TRACKER_WEBVIEW = "[WebView]"
    const val TRACKER_WORKER = "[Worker]"
}
