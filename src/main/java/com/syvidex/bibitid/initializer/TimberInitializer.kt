/*
 * Defines an initializer whose initialize does no work and whose dependency list is empty.
 */
package com.syvidex.bibitid.initializer

import android.content.Context
import com.syvidex.core.initializer.AsyncInitializer
import com.syvidex.core.initializer.BaseInitializer
import kotlin.Unit

internal class TimberInitializer : AsyncInitializer<Unit>() {
    override suspend fun initialize(context: Context) {
        // Nothing to initialize
    }

    override fun dependencies(): List<Class<out BaseInitializer<*>>> {
        return emptyList()
    }
}
