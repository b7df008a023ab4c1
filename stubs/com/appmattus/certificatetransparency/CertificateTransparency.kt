// Stands in for the certificate-transparency library com.appmattus.certificatetransparency, which
// is not served: the members that the app calls, under the names it calls them by (c_2 the logger,
// B_2 a result, u_2 a failure, o_2/t_2 its kinds). Trust is decided by the platform trust manager
// handed in; for the hosts included with `+host`, a log list that can't be loaded is reported to
// the logger as a failure. SCTs are not verified.
package com.appmattus.certificatetransparency

import com.appmattus.certificatetransparency.loglist.LogListService
import java.io.IOException
import java.net.Socket
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor

/** The result of a host's check. */
abstract class B_2

/** A failed check. */
abstract class u_2 : B_2()

/** The log servers could not be loaded. */
class o_2 : u_2() { override fun toString() = "Failure: Unable to load log servers" }

/** An IOException while checking. */
class t_2(val exception: IOException) : u_2() { override fun toString() = "Failure: IOException $exception" }

/** The logger: hears each host's result. */
interface c_2 {
    fun a(host: String, result: B_2)
}

class CTBuilder internal constructor() {
    private val included = mutableSetOf<String>()
    var logger: c_2? = null
    var logListService: LogListService? = null
    // The library's log-list disk cache: the stand-in loads the list each time, so it keeps none.
    var diskCache: Any? = null

    operator fun String.unaryPlus() { included += pattern(this) }
    operator fun String.unaryMinus() { included -= pattern(this) }

    // A base URL may be given: its host is what is checked.
    private fun pattern(value: String) = value.substringAfter("://").substringBefore('/').substringBefore(':')

    private fun isIncluded(host: String) =
        included.any { it == host || (it.startsWith("*.") && host.endsWith(it.substring(1))) }

    internal fun check(host: String?) {
        if (host == null || !isIncluded(host)) return
        val result: B_2? = try {
            val service = logListService
            if (service == null || runBlocking { service.getLogList() }.isEmpty()) o_2() else null
        } catch (e: IOException) {
            t_2(e)
        } catch (e: Exception) {
            o_2()
        }
        if (result != null) logger?.a(host, result)
    }
}

private class CTTrustManager(private val delegate: X509TrustManager, private val ct: CTBuilder) : X509ExtendedTrustManager() {
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = delegate.checkServerTrusted(chain, authType)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, socket: Socket?) {
        delegate.checkServerTrusted(chain, authType)
        ct.check((socket as? SSLSocket)?.handshakeSession?.peerHost)
    }
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, engine: SSLEngine?) {
        delegate.checkServerTrusted(chain, authType)
        ct.check(engine?.peerHost)
    }
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = delegate.checkClientTrusted(chain, authType)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String, socket: Socket?) = delegate.checkClientTrusted(chain, authType)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String, engine: SSLEngine?) = delegate.checkClientTrusted(chain, authType)
    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
}

fun certificateTransparencyTrustManager(delegate: X509TrustManager, init: CTBuilder.() -> Unit = {}): X509TrustManager =
    CTTrustManager(delegate, CTBuilder().apply(init))

fun certificateTransparencyInterceptor(init: CTBuilder.() -> Unit = {}): Interceptor {
    val ct = CTBuilder().apply(init)
    return Interceptor { chain ->
        ct.check(chain.request().url.host)
        chain.proceed(chain.request())
    }
}

/** The default SSL context's trust now goes through the CT trust manager. */
fun installCertificateTransparencyProvider(init: CTBuilder.() -> Unit = {}) {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    factory.init(null as KeyStore?)
    val platform = factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    val context = javax.net.ssl.SSLContext.getInstance("TLS")
    context.init(null, arrayOf(certificateTransparencyTrustManager(platform, init)), null)
    javax.net.ssl.SSLContext.setDefault(context)
}
