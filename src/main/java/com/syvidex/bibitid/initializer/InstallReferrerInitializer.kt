/*
 * Starts an Install Referrer connection and sets up the AppsFlyer SDK at app startup. initialize
 * builds the referrer client, stores it in referrerClient and connects it with the lazily created
 * listener. The listener's setup callback logs the response and closes that same client.
 * initialize then sets up AppsFlyer from the injected BibitAppsFlyer's key, branded link and
 * conversion listener, and sends incoming deep links to BibitActivity through openDeepLink.
 */
package com.syvidex.bibitid.initializer

import android.app.Application
import android.content.Context
import android.content.Intent
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse.OK
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE
import com.android.installreferrer.api.InstallReferrerStateListener
import com.appsflyer.AppsFlyerLib
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.core.initializer.AsyncInitializer
import com.syvidex.libs.appsflyer.BibitAppsFlyer
import kotlin.Unit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

internal abstract class InstallReferrerInitializer : AsyncInitializer<Unit>(), KoinComponent {

    /**
     * Resolved from Koin on its first use inside initialize, so Koin must already be started when
     * initialize runs.
     */
    private val bibitAppsFlyer: BibitAppsFlyer by inject()

    override suspend fun initialize(context: Context) {

        // Start Referral Client
        referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient?.startConnection(listener)

        // If the applicationContext is not an Application, AppsFlyer setup is skipped. The
        // referrer connection started above still stays open until its callback ends it.
        val applicationContext: Application = context.applicationContext as? Application ?: return
        bibitAppsFlyer.run {
            val sdkIntent = Intent(applicationContext, BibitActivity::class.java)
            val appsFlyer = AppsFlyerLib.getInstance()
            Timber.d("[APPSFLYER] initialization with devKey -> $devKey")
            // A deep link event whose deepLink is null is ignored. Every other event opens through
            // sdkIntent, which is built once above and reused for each event.
            appsFlyer.subscribeForDeepLink { deepLink ->
                openDeepLink(
                    context = applicationContext.applicationContext,
                    link = deepLink.deepLink ?: return@subscribeForDeepLink,
                    intent = sdkIntent
                )
            }
            Timber.d("[APPSFLYER] branded link -> $brandedLink")
            // The custom domain and the deep link subscription are set before init and start, so
            // they are in place when the SDK starts.
            appsFlyer.setOneLinkCustomDomain(brandedLink)
            appsFlyer.init(devKey, conversionListener.value, applicationContext)
            appsFlyer.start(applicationContext, devKey)
            appsFlyer.setDebugLog(false)
            appsFlyer.setCollectIMEI(false)
            appsFlyer.setCollectAndroidID(false)
        }
    }

    /**
     * Built on first access, which is the startConnection call in initialize, and reused after
     * that.
     */
    private val listener: InstallReferrerStateListener by lazy {
        object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Turns the response code into a label that is used only for the log line. A code
                // not listed falls to the else branch, which logs the same label as
                // DEVELOPER_ERROR.
                val response = when (responseCode) {
                    OK -> {
                        "OK"
                    }
                    DEVELOPER_ERROR -> {
                        "DeveloperError"
                    }
                    SERVICE_DISCONNECTED -> {
                        "ServiceDisconnected"
                    }
                    FEATURE_NOT_SUPPORTED -> {
                        "UnsupportedFeature"
                    }
                    PERMISSION_ERROR -> {
                        "PermissionError"
                    }
                    SERVICE_UNAVAILABLE -> {
                        "UnavailableService"
                    }
                    else -> {
                        "DeveloperError"
                    }
                }

                Timber.d("APPSFLYER finished | response -> $response")
                // Ends the connection for every response code, so no referrer details are read
                // from the client here.
                referrerClient?.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
                Timber.d("APPSFLYER disconnected")
            }
        }
    }
    private var referrerClient: InstallReferrerClient? = null
}
