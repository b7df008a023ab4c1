/*
 * When the SSL pinning config enables certificate transparency, this installs a transparency
 * provider that checks the app's API hosts and reports failures. The Koin dependencies are
 * injected lazily, so each is first resolved inside initializeObject. The host set starts from the
 * URL list and the base API URL. The config's excluded hosts are then removed and its included
 * hosts added. A CertificateException during setup goes to the tracker, and other exceptions
 * propagate to the caller.
 */
package com.syvidex.bibitid.initializer

import appinfo.AnalyticsEventLogger
import android.content.Context
import baseurl.AppConfigProvider
import com.appmattus.certificatetransparency.installCertificateTransparencyProvider
import com.appmattus.certificatetransparency.loglist.LogListDataSourceFactory
import com.syvidex.core.initializer.AsyncInitializer
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import app.network.CertificateFailureReporter
import com.syvidex.shared.session.domain.DeviceIdUseCase
import java.security.cert.CertificateException
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import repository.SslPinningRepository

abstract class CertificateTransparencyInitializer: AsyncInitializer<Unit>(), KoinComponent  {

    private val certificateStore by inject<AnalyticsEventLogger>()
    private val bibitIdDomain by inject<AppConfigProvider>()
    private val analyticsDomain by inject<FirebaseAnalyticsUseCase>()
    private val tracker by inject<TrackerHelper>()
    private val tokenProvider: SslPinningRepository by inject()

    override suspend fun initializeObject(context: Context) {
        val sslConfig = tokenProvider.getSslPinningConfig()
        // With the flag off, nothing is installed and the method returns right away.
        if (!sslConfig.isCtEnabled()) return
        try {
            val baseUrl = bibitIdDomain.getBaseApiUrl()
            val deviceId = get<DeviceIdUseCase>().getDeviceId()
            val baseUrls = bibitIdDomain.listUrlBibit()
            installCertificateTransparencyProvider {
                logger = CertificateFailureReporter(
                    deviceId = deviceId,
                    deviceInfo = get(),
                    connectivityType = {
                        get<AnalyticsEventLogger>()
                    },
                    isHostLogged = { host ->
                        host in baseUrls ||
                                baseUrl.contains(host) ||
                                sslConfig.loggedHosts.contains(host)
                    },
                    firebaseAnalyticsUseCase = analyticsDomain
                )

                // Nulls are dropped before the hosts are added, but isHostLogged still checks the
                // unfiltered list.
                baseUrls.filterNotNull().forEach {
                    +it
                }
                +baseUrl
                // Exclusions run after the base hosts are added, and the included hosts run last.
                sslConfig.excludedHosts.forEach {
                    -it
                }
                sslConfig.includedHosts.forEach {
                    +it
                }
                // The log list comes from the configured base URL through the named OkHttpClient,
                // which is resolved from Koin only when the lambda is called.
                logListService = LogListDataSourceFactory.createLogListService(
                    baseUrl = sslConfig.ctGStaticBaseUrl,
                    okHttpClient = {
                        get<OkHttpClient>(named("CERTIFICATE_TRANSPARENCY_CLIENT"))
                    },
                    diskCache = diskCache
                )
            }
        } catch (e: CertificateException) {
            // If the exception has no message, toString() sends the text "null".
            tracker.trackMessage(e.message.toString())
            tracker.trackError("[CertificateTransparency]", e)
        }
    }
}
