package com.syvidex.features.security.domain

import android.os.Bundle
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import app.security.event.DeviceUnsecureEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import model.PreferencesKey
import model.UnsecureState
import repository.SecurityRepository
import timber.log.Timber
import java.net.InetSocketAddress
import java.net.Socket

class SecurityUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val rootBeer: Ga.b_2,
    private val rootUseCase: RootDomainMarker,
    private val securityRepository: SecurityRepository,
    private val getUsbState: () -> Bundle,
    private val getSocket: () -> Socket,
    private val getSocketAddress: (Int) -> InetSocketAddress,
    private val isCommonUtilsDetectRoot: () -> Boolean
) {

    fun checkDeviceSecurity(bundle: Bundle?): Flow<Boolean> = flow {
        emit(isRootDetected() || isDebuggerDetected(bundle))
    }

    suspend fun getDeviceSecurityState(): Boolean =
        withContext(DispatchersUtils.IO) {
            isRootDetected() || isDebuggerDetected(getUsbState())
        }

    /**
     * Checks run in order and stop at the first true result: USB state first, then the wireless
     * probe, then the stored flag. The socket probe only runs when USB shows no debugger.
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
        } || SharedPreferencesStore.getBooleanByKey(
            sharedPreferences = securityRepository.securityLocalDataSource.sharedPreferences,
            key = PreferencesKey,
            defaultValue = false
        ).also {
            Timber.d("[Security] Debug - talsec: $it")
        }
    }

    suspend fun isRootDetected(): Boolean =
        withContext(DispatchersUtils.IO) {
            rootUseCase.isRooted() || isCommonUtilsDetectRoot()
        }

    private suspend fun isWirelessDebugConnected(): Boolean =
        withContext(DispatchersUtils.IO) {
            try {
                // use closes the socket on every path, including when connect throws.
                getSocket().use { socket ->
                    // 5555 is the default ADB TCP port
                    socket.connect(getSocketAddress(5555))
                    socket.isConnected
                }
            } catch (e: Exception) {
                false
            }
        }

    suspend fun trackDeviceUnsecureEvent(
        usbState: Bundle?,
        unsecureState: UnsecureState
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
            // This is logged apart from isRooted, which also includes isCommonUtilsDetectRoot, so
            // the event shows which source reported root.
            val isRootedByUseCase = rootUseCase.isRooted()
            val isBlockDebugDetected = securityRepository.fetchBlockDebugDetected()
            analyticsHelper.logDebugEvent(
                DeviceUnsecureEvent(
                    isRooted,
                    isUsbDebuggerDetected,
                    isWirelessDebuggerDetected,
                    isRootedByUseCase,
                    isBlockDebugDetected,
                    unsecureState.deviceId,
                    securityRepository.securityLocalDataSource.getTalsecDetected()
                )
            )
            // The throwable is created only to give the error log a stack trace. It is never
            // thrown.
            Timber.e(Throwable("[Security] device unsecure detected"))
        }
    }
}
