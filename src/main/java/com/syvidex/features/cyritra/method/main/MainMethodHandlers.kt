/*
 * Builds, once per instance, the fixed list of bridge action handlers that ActionProvider exposes,
 * wiring each to the view models, platform services and callbacks passed to the constructor.
 * Handlers given sendData reply through it, which forwards to methodConnection.sendResult.
 * NotificationStatusHandler and EnabledStateHandler receive methodConnection itself. Every handler
 * shares the same callback, connection and view model instances for this object's lifetime.
 */
package com.syvidex.features.cyritra.method.main

import com.syvidex.features.cyritra.method.ActionProvider
import android.os.Vibrator
import androidx.core.app.NotificationManagerCompat
import appinfo.AppConfig
import appinfo.MethodConnection
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.appcheck.presentation.AppCheckViewModel
import com.syvidex.features.cyritra.method.main.handler.ClipboardHandler
import com.syvidex.features.cyritra.method.main.handler.EnabledStateHandler
import com.syvidex.features.cyritra.method.main.handler.FirebaseABTestingHandler
import com.syvidex.features.cyritra.method.main.handler.GetDevInfoHandler
import com.syvidex.features.cyritra.method.main.handler.GetPlayerIdHandler
import com.syvidex.features.cyritra.method.main.handler.CurrentPathHandler
import com.syvidex.features.cyritra.method.main.handler.NotificationStatusHandler
import com.syvidex.features.cyritra.method.main.handler.ReloadAssetsHandler
import com.syvidex.features.cyritra.method.main.handler.RequestOrientationHandler
import com.syvidex.features.cyritra.method.main.handler.TrueResponseHandler
import com.syvidex.features.cyritra.method.main.handler.VibrationHandler
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.features.cyritra.presentation.viewmodel.WebViewAssetsViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import appcheckhandler.AppCheckHandler

/**
 * Constructor parameters are not stored as properties; they live only through the initializers
 * below. The nullable notificationManager and vibrator are handed on unchanged.
 */
class MainMethodHandlers(
    appCheckViewModel: AppCheckViewModel,
    cyriTraViewModel: CyriTraViewModel,
    webViewAssetsViewModel: WebViewAssetsViewModel,
    appConfig: AppConfig,
    callback: MainBridge,
    methodConnection: MethodConnection,
    notificationManager: NotificationManagerCompat?,
    remoteConfig: FirebaseRemoteConfig,
    trackerHelper: TrackerHelper,
    vibrator: Vibrator?
) : ActionProvider() {

    /**
     * Returns the same list each call; no handlers are rebuilt.
     */
    override fun handlers() = handlers

    /**
     * Swaps argument order from the handlers' (id, data) to sendResult's (data, id). It must stay
     * above handlers, since property initializers run top to bottom and the list captures it.
     */
    private val sendData = { id: String, data: Any? -> methodConnection.sendResult(data, id) }

    /**
     * GetPlayerIdHandler gets a lambda, so callback.getPlayerId() runs on each request, while
     * callback::saveValue and callback::setOrientation are bound to callback here.
     */
    private val handlers = listOf(
        AppCheckHandler(appCheckViewModel),
        ClipboardHandler(callback::saveValue, sendData),
        FirebaseABTestingHandler(
            remoteConfig = remoteConfig,
            trackerHelper = trackerHelper,
            sendData = sendData
        ),
        GetDevInfoHandler(appConfig, callback, sendData),
        NotificationStatusHandler(
            methodConnection = methodConnection,
            notificationManager = notificationManager
        ),
        GetPlayerIdHandler(
            getPlayerId = { callback.getPlayerId() },
            sendData = sendData
        ),
        TrueResponseHandler(sendData),
        RequestOrientationHandler(callback::setOrientation, sendData),
        CurrentPathHandler(cyriTraViewModel),
        EnabledStateHandler(callback, methodConnection),
        VibrationHandler(vibrator),
        ReloadAssetsHandler(webViewAssetsViewModel)
    )
}
