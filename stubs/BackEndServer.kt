// Stands in for the app's back end, which can't be had: a loopback HTTP server (the JDK's
// com.sun.net.httpserver) serving the endpoints that the app's Retrofit APIs call. It keeps the
// data it serves; the environment switch (BaseUrlRepository.setHostApiUrl) points the app at it.
package stubs

import app.whitelist.model.WhitelistUrlsResponse
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.syvidex.datastore.network.model.BaseResponse
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.data.remote.response.PreSignedUploadUrlResponse
import java.net.InetAddress
import java.net.InetSocketAddress

class BackEndServer : AutoCloseable {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @Volatile
    private var whitelist = WhitelistUrlsResponse()

    /** Bytes stored by the PUTs to the pre-signed URLs, by file name. */
    val uploads = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()
    /** How many of the next PUTs to the pre-signed URLs fail (503) without storing anything. */
    val refusedPuts = java.util.concurrent.atomic.AtomicInteger()
    /** OCR jobs started on uploaded files: job id -> file URL. */
    val ocrJobs = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** Biometric enrolments: the public key (Base64 X.509) by device id; the secure key each came with. */
    val biometricKeys = java.util.concurrent.ConcurrentHashMap<String, String>()
    val biometricSecureKeys = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val challenges = java.util.concurrent.ConcurrentHashMap<String, String>()
    /** The web UI release published here (VersionApi's version.json), and its files by path. */
    @Volatile
    var uiVersion: String? = null
    val uiAssets = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    /** The liveness SDK licence key the back end holds (none unless one is set); results of captures
     *  by liveness id, as the SDK vendor reported them; liveness checks left and used per institution. */
    @Volatile
    var livenessLicenseKey: String? = null
    val livenessResults = java.util.concurrent.ConcurrentHashMap<String, app.license.LivenessResultResponse>()
    val institutionQuota = java.util.concurrent.ConcurrentHashMap<Int, app.license.QuotaResponse>()

    val baseUrl: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        // WhitelistedUrlsApi: GET gives the stored whitelist in the app's envelope; PUT replaces it.
        server.createContext("/whitelist-urls") { exchange ->
            when (exchange.requestMethod) {
                "GET" -> respond(exchange, 200, BaseResponse(message = "ok", data = whitelist))
                "PUT" -> {
                    whitelist = exchange.requestBody.reader().use { gson.fromJson(it, WhitelistUrlsResponse::class.java) }
                    respond(exchange, 200, BaseResponse(message = "saved", data = whitelist))
                }
                else -> respond(exchange, 405, BaseResponse(message = "method not allowed", error = "METHOD", data = null))
            }
        }
        // AwsApiService.requestPreSignedUrl: hands out a URL on this server that accepts one PUT.
        server.createContext("/tools/files/uploads") { exchange ->
            val request = exchange.requestBody.reader().use { gson.fromJson(it, GetPreSignedUploadUrlRequest::class.java) }
            val name = "${System.nanoTime()}-${request.name}"
            respond(exchange, 200, BaseResponse(message = "ok", data = PreSignedUploadUrlResponse(
                contentLength = request.contentLength, fileName = name,
                fileUrl = baseUrl + "files/" + name, signedUrl = baseUrl + "s3/" + name)))
        }
        // AwsApiService.triggerOcr: starts reading an uploaded file (form field file_url); the job is kept in `ocrJobs`.
        server.createContext("/tools/files/ocr") { exchange ->
            val fileUrl = java.net.URLDecoder.decode(exchange.requestBody.reader().readText().substringAfter("file_url=").substringBefore('&'), "UTF-8")
            if (!uploads.containsKey(fileUrl.substringAfterLast("/"))) return@createContext respond(exchange, 404, BaseResponse(message = "file not uploaded", error = "NOT_FOUND", data = null))
            val job = "ocr-${ocrJobs.size + 1}"
            ocrJobs[job] = fileUrl
            respond(exchange, 200, BaseResponse(message = "ok", data = com.syvidex.shared.aws.data.remote.response.TriggerOcrResponse(fileUrl, job)))
        }
        // ImageUploader.uploadFile: the PUT of the bytes to a pre-signed URL, kept in `uploads`.
        server.createContext("/s3/") { exchange ->
            val name = exchange.requestURI.path.removePrefix("/s3/")
            if (exchange.requestMethod != "PUT" || name.isEmpty()) return@createContext respond(exchange, 405, "")
            if (refusedPuts.getAndUpdate { if (it > 0) it - 1 else 0 } > 0) return@createContext respond(exchange, 503, "")
            uploads[name] = exchange.requestBody.readBytes()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        // BiometricApi (v2): enrolment keeps the device's public key; a challenge is issued per device
        // token (the device id) and its verification checks the SHA256withRSA signature with that key.
        server.createContext("/auth/biometric/") { exchange ->
            val body = if (exchange.requestMethod == "POST") exchange.requestBody.reader().use { gson.fromJson(it, Map::class.java) } else null
            when (exchange.requestURI.path) {
                "/auth/biometric/enroll" -> {
                    val secureKey = exchange.requestHeaders.getFirst("X-Secure-Key").orEmpty()
                    val device = body?.get("device_id") as? String
                    val key = body?.get("public_key") as? String
                    if (secureKey.isEmpty() || device.isNullOrEmpty() || key.isNullOrEmpty()) return@createContext respond(exchange, 401, BaseResponse(message = "not allowed", error = "UNAUTHORIZED", data = null))
                    biometricKeys[device] = key
                    biometricSecureKeys[device] = secureKey
                    respond(exchange, 200, BaseResponse(message = "enrolled", data = mapOf("device_id" to device)))
                }
                "/auth/biometric/challenge" -> {
                    val device = exchange.requestURI.query?.split("&")?.firstOrNull { it.startsWith("device_token=") }?.removePrefix("device_token=")
                    if (device == null || !biometricKeys.containsKey(device)) return@createContext respond(exchange, 404, BaseResponse(message = "not enrolled", error = "NOT_ENROLLED", data = null))
                    val challenge = java.util.UUID.randomUUID().toString()
                    challenges[device] = challenge
                    respond(exchange, 200, BaseResponse(message = "ok", data = mapOf("challenge" to challenge)))
                }
                "/auth/biometric/challenge/verify" -> {
                    val device = body?.get("device_token") as? String
                    val challenge = device?.let { challenges.remove(it) }
                    val verified = challenge != null && runCatching {
                        val key = java.security.KeyFactory.getInstance("RSA").generatePublic(
                            java.security.spec.X509EncodedKeySpec(java.util.Base64.getMimeDecoder().decode(biometricKeys[device])))
                        java.security.Signature.getInstance("SHA256withRSA").run {
                            initVerify(key)
                            update(challenge.toByteArray())
                            verify(java.util.Base64.getMimeDecoder().decode(body["key"] as String))
                        }
                    }.getOrDefault(false)
                    if (verified) respond(exchange, 200, BaseResponse(message = "verified", data = mapOf("device_token" to device)))
                    else respond(exchange, 401, BaseResponse(message = "signature not valid", error = "INVALID_SIGNATURE", data = null))
                }
                else -> respond(exchange, 404, "")
            }
        }
        // VersionApi.fetchVersion: the published web UI release, in the app's envelope.
        // IndividualLivenessApi: the licence key and a capture's result.
        server.createContext("/liveness/") { exchange -> serveLiveness(exchange, exchange.requestURI.path.removePrefix("/liveness/"), null) }
        // InstitutionLivenessService: the same per institution; each result fetched uses one check of its quota.
        server.createContext("/institutions/") { exchange ->
            val parts = exchange.requestURI.path.removePrefix("/institutions/").split("/")
            val id = parts.getOrNull(0)?.toIntOrNull()
            if (id == null || parts.getOrNull(1) != "liveness") return@createContext respond(exchange, 404, "")
            serveLiveness(exchange, parts.drop(2).joinToString("/"), id)
        }
        server.createContext("/version.json") { exchange ->
            val version = uiVersion ?: return@createContext respond(exchange, 404, BaseResponse(message = "no release", error = "NOT_FOUND", data = null))
            respond(exchange, 200, BaseResponse(message = "ok", data = null, version = "bibit-ui@$version"))
        }
        // UrlApi.fetchUrl: the web UI's files (scripts, styles, fonts) by path.
        server.createContext("/ui/") { exchange ->
            val bytes = uiAssets[exchange.requestURI.path.removePrefix("/ui/")] ?: return@createContext respond(exchange, 404, "")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // IpApi (pointed here by the IP_LOOKUP_URL setting): "/" answers the caller's public address
        // as plain text, as ipify does; "/?ip=" answers what can be told of that address, as JSON.
        server.createContext("/") { exchange ->
            if (exchange.requestURI.path != "/") return@createContext respond(exchange, 404, "")
            val ip = exchange.requestURI.query?.split("&")?.firstOrNull { it.startsWith("ip=") }?.removePrefix("ip=")
            if (ip == null) {
                val bytes = exchange.remoteAddress.address.hostAddress.toByteArray()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                return@createContext exchange.responseBody.use { it.write(bytes) }
            }
            val address = runCatching { InetAddress.getByName(ip) }.getOrNull()
                ?: return@createContext respond(exchange, 400, mapOf("response_code" to "400", "response_message" to "Invalid IP address"))
            respond(exchange, 200, mapOf(
                "ip" to address.hostAddress, "ip_number" to java.math.BigInteger(1, address.address).toString(),
                "ip_version" to if (address is java.net.Inet4Address) 4 else 6,
                "is_loopback" to address.isLoopbackAddress, "is_private" to address.isSiteLocalAddress,
                "response_code" to "200", "response_message" to "OK"))
        }
        // SsoAuthApi.signInSso: keeps each Google sign-in (token, notification id, device) and opens a
        // session for it, answering the session's token.
        server.createContext("/auth/sso") { exchange ->
            val request = exchange.requestBody.reader().use { gson.fromJson(it, app.sso2.PostSsoRequest::class.java) }
            if (request?.token.isNullOrEmpty()) return@createContext respond(exchange, 400, BaseResponse(message = "token is required", error = "INVALID_TOKEN", data = null))
            val session = java.util.UUID.randomUUID().toString()
            ssoSignIns[session] = request
            respond(exchange, 200, BaseResponse(message = "ok", data = mapOf("access_token" to session, "provider" to request.provider)))
        }
        // PortfolioMemberApi: GET gives a shared portfolio's members (number to state); a POST of
        // {"number"} invites one (state "pending"), as the page does.
        server.createContext("/portfolio/") { exchange ->
            val id = exchange.requestURI.path.removePrefix("/portfolio/").removeSuffix("/shared/members")
            val members = portfolioMembers.getOrPut(id) { java.util.concurrent.ConcurrentHashMap() }
            if (exchange.requestMethod == "POST") {
                val number = exchange.requestBody.reader().use { gson.fromJson(it, Map::class.java) }["number"] as? String
                    ?: return@createContext respond(exchange, 400, BaseResponse(message = "number is required", error = "INVALID", data = null))
                members.putIfAbsent(number, "pending")
            }
            respond(exchange, 200, BaseResponse(message = "ok", data = mapOf("members" to members)))
        }
        // JagoService: the partner bank's account (status, balance, enrolled devices) and the orders
        // placed through it; each order moves the balance by its amount.
        server.createContext("/jago/") { exchange ->
            val body = readJson(exchange)
            synchronized(jago) {
                when (exchange.requestURI.path.removePrefix("/jago/")) {
                    "status" -> respond(exchange, 200, BaseResponse(message = "ok", data = jago.view()))
                    "register" -> {
                        jago.registered = true
                        respond(exchange, 200, BaseResponse(message = "ok", data = mapOf("status" to "REGISTERED",
                            "webViewUrl" to baseUrl + "jago/web/register", "linkStatus" to "LINKED")))
                    }
                    "account" -> jagoRefusal(body, 0.0)?.let { respond(exchange, 400, it) } ?: run {
                        // The device key signs the device id; it is kept under that id, and the
                        // partner's confirmation page is where enrolment continues.
                        val deviceId = runCatching { gson.fromJson(body.get("device_info").asString, com.google.gson.JsonObject::class.java)["DeviceId"].asString }.getOrDefault("")
                        jago.devices[deviceId] = body.get("signed_device_id").asString
                        respond(exchange, 200, BaseResponse(message = "ok", data = jago.view() + ("webview_url" to baseUrl + "jago/web/enroll")))
                    }
                    "piid", "pocket" -> {
                        jago.piid = body.get("piid")?.asString ?: jago.piid
                        respond(exchange, 200, BaseResponse(message = "ok", data = mapOf("authId" to jago.piid,
                            "webViewUrl" to baseUrl + "jago/web/pocket")))
                    }
                    else -> respond(exchange, 404, BaseResponse(message = "not found", error = "NOT_FOUND", data = null))
                }
            }
        }
        server.createContext("/orders/") { exchange ->
            val body = readJson(exchange)
            val path = exchange.requestURI.path.removePrefix("/orders/")
            // A header-signed order (JagoRepository.signedOrderBuy, ...) carries the signed device id as a header.
            exchange.requestHeaders.getFirst("X-Device-Sign")?.let { if (!body.has("signed_device_id")) body.addProperty("signed_device_id", it) }
            // Sells pay into the account; buys, top-ups, gift cards, carts and stamp duty pay out.
            val sign = if (path.endsWith("sell")) 1 else -1
            val amount = body.get("amount")?.asDouble ?: 0.0
            synchronized(jago) {
                jagoRefusal(body, if (sign < 0) amount else 0.0)?.let { return@createContext respond(exchange, 400, it) }
                jago.balance += sign * amount
                val invoice = "INV-${jago.orders.size + 1}"
                jago.orders += mapOf("invoice_id" to invoice, "path" to path, "amount" to amount)
                val detail = mapOf("webview_url" to baseUrl + "jago/web/$invoice", "webviewUrl" to baseUrl + "jago/web/$invoice")
                respond(exchange, 200, BaseResponse(message = "ok", data = mapOf("invoice_id" to invoice,
                    "amount" to amount, "balance" to jago.balance, "payment_detail" to detail, "payment" to mapOf("payment_detail" to detail),
                    "webview_url" to detail["webview_url"])))
            }
        }
        server.start()
    }

    /** The Google sign-ins received, by the session token answered. */
    val ssoSignIns = java.util.concurrent.ConcurrentHashMap<String, app.sso2.PostSsoRequest>()

    /** Shared portfolios' members: portfolio id to (phone number to "pending" or "accept"). */
    val portfolioMembers = java.util.concurrent.ConcurrentHashMap<String, MutableMap<String, String>>()
    /** The partner-bank account that the Jago endpoints keep. */
    class JagoAccount(var registered: Boolean = false, var balance: Double = 0.0, var piid: String = "") {
        val devices = java.util.concurrent.ConcurrentHashMap<String, String>()
        val orders = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any>>()
        fun view() = mapOf("status" to if (registered) "REGISTERED" else "UNREGISTERED", "balance" to balance)
    }

    val jago = JagoAccount()

    private fun readJson(exchange: HttpExchange): com.google.gson.JsonObject =
        exchange.requestBody.reader().use { gson.fromJson(it, com.google.gson.JsonObject::class.java) } ?: com.google.gson.JsonObject()

    /** The error a refused partner-bank request answers, or null when it may go on. */
    private fun jagoRefusal(body: com.google.gson.JsonObject, debit: Double): Map<String, Any>? = when {
        !jago.registered -> mapOf("code" to 400, "type" to "JAGO_NOT_REGISTERED", "message" to "Akun Jago belum terdaftar")
        body.get("signed_device_id")?.asString.isNullOrEmpty() -> mapOf("code" to 400, "type" to "DEVICE_NOT_SIGNED", "message" to "Perangkat belum terdaftar")
        debit > jago.balance -> mapOf("code" to 400, "type" to "INSUFFICIENT_BALANCE", "message" to "Saldo tidak cukup",
            "errors" to mapOf("sender" to mapOf("msg" to "Saldo tidak cukup")))
        else -> null
    }

    private fun serveLiveness(exchange: HttpExchange, action: String, institutionId: Int?) {
        when (action) {
            "license" -> respond(exchange, 200, BaseResponse(message = "ok", data = app.license.LicenseKeyResponse("liveness", livenessLicenseKey)))
            "result" -> {
                val id = exchange.requestBody.reader().use { gson.fromJson(it, Map::class.java) }?.get("liveness_id") as? String
                val result = id?.let { livenessResults[it] }
                    ?: return respond(exchange, 404, BaseResponse(message = "liveness result not found", error = "NOT_FOUND", data = null))
                if (institutionId == null) return respond(exchange, 200, BaseResponse(message = "ok", data = result))
                var quota: app.license.QuotaResponse? = null
                institutionQuota.computeIfPresent(institutionId) { _, q ->
                    if ((q.remain ?: 0) <= 0) q else app.license.QuotaResponse(q.remain!! - 1, (q.usage ?: 0) + 1).also { quota = it }
                }
                if (quota == null) return respond(exchange, 403, BaseResponse(message = "no liveness quota left", error = "QUOTA", data = null))
                respond(exchange, 200, BaseResponse(message = "ok", data = result.copy(quota = quota)))
            }
            else -> respond(exchange, 404, "")
        }
    }

    private fun respond(exchange: HttpExchange, code: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
