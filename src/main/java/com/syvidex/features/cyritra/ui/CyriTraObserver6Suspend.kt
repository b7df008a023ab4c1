package com.syvidex.features.cyritra.ui

import kotlinx.coroutines.flow.o

/**
 * Reads the environment value from the environment flow; a null value becomes an empty string.
 */
internal class CyriTraObserver6Suspend(private val fragment: CyriTraFragment) {
    suspend operator fun invoke(): String {
        // Callers cannot tell a missing environment from an empty one.
        return fragment.getEnvironmentViewModel().environmentFlow().o().orEmpty()
    }
}
