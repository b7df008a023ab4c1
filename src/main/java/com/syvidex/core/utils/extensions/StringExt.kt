/*
 * String helpers for UI and parsing. They cover clipboard copy with an optional toast, partial
 * masking of sensitive text, and small URL and link checks. Others supply fixed fallbacks for
 * empty or null text and null-safe conversion to JSONObject, numbers or an existing File. Each
 * function works on its receiver alone and shares no state with the others.
 */
package com.syvidex.core.utils.extensions

import android.content.Context
import android.widget.Toast
import com.syvidex.core.utils.BuildUtils
import java.io.File
import org.json.JSONObject

object StringExt {
    fun String.copy(context: Context, message: String? = null) {
        // Sets clipboard
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
        val clip = android.content.ClipData.newPlainText("text", this)
        clipboard?.setPrimaryClip(clip)

        // Displays success message (only if the OS < 13)
        // Skip if message is null
        if (BuildUtils.getOSApiLevel() >= 33) return

        message?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
    }

    fun String.isEmptyOrBlank(): Boolean {
        return this.isEmpty() || this.isBlank()
    }

    /**
     * Keeps the first `from` and last `to` characters and masks the middle, e.g. "ABCDEFGHIJ"
     * gives "AB" + "***" + "FGHIJ". Only letters, digits, '.', ',', '_', '-' and space are masked;
     * other characters such as '@' stay visible.
     */
    fun String?.masking(from: Int = 2, to: Int = 5): String {
        if (this.isNullOrEmpty()) {
            return ""
        }
        val length = this.length
        val mask = "*"
        val reg = "[A-Za-z0-9.,_\\- ]".toRegex()
        // When the text is shorter than from + to, a substring index goes out of range, and the
        // catch masks the whole string instead, e.g. "ABC" becomes "***".
        return try {
            val start = this.substring(0, from)
            val end = this.substring(startIndex = length - to)
            val mid = reg.replace(this.substring(from, length - to), mask)
            "$start$mid$end"
        } catch (e: Exception) {
            this.replace(reg, mask)
        }
    }


    fun String.resolveSpaceInLink(): String {
        // Only spaces are percent-encoded; other characters that are unsafe in a URL are left
        // untouched.
        return this.replace(" ", "%20")
    }

    fun String.isValidHttps(): Boolean {
        return this.startsWith("https://")
    }

    fun String?.getFirstChar(): Char? {
        return if (this.isNullOrEmpty()) {
            null
        } else {
            this.first()
        }
    }

    fun String?.orDefaultErrorMessage(): String {
        return if (this.isNullOrEmpty()) {
            "Gagal memferivikasi biometrik kamu, silahkan gunakan PIN"
        } else {
            this
        }
    }

    fun String?.toDefaultCurrency(): String {
        return if (this.isNullOrEmpty()) {
            "IDR"
        } else this
    }

    @Suppress("SwallowedException")
    fun String?.toJsonObject(): JSONObject {
        // Both a null receiver and unparsable text give a fresh empty JSONObject, so callers never
        // receive null.
        if (this == null) return JSONObject()
        // Falls back to an empty object when parsing fails
        return runCatching {
            JSONObject(this)
        }.getOrNull() ?: JSONObject()
    }

    fun String?.toDoubleOrZero(): Double {
        return if (this.isNullOrEmpty()) {
            0.0
        } else {
            // Non-empty text that is not a number, including blank text, throws
            // NumberFormatException; only null or "" gives 0.0.
            this.toDouble()
        }
    }

    fun String?.toLongOrZero(): Long {
        return if (this.isNullOrEmpty()) {
            0L
        } else {
            this.toLong()
        }
    }

    fun String?.toFile(): File? {
        return this?.let {
            runCatching {
                // Returns a File only when the path already exists, so a missing path and a null
                // receiver both give null.
                File(this).takeIf {
                    it.exists()
                }
            }.getOrNull()
        }
    }
}
