/*
 * Routes incoming deep-link intents either to a native navigation callback as a JSON object or to
 * a URL-loading callback. Until handleUnhandledIntent is first called, handleDeepLink loads listed
 * http(s) links at once and queues every other intent. That first call sets ready and replays the
 * queue. Once ready, each new intent's Uri is rewritten by nativeNavigateOrLoadUrl and mapped to a
 * pathname by resolveUriPath. It is then sent with its query and any state stored through
 * setSavedState, which is dropped after each navigation or load.
 */
package com.syvidex.route.deeplink

import android.content.Intent
import android.net.Uri
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.constants.UrlConstant
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.concurrent.CopyOnWriteArrayList
import urlchecker.UrlCheckerUseCase

class DeepLinkHelper(
    private val urlCheckerUseCase: UrlCheckerUseCase,
    private val trackerHelper: TrackerHelper,
    private val appsFlyerHosts: () -> Array<String>,
    private val loadUrl: (url: String) -> Unit,
    private val nativeNavigate: (json: JsonObject) -> Unit,
) {

    /**
     * False until handleUnhandledIntent runs, and decides whether handleDeepLink routes an intent
     * or queues it.
     */
    private var ready = false
    private val pendingIntents = CopyOnWriteArrayList<Intent?>()
    /**
     * Hash of the last intent acted on; an intent with the same hash is skipped, so one intent is
     * not routed twice.
     */
    private var lastIntentHash: Int = 0
    private var savedState: JsonElement? = null

    suspend fun resolveUriPath(uri: Uri): String {
        return when (uri.scheme ?: "") {
            "bibitid" -> {
                val host = uri.host ?: ""
                val path = (uri.path ?: "").let {
                    when (host) {
                        "", in UrlConstant.LIST_HOST_BIBIT_HOME -> ""
                        else -> "/$host"
                    } + it
                }
                path.ifEmpty { "/" }
            }
            else -> {
                val host = uri.host
                // Hosts outside the URL list give an empty path, which leaves the result to the
                // query or to loadUrl.
                if (!urlCheckerUseCase.isUrlListMember(host)) {
                    ""
                } else {
                    val path = if (urlCheckerUseCase.isValidWebUrl(host)) {
                        // the first path segment is left out
                        uri.pathSegments.mapIndexed { i, segment ->
                            if (i == 0) "" else "/$segment"
                        }.joinToString(separator = "")
                    } else {
                        null
                    }
                    path ?: uri.path ?: ""
                }
            }
        }
    }

    suspend fun handleDeepLink(intent: Intent?, reload: Boolean) {
        if (ready) {
            intent ?: return
            if (this.lastIntentHash != intent.hashCode()) {
                this.lastIntentHash = intent.hashCode()
                val uri = intent.data ?: return
                val uriStr = uri.toString()
                if (uriStr.isEmpty()) return
                trackerHelper.trackMessage("[DeepLink] deeplink intent data -> $uri")
                if (uri.host in appsFlyerHosts()) return // ignore appsflyer links
                nativeNavigateOrLoadUrl(uri, reload)
                this.savedState = null
            }
        } else {
            val uri = intent?.data
            if (uri != null) {
                val url = uri.toString()
                // Before ready, only http(s) links to listed hosts skip the queue; all others,
                // null intents included, wait for handleUnhandledIntent.
                if ((url.startsWith("http://") || url.startsWith("https://")) &&
                    urlCheckerUseCase.isUrlListMember(uri.host)
                ) {
                    loadUrl(url)
                    return
                }
            }
            pendingIntents.add(intent)
        }
    }

    suspend fun handleUnhandledIntent(intent: Intent?) {
        if (!ready) {
            this.ready = true
            pendingIntents.add(intent)
            // ready is already true here, so each replayed intent takes the routing branch with
            // reload false.
            pendingIntents.forEach { handleDeepLink(it, false) }
            pendingIntents.clear()
        }
    }

    suspend fun nativeNavigateOrLoadUrl(uri: Uri, reload: Boolean) {
        val uriStr by lazy {
            var path = uri.host?.let { host ->
                val suffix = uri.schemeSpecificPart?.substring(1) ?: ""
                "$uri${suffix.removePrefix("/").removePrefix(host)}".let { url ->
                    when {
                        !suffix.startsWith("//") && suffix.startsWith("/") -> url
                        suffix.isEmpty() -> url
                        suffix.startsWith("/") -> url
                        else -> url.replace("://", ":///")
                    }
                }
            } ?: uri.toString()

            if (path.contains("://")) {
                if (!path.substring(path.indexOf("://") + 3)
                        .startsWith("/")
                ) {
                    path = path.replace("://", ":///")
                }
            } else {
                path = path.replaceFirst("http", "http://")
            }
            path
        }
        val uriData by lazy { Uri.parse(uriStr) }
        if (uriStr.isEmpty()) return

        // Hosts in the email list skip native routing and are loaded as a URL.
        if (urlCheckerUseCase.isEmailListMember(uriData.host)) {
            return loadUrl(uriStr)
        }
        val pathname = resolveUriPath(uriData)
        val search = uriData.encodedQuery ?: ""
        // With neither a pathname nor a query there is nothing to navigate to, so the URL is
        // loaded instead.
        val navData = if (pathname.isEmpty() && search.isEmpty()) {
            null
        } else {
            JsonObject().apply {
                addProperty("pathname", pathname.removeSuffix(search))
                if (search.isNotEmpty()) {
                    // Any "?" inside the query becomes "&", e.g. a=1?b=2 is sent as ?a=1&b=2.
                    addProperty("search", "?" + if (search.contains("?")) search.replace("?", "&") else search)
                }
                if (reload) {
                    add("reload", JsonPrimitive(1))
                }
                savedState?.let { add("state", it) }
            }
        }

        if (navData != null) {
            trackerHelper.trackMessage("[DeepLink] native navigate -> $navData")
            nativeNavigate(navData)
            this.savedState = null
        } else {
            trackerHelper.trackMessage("[DeepLink] load URL -> $uriStr")
            loadUrl(uriStr)
            this.savedState = null
        }
    }

    fun setSavedState(state: JsonElement) {
        this.savedState = state
    }
}
