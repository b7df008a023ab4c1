package com.syvidex.features.cyritra.ui.delegate

/**
 * Each call is a suspend function that returns whatever the handler call produces.
 */
class MainMethodHandlersCallbackImpl(private val handler: CyriTraMethodHandler) {

    suspend fun getDeviceId(): String =
        handler.readPreferences()

    suspend fun getInstallationId(): String =
        handler.loadSettings()

    /**
     * May be null, unlike the other two ids.
     */
    suspend fun getPlayerId(): String? =
        handler.awaitUserInfo()

}
