/*
 * Loads a web view asset by path through UrlApi on the IO dispatcher and returns its body as a
 * stream. It returns null when the response is unsuccessful, has no body, or the call throws.
 */
package com.syvidex.features.cyritra.data.remote.datasource

import version.api.UrlApi
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import java.io.InputStream

class WebViewAssetsRemoteDataSource(
    private val service: Deferred<UrlApi>,
    private val trackerHelper: TrackerHelper,
) {

    suspend fun load(assetPath: String): InputStream? = withContext(context = DispatchersUtils.IO) {
        try {
            val x = service.await().fetchUrl(assetPath).let {
                if (it.isSuccessful) {
                    it.body()?.source()?.inputStream()
                } else null
            }
            x
        } catch (e: Exception) {
            // The error is reported to the tracker with the asset path and the exception message
            // before null is returned.
            trackerHelper.trackError("[CacheWebView] failed to load asset from $assetPath -> ${e.message}")
            null
        }
    }

}
