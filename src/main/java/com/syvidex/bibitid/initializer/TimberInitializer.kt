package com.syvidex.bibitid.initializer

import android.content.Context
import com.syvidex.core.initializer.AsyncInitializer
import com.syvidex.core.initializer.BaseInitializer
import kotlin.Unit
import kotlin.reflect.KClass

/**
 * Declares no dependencies, so other initializers can list it without forcing any startup order.
 */
internal class TimberInitializer : AsyncInitializer<Unit>() {
    override suspend fun initialize(context: Context) {
        // Nothing to initialize
    }

    override fun dependencies(): List<KClass<out BaseInitializer<*>>> {
        return emptyList()
    }
}
