/*
 * Probes each default ADB port concurrently on the IO dispatcher. A port that accepts a TCP
 * connection within 50 ms counts as a sign of wireless debugging. Every probe is awaited before
 * the combined result is returned.
 */
package com.syvidex.features.security.domain

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.security.utils.SecurityConstant
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

suspend fun SecurityUseCase.isWirelessDebugConnected() = coroutineScope {
    var isWirelessConnected = false
    SecurityConstant.getPortAdbDefault().map { port ->
        async(
            context = DispatchersUtils.IO
        ) {
            // A probe that starts after another has succeeded reads this shared flag and skips its
            // own connection attempt.
            if (!isWirelessConnected) {
                try {
                    val socket = socketProvider.invoke()
                    socket.connect(socketAddressProvider.invoke(port), 50)
                    socket.close()
                    isWirelessConnected = true
                    Timber.d("[Security] Debug: wireless adb on port $port")
                    true
                } catch (e: Exception) {
                    // A refused, timed-out or otherwise failing connection counts as a closed
                    // port.
                    false
                }
            } else {
                // another port has already been found open
                true
            }
        }
    }.forEach {
        if (it.await()) isWirelessConnected = true
    }
    isWirelessConnected
}
