/*
 * Builds the device's state labels: "normal" when neither root nor a debugger is found, otherwise
 * "root" and/or "usb_debug". Every locally stored security state entry is then appended.
 */
package com.syvidex.features.security.domain

import kotlinx.coroutines.coroutineScope

suspend fun SecurityUseCase.getDeviceSecurityState(): ArrayList<String> = coroutineScope {
    val permittedState = arrayListOf<String>()
    val isRooted = isRootDetected()
    val isDebugger = isDebuggerDetected(usbStateProvider.invoke())
    if (!isRooted && !isDebugger) {
        permittedState.add("normal")
    } else {
        if (isRooted) permittedState.add("root")
        if (isDebugger) permittedState.add("usb_debug")
    }
    permittedState.addAll(securityRepository.fetchLocalSecurityState())
    permittedState
}
