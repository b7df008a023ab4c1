// Stands in for the traceroute library com.synaptictools:traceroute, which is not served: the
// members that TraceRouteService calls. It runs the system `traceroute` where there is one, else
// reports an InetAddress reachability check of the host.
package com.synaptictools.traceroute

import java.net.InetAddress
import java.util.concurrent.TimeUnit

data class TraceRouteResult(val code: Int, val message: String)

class TraceRouteCallback {
    internal var onSuccess: (TraceRouteResult) -> Unit = {}
    internal var onUpdate: (String) -> Unit = {}
    internal var onFailed: (Int, String) -> Unit = { _, _ -> }

    fun success(block: (TraceRouteResult) -> Unit) { onSuccess = block }
    fun update(block: (String) -> Unit) { onUpdate = block }
    fun failed(block: (code: Int, message: String) -> Unit) { onFailed = block }
}

object TraceRoute {
    private var callback = TraceRouteCallback()

    fun setCallback(block: TraceRouteCallback.() -> Unit) {
        callback = TraceRouteCallback().apply(block)
    }

    fun traceroute(host: String): TraceRouteResult {
        val result = try {
            val process = ProcessBuilder("traceroute", "-n", "-q", "1", "-w", "1", "-m", "15", host).redirectErrorStream(true).start()
            val text = process.inputStream.bufferedReader().use { reader ->
                reader.lineSequence().onEach { callback.onUpdate(it) }.joinToString("\n")
            }
            process.waitFor(30, TimeUnit.SECONDS)
            TraceRouteResult(process.exitValue(), text)
        } catch (e: java.io.IOException) {
            // No traceroute program on this host: report whether the host answers at all.
            val start = System.nanoTime()
            val address = InetAddress.getByName(host)
            if (address.isReachable(3000)) {
                TraceRouteResult(0, "1 ${address.hostAddress} ${(System.nanoTime() - start) / 1_000_000} ms")
            } else {
                TraceRouteResult(1, "1 * (${address.hostAddress} not reachable)")
            }
        }
        if (result.code == 0) callback.onSuccess(result) else callback.onFailed(result.code, result.message)
        return result
    }
}
