/*
 * Returns, on each call, a new map of two fixed label entries.
 */
package com.syvidex.features.appcheck.ui.observer

internal object TokenChangedData : () -> Map<String, String> {

    override fun invoke(): Map<String, String> {
        return mapOf(
            Pair("activity", "onAppCheckTokenChanged"),
            Pair("result", "AVAILABLE!")
        )
    }
}
