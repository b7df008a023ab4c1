/*
 * Decodes NO_WRAP Base64 text and reads the resulting bytes as UTF-8.
 */
package com.syvidex.bibitid.utils

import android.util.Base64

object Base64Utils {

    fun decodeToString(encodedString: String): String {
        val decodedValue: ByteArray = Base64.decode(encodedString, Base64.NO_WRAP)
        return String(decodedValue, Charsets.UTF_8)
    }
}
