/*
 * Lists the method names exchanged with a WebView as enum constants, each pairing a lookup key
 * with an id string. Constants declared without an id get an empty id from the default. The id is
 * a var, so any change to it is seen by every user of that constant. getMethod turns an incoming
 * name into a constant.
 */
package com.syvidex.bibitid.model

/**
 * Methods for WebView
 */
enum class Method(
    val key: String,
    var id: String = ""
) {
    //region WebView method
    IN_APP_GALLERY("IN_APP_GALLERY", "set_feature_matrix"),
    OPEN_CAMERA("openCamera"),
    OPEN_CAMERA_NATIVE("openCameraNative"),
    OPEN_CAMERA_AND_UPLOAD("openCameraAndUpload"),
    OPEN_GALLERY_AND_UPLOAD("openGalleryAndUpload"),
    COPY_DATA("copyData"),
    SHARE_DATA("shareData"),
    OPEN_GALLERY("openGallery"),
    BACK_PRESSED("global_backhandler_pressed"),
    RATE_US("__RATEUS__"),
    OPEN_LINK("openLink"),
    GET_DATA_IMAGE_CUAN("getDataImageCuan"),
    ANALYTICS_SET_USER_PROPS("analyticsSetUserProps"),
    ANALYTICS_SET_USER_ID("analyticsSetUserId"),
    ANALYTICS_CLEAR_RECORD_USER("analyticsClearRecordUser"),
    LOGGING("_logging"),
    GET_DEV_INFO("getDevInfo"),
    GET_PLAYER_ID("getPlayerId"),
    IS_THIS_WEBVIEW("isThisWebview"),
    GO_BACK("_goBack"),
    LOG_JS_CRASH("logJSCrash"),
    REMOVE_DATA("removeData"),
    STORE_DATA("storeData"),
    GET_DATA("getData"),
    CHALLENGE_BIOMETRIC("challengeBiometric"),
    ENROLL_BIOMETRIC("enrollBiometric"),
    CHECK_BIOMETRIC_SETUP("checkBiometricSetup"),
    CANCEL_BIOMETRIC("cancelBiometric"),
    DISMISS_BIOMETRIC_DIALOG("dismissBiometricDialog"),
    SET_AUTHENTICATION("setAuthentication"),
    GET_ACCESS_TOKEN("getAccessToken"),
    GET_REFRESH_TOKEN("getRefreshToken"),
    ANALYTICS_LOG_THIRD_PARTY("analyticsLogThirdParty"),
    ANALYTICS_LOG_NAVIGATION("analyticsLogNavigation"),
    ANALYTICS_LOG_ACTION("analyticsLogAction"),
    OPEN_PARTNER_WEBVIEW("openPartnerWebview"),
    /**
     * Here key and id differ. getMethod finds this constant by registerBankJago, while id holds
     * openJagoWebview.
     */
    REGISTER_BANK_JAGO("registerBankJago", "openJagoWebview"),
    GET_JAGO_BALANCE("getJagoBalance", "getJagoBalance"),
    GET_JAGO_DEVICE_INFO("getJagoDeviceInfo", "getJagoDeviceInfo"),
    POST_ORDER_BUY_NATIVE("postOrderBuyNative", "postOrderBuyNative"),
    POST_ORDER_BUY_ROBO_NATIVE("postOrderBuyRoboNative", "postOrderBuyRoboNative"),
    GET_JAGO_STATUS("getJagoStatus"),
    POST_CONTINUE_ORDER("postContinueOrder", "postContinueOrder"),
    POST_CREATE_RECURRING_NATIVE("postCreateRecurringNative"),
    POST_RECURRING_REACTIVATE_NATIVE("postRecurringReactivateNative"),
    POST_UPDATE_RECURRING_NATIVE("postUpdateRecurringNative"),
    NATIVE_NAVIGATE("nativeNavigate", "nativeNavigate"),
    SHOW_IN_APP_REVIEW("showInAppReview"),
    SHOW_IN_APP_UPDATE("showInAppUpdate"),
    OPEN_LIVENESS_TEST("openLivenessTest"),
    SHOW_LOADING_DIALOG("showLoadingDialog"),
    ANALYTICS_LOG_DEBUG("analyticsLogDebug"),
    FIREBASE_LOG_EVENT("firebaseLogEvent"),
    //endregion

    //region Non-standard method
    EXIT("__EXIT__");
    //endregion


    companion object {
        /**
         * Scans values() in declaration order and returns the first constant whose key equals
         * value. A null value matches nothing and yields null, as does any unknown name. The match
         * is case-sensitive, so "opencamera" finds no constant. If two constants ever shared a
         * key, the earlier one would win.
         */
        fun getMethod(value: String?): Method? {
            return values().firstOrNull { it.key == value }
        }
    }
}
