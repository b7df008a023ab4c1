package com.syvidex.features.security.domain

import android.os.Bundle
import com.scottyab.rootbeer.RootBeer
import com.syvidex.features.security.model.ThirdTalsecKey
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import app.security.event.DeviceUnsecureEvent
import repository.SecurityRepository
import security.config.SecurityStatus
import timber.log.Timber
import java.net.InetSocketAddress
import java.net.Socket

/**
 * The device-security checks; checkDeviceSecurity, getDeviceSecurityState, isRootDetected and
 * isWirelessDebugConnected are its extension files. The platform calls come in as lambdas.
 */
class SecurityUseCase(
    internal val analyticsHelper: AnalyticsHelper,
    internal val rootBeer: RootBeer,
    internal val rootUseCase: RootUseCase,
    internal val securityRepository: SecurityRepository,
    internal val usbStateProvider: () -> Bundle?,
    internal val socketProvider: () -> Socket,
    internal val socketAddressProvider: (Int) -> InetSocketAddress,
    internal val commonUtilsDetectRootProvider: () -> Boolean
) {

    /**
     * Checks run in order and stop at the first true result: USB state first, then the wireless
     * probe, then the flag the RASP SDK stored.
     */
    suspend fun isDebuggerDetected(bundle: Bundle?): Boolean {
        // A null bundle counts as no USB debugger. ADB must be enabled and USB connected; either
        // alone is false.
        return ((bundle?.let { usbState ->
            usbState.getBoolean("adb") &&
                    usbState.getBoolean("connected")
        } ?: false).also {
            Timber.d("[Security] Debug - usb: $it")
        }) || isWirelessDebugConnected().also {
            Timber.d("[Security] Debug - wireless: $it")
        } || (ThirdTalsecKey.key in securityRepository.fetchLocalSecurityState()).also {
            Timber.d("[Security] Debug - talsec: $it")
        }
    }

    /** The states the page is told (`security_status`): see getDeviceSecurityState. */
    suspend fun getSecurityStatus(): List<String> = getDeviceSecurityState()

    suspend fun trackDeviceUnsecureEvent(
        usbState: Bundle?,
        unsecureState: SecurityStatus
    ) {
        // Secure states log nothing. The checks below run only for an unsecure report.
        if (!unsecureState.secure) {
            val isRooted = isRootDetected()
            // This repeats the USB rule in isDebuggerDetected, so logged values match the
            // detection result.
            val isUsbDebuggerDetected = usbState?.let { bundle ->
                bundle.getBoolean("adb") &&
                        bundle.getBoolean("connected")
            } ?: false
            val isWirelessDebuggerDetected = isWirelessDebugConnected()
            analyticsHelper.logDebugEvent(
                DeviceUnsecureEvent(
                    isRooted,
                    isUsbDebuggerDetected,
                    isWirelessDebuggerDetected,
                    rootUseCase.isBlockRoot(),
                    securityRepository.fetchBlockDebugDetected(),
                    unsecureState.message,
                    securityRepository.fetchLocalSecurityState()
                )
            )
            // The throwable is created only to give the error log a stack trace. It is never
            // thrown.
            Timber.e(Throwable("[Security] device unsecure detected"))
        }
    }
}
