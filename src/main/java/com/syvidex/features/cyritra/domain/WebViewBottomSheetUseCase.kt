/*
 * Keeps a stack of open web bottom sheets and builds PostMessage payloads that open or close them.
 * Opening a sheet pushes its model onto the stack. Show and lookup calls match entries by URL with
 * the query removed. closeWebBottomSheet pops the newest entry, onCloseWebBottomSheet removes an
 * entry by id, and onClearWebBottomSheet empties the stack. Every call runs on the default
 * dispatcher, and the mutating calls report caught exceptions through trackerHelper instead of
 * throwing them.
 */
package com.syvidex.features.cyritra.domain

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.model.WebBottomSheetModel
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

class WebViewBottomSheetUseCase constructor(
    private val trackerHelper: TrackerHelper
) {
    /**
     * A copy-on-write list lets readers iterate a stable snapshot while other coroutines change
     * it. The last element counts as the top of the stack.
     */
    private val webBottomSheetStack: CopyOnWriteArrayList<WebBottomSheetModel> by lazy {
        CopyOnWriteArrayList()
    }

    // Drops the query part so sheets are matched by URL without parameters.
    private fun String?.stripQueryParams() = this?.replace(Regex("(.*)\\?.*"), "$1")

    /**
     * The result is add's Boolean on success, or Unit when the add failed and was logged.
     */
    suspend fun onOpenWebBottomSheet(model: WebBottomSheetModel): Any {
        return withContext(DispatchersUtils.default) {
            try {
                webBottomSheetStack.add(model)
            } catch (e: Exception) {
                trackerHelper.trackError("[WebView_Back] failed to onOpenWebBottomSheet -> ${e.message}")
                Unit
            }
        }
    }

    suspend fun showWebBottomSheet(targetUrl: String): PostMessage? {
        return withContext(DispatchersUtils.default) {
            // findLast picks the most recently opened match, so if a URL was opened more than
            // once, the top copy is reopened. With no match the result is null and no message is
            // built.
            val latestOpenedSheet = webBottomSheetStack.findLast {
                it.url.stripQueryParams() == targetUrl.stripQueryParams()
            }

            latestOpenedSheet?.let { model ->
                PostMessage(
                    id = "showBottomSheet",
                    data = mapOf(
                        "state" to "open",
                        "id" to model.id
                    )
                )
            }
        }
    }

    suspend fun isAnyWebBottomSheetOpened(targetUrl: String): Boolean {
        return withContext(DispatchersUtils.default) {
            webBottomSheetStack.any {
                it.url.stripQueryParams() == targetUrl.stripQueryParams()
            }
        }
    }

    suspend fun closeWebBottomSheet(): PostMessage? {
        return withContext(DispatchersUtils.default) {
            var postMessage: PostMessage? = null
            try {
                // An empty stack returns null early and logs nothing.
                val latestOpenedSheet = webBottomSheetStack.lastOrNull() ?: return@withContext null
                webBottomSheetStack.removeLast()

                postMessage = PostMessage(
                    id = "showBottomSheet",
                    data = mapOf(
                        "state" to "close",
                        "id" to latestOpenedSheet.id,
                        "popupTo" to latestOpenedSheet.popupTo
                    )
                )
            } catch (e: Exception) {
                trackerHelper.trackError("[WebView_Back] failed to closeWebBottomSheet -> ${e.message}")
            }
            // Stays null if building the message or removing the entry threw.
            postMessage
        }
    }

    suspend fun onCloseWebBottomSheet(id: String): Any {
        return withContext(DispatchersUtils.default) {
            try {
                // find returns the oldest entry with this id. With no match, remove(null) finds
                // nothing and returns false.
                val latestOpenedSheet = webBottomSheetStack.find {
                    it.id == id
                }
                webBottomSheetStack.remove(latestOpenedSheet)
            } catch (e: Exception) {
                trackerHelper.trackError("[WebView_Back] failed to onCloseWebBottomSheet -> ${e.message}")
                Unit
            }
        }
    }

    /**
     * Returns Unit whether clearing succeeded or failed.
     */
    suspend fun onClearWebBottomSheet() {
        withContext(DispatchersUtils.default) {
            try {
                webBottomSheetStack.clear()
            } catch (e: Exception) {
                trackerHelper.trackError("[WebView_Back] failed to onClearWebBottomSheet -> ${e.message}")
            }
        }
    }
}
