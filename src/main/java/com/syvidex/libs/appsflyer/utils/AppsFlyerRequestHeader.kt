/*
 * Builds a new header map on each call with the fixed platform name and the device SDK level. It
 * also adds an installation id from a Koin-provided DeviceIdUseCase and the string bound in Koin
 * under the APPSFLYER_ID qualifier.
 */
package com.syvidex.libs.appsflyer.utils

import android.os.Build
import com.syvidex.libs.appsflyer.utils.constants.AppsflyerConstant
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import com.syvidex.shared.session.domain.DeviceIdUseCase

object AppsFlyerRequestHeader : KoinComponent {
    private const val HEADER_KEY_X_GAID = "X-GAID"
    private const val HEADER_KEY_X_APPSFLYER_ID = "X-AppsFlyer-ID"
    private const val HEADER_KEY_X_PLATFORM = "X-Platform"
    private const val HEADER_KEY_X_PLATFORM_VERSION = "X-Platform-Version"

    /**
     * Get Request Header -
     * @return HashMap
     */
    suspend fun getRequestHeader(): HashMap<String, String> {
        val headers: HashMap<String, String> = hashMapOf()
        val platform = "android"

        headers[HEADER_KEY_X_PLATFORM] = platform

        // The SDK level is sent as a decimal string, for example "33".
        headers[HEADER_KEY_X_PLATFORM_VERSION] = Build.VERSION.SDK_INT.toString()

        headers[HEADER_KEY_X_GAID] = getKoin().get<DeviceIdUseCase>().getInstallationId()
        // Resolves a String registered with the APPSFLYER_ID qualifier; Koin throws if no such
        // definition exists.
        headers[HEADER_KEY_X_APPSFLYER_ID] = getKoin().get(named(AppsflyerConstant.APPSFLYER_ID))

        return headers
    }
}
