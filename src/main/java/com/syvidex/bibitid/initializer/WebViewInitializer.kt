/*
 * Prepares WebView at startup. On API 28 and above, a non-main process gets its own WebView data
 * directory, and debuggable builds turn on web contents debugging.
 */
package com.syvidex.bibitid.initializer

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.webkit.WebView
import com.syvidex.core.initializer.AsyncInitializer
import com.syvidex.core.initializer.BaseInitializer
import com.syvidex.core.utils.DispatchersUtils
import kotlin.Unit
import kotlinx.coroutines.withContext

internal class WebViewInitializer : AsyncInitializer<Unit>() {
    override suspend fun initialize(context: Context) {
        // Setting data directory suffix
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P  &&
            context.packageName != Application.getProcessName()
        ) {
            // Application.getProcessName needs API 28, hence the SDK check first. The main
            // process, whose name equals the package name, keeps the default directory.
            WebView.setDataDirectorySuffix(Application.getProcessName())
        }

        val debugFlag = context.applicationInfo.flags
        if (debugFlag and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            // The debugging switch runs on the main dispatcher.
            withContext(DispatchersUtils.main) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
    }

    override fun dependencies(): List<Class<out BaseInitializer<*>>> {
        return emptyList()
    }
}
