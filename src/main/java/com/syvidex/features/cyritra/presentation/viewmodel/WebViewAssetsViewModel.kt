package com.syvidex.features.cyritra.presentation.viewmodel

import android.webkit.WebResourceResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.features.cyritra.model.CachedAsset
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.Event
import com.syvidex.core.utils.asEvent
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.cyritra.domain.CacheWebViewAssetsUseCase
import com.syvidex.features.cyritra.presentation.webview.BaseUrl
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import analytics.WebViewAssetsCachedEvent

class WebViewAssetsViewModel constructor(
    val webViewAssetsUseCase: CacheWebViewAssetsUseCase,
    private val analyticsUseCase: FirebaseAnalyticsUseCase
) : BaseViewModel() {
    private var initiated = false
    private val pendingDownloadedFiles: MutableList<String> by lazy { mutableListOf<String>() }

    val assetsEvent = MutableLiveData<Event<BaseUrl>>()

    /**
     * check cache for locally cached asset first before going over request
     */
    fun shouldInterceptRequest(
        url: String,
        isFlagEnabled: Boolean,
        shouldDraftToCache: Boolean,
        default: () -> WebResourceResponse?,
        dispatcher: CoroutineDispatcher = DispatchersUtils.IO,
        generateResponse: (cachedAsset: CachedAsset) -> WebResourceResponse?
    ): WebResourceResponse? {
        var response: WebResourceResponse? = null
        when {
            isFlagEnabled && shouldDraftToCache -> {
                // runBlocking holds the calling thread until the cache lookup returns, because
                // shouldInterceptRequest must hand back a response synchronously.
                val cachedAsset = runBlocking {
                    webViewAssetsUseCase.loadCachedAsset(url)
                }
                response = if (cachedAsset != null) {
                    //we check whether loadCachedAsset got the asset to serve
                    //if runCatching returns an exception so we do redirect the original request
                    runCatching {
                        // A throwing generateResponse is treated like a null result, so the
                        // request falls through to default instead of failing.
                        generateResponse.invoke(cachedAsset)
                    }.getOrNull() ?: default.invoke()
                } else {
                    //if loadCachedAsset got nothing so we do redirect the original request
                    draftToCache(url, dispatcher)
                    default.invoke()
                }
            }
            else -> {
                // serve the original request and queue the url to be cached later
                response = default.invoke()
                // With the flag off, or on a miss path, the URL is still queued whenever
                // shouldDraftToCache is set, so the cache fills for a later load.
                if (shouldDraftToCache) {
                    draftToCache(url, dispatcher)
                }
            }
        }

        return response
    }

    private fun draftToCache(url: String?, dispatcher: CoroutineDispatcher) {
        // The add runs on dispatcher, so several intercepted requests may append to the plain
        // mutable list from different threads.
        viewModelScope.launch(dispatcher) {
            try {
                url?.let {
                    pendingDownloadedFiles.add(it)
                }
            } catch (ex: Exception) {
                Timber.e(Exception("[CacheWebView] failed to draftToCache ${ex.message}"))
            }
        }
    }


    /**
     * stores any pending non cached assets to the cache engine
     * */
    fun stopCacheAssets(dispatcher: CoroutineDispatcher = DispatchersUtils.IO) {
        // This is the same list instance, not a copy; clearing it below also empties
        // pendingDownloadedFiles.
        val urls = pendingDownloadedFiles
        if (urls.isEmpty()) {
            // The analytics event is logged even when nothing was pending.
            analyticsUseCase.logEvent(
                WebViewAssetsCachedEvent()
            )
        } else {
            viewModelScope.launch(dispatcher) {
                // The array snapshot is taken when the coroutine starts, so URLs queued after that
                // are not cached in this pass.
                // caches every pending url (CacheAssetsCollector)
                WebViewAssetsFlow(flowOf(urls.toTypedArray<String?>()), this@WebViewAssetsViewModel)
                    .collectLatest {
                        try {
                            // The clear runs after caching, so URLs added while caching was in
                            // progress are dropped without being cached.
                            urls.clear()
                            analyticsUseCase.logEvent(
                                WebViewAssetsCachedEvent()
                            )
                        } catch (ex: Exception) {
                            Timber.e(Exception("[CacheWebView] failed to stopCacheAssets ${ex.message}"))
                        }
                    }
            }
        }
    }


    /**
     * loads the initial web view urls and publishes them to [assetsEvent],
     * ignoring further calls until a result has arrived
     * */
    fun loadAssets(
        dispatcher: CoroutineDispatcher
    ) {
        // Repeated calls are ignored while the flag is set; it only resets when the flow emits, so
        // a flow that never emits blocks later calls.
        if (initiated) return

        initiated = true
        viewModelScope.launch(dispatcher) {
            webViewAssetsUseCase.generateWebViewInitiationLoad()
                .collectLatest { newUrl ->
                    assetsEvent.value = newUrl.asEvent()
                    // Reset on each emission, so a new call is accepted as soon as the first URL
                    // arrives.
                    initiated = false
                }
        }
    }

    private fun loadCachedAsset(url: String?): CachedAsset? {
        return runBlocking {
            webViewAssetsUseCase.loadCachedAsset(url)
        }
    }
}
