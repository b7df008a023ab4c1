/*
 * Builds a CTFailureEvent from fixed device details, the current connection type and a description
 * of the result, and hands it to FirebaseAnalyticsUseCase. The c_2 override a is the only entry
 * point, and it reports only for a u_2 result whose host passes isHostLogged. The device id and
 * DeviceInfo2 are fixed at construction, while connectivityType is invoked afresh on every report,
 * so each event carries the connection type at that moment.
 */
package app.network

import appinfo.AnalyticsEventLogger
import appinfo.DeviceInfo2
import com.appmattus.certificatetransparency.B_2
import com.appmattus.certificatetransparency.c_2
import com.appmattus.certificatetransparency.o_2
import com.appmattus.certificatetransparency.t_2
import com.appmattus.certificatetransparency.u_2
import com.syvidex.datastore.network.event.CTFailureEvent
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase

class CertificateFailureReporter(
    private val deviceId: String,
    private val deviceInfo: DeviceInfo2,
    private val connectivityType: () -> AnalyticsEventLogger,
    private val isHostLogged: (String) -> Boolean,
    private val firebaseAnalyticsUseCase: FirebaseAnalyticsUseCase,
) : c_2 {

    override fun a(host: String, result: B_2) {
        // Any other result, or a host that isHostLogged rejects, returns at once without reading
        // device data or logging anything.
        if (result is u_2 && isHostLogged(host)) {
            val deviceModel = deviceInfo.deviceModel
            val deviceManufacture = deviceInfo.deviceManufacture
            val osVersionCode = deviceInfo.osVersionCode
            val osVersionNumber = deviceInfo.osVersionNumber
            val osApiLevel = deviceInfo.osApiLevel
            val connectionType = connectivityType().toString()

            // o_2 and t_2 get fixed text; any other u_2 falls back to its own toString.
            val errorDescription = when (result) {
                is o_2 -> "Failure: Unable to load log servers"
                is t_2 -> "Failure: IOException"
                else -> result.toString()
            }

            val logEvent = CTFailureEvent(
                host = host,
                deviceId = deviceId,
                deviceModel = deviceModel,
                deviceManufacture = deviceManufacture,
                osVersionCode = osVersionCode,
                osVersionNumber = osVersionNumber,
                osApiLevel = osApiLevel,
                connectivityType = connectionType,
                errorDescription = errorDescription,
            )

            firebaseAnalyticsUseCase.logEvent(logEvent)
        }
    }
}
