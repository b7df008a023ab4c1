/*
 * Returns two key strings from native code, loaded on first access.
 */
package com.syvidex.bibitid.utils

object Keys {
    init {
        System.loadLibrary("native-lib")
    }

    external fun oneSignalAppID(): String

    external fun moengageKey(): String
}
