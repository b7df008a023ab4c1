/*
 * Holds a String check that returns false for any receiver.
 */
package com.syvidex.core.utils.extensions

object BaseUrlExt {
    fun String.isLocalhostAndDebuggable(): Boolean {
        return false
    }
}
