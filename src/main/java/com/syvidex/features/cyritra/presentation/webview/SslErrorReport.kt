/*
 * Sends an SSL error analytics event when invoked, combining the failing URL and certificate from
 * the SslError with device details, device ID and app version read from the web view client. The
 * separately passed page URL is reported as the portal URL.
 */
package com.syvidex.features.cyritra.presentation.webview

import analytics.SslErrorEvent
import android.net.Uri
import android.net.http.SslError
import device.formatVersion

internal class SslErrorReport(
    private val sslError: SslError?,
    private val client: BibitWebViewClient,
    private val pageUrl: String,
) : () -> Unit {
    override fun invoke() {
        // Each SslError field has a fallback: text becomes empty when the error, its URL or the
        // parsed host is null, and the primary error code becomes -1.
        client.analyticsUseCase.track(
            SslErrorEvent(
                host = sslError?.url?.let { Uri.parse(it).host } ?: "",
                url = sslError?.url ?: "",
                sslCertificate = sslError?.certificate?.toString() ?: "",
                deviceId = client.deviceId,
                deviceModel = client.deviceInfo.deviceModel,
                deviceManufacture = client.deviceInfo.deviceManufacture,
                deviceOsVersionCode = client.deviceInfo.osVersionCode,
                deviceOsVersionNumber = client.deviceInfo.osVersionNumber,
                deviceOsVersionApi = client.deviceInfo.osApiLevel,
                appVersion = formatVersion(client.version),
                sslErrorPrimaryErrorCode = sslError?.primaryError ?: -1,
                portalUrl = pageUrl,
            ),
        )
    }
}
