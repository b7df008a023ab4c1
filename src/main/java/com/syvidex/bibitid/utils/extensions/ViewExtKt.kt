/*
 * Small extensions: null-to-default helpers for numbers, Intents and JSON, string parsing and
 * masking, view visibility, toast, snackbar, Crashlytics logging, and Paris button styling.
 */
@file:JvmName("ViewExtKt")

package com.syvidex.bibitid.utils.extensions

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.airbnb.paris.extensions.style
import com.syvidex.bibitid.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import org.json.JSONException
import org.json.JSONObject

fun String.isEmptyOrBlank(): Boolean {
    return isEmpty() || isBlank()
}

fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

fun Int?.orZero(): Int {
    return this ?: 0
}

fun Long?.orZero(): Long {
    return this ?: 0
}

fun Double?.orZero(): Double {
    return this ?: 0.0
}

fun Int?.convertIntToString(): String {
    return this?.toString() ?: "0"
}

fun String?.convertStringToDouble(): Double {
    return if (this.isNullOrEmpty()) 0.0 else this.toDouble()
}

fun String?.convertStringToLong(): Long {
    // Null or empty gives 0; non-numeric text makes toLong throw NumberFormatException.
    return if (this.isNullOrEmpty()) 0L else this.toLong()
}

fun String?.masking(
    from: Int = 2,
    to: Int = 5
): String {
    if (this == null || this.isEmpty()) return ""
    val length = this.length
    val re = """[A-Za-z0-9.,_\- ]""".toRegex()
    try {
        // Keeps the first `from` and last `to` characters and masks the middle. For example,
        // "ABCDEFGHIJ" with the defaults gives "AB***FGHIJ". Characters outside the regex class
        // stay visible.
        return this.substring(0, from) +
                re.replace(
                    this.substring(
                        from,
                        length - to
                    ), "*"
                ) +
                this.substring(length - to)
    } catch (e: Exception) {
        // Reached when the string is too short for the bounds. For example, length 6 gives
        // substring(2, 1), which throws, so every matching character is masked.
        return re.replace(this, "*")
    }
}

fun Snackbar.showOnce(isShow: Boolean) {
    if (isShow) show()
}


fun View.setVisible() {
    this.visibility = View.VISIBLE
}

fun View.setGone() {
    this.visibility = View.GONE
}

/**
 * Visibility is left unchanged and the action is skipped when the condition is false.
 */
fun View.showAndDoIf(conditional: Boolean, action: () -> Unit) {
    if (conditional) {
        this.setVisible()
        action.invoke()
    }
}


fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun String?.orDefaultErrorMessage(): String {
    // Only null or empty falls back to the fixed message; blank text is returned as it is.
    return if (this.isNullOrEmpty()) {
        "Gagal memferivikasi biometrik kamu, silahkan gunakan PIN"
    } else {
        this
    }
}

fun FirebaseCrashlytics.sendCrashlyticsInfo(message: String) {
    Timber.d("Crashlytics info : $message")
    this.log(message)
    // Each call both adds a log line and records a non-fatal exception built from the message.
    this.recordException(Exception(message))
}

fun Intent?.getStringExtraIfAvailable(key: String): String {
    return if (this == null) {
        ""
    } else {
        if (this.hasExtra(key)) {
            // getStringExtra is nullable, so orEmpty maps null to an empty string.
            this.getStringExtra(key).orEmpty()
        } else {
            ""
        }
    }
}


@Throws(JSONException::class)
fun JSONObject?.getStringOrNull(key: String): String? {
    return if (this == null) {
        null
    } else {
        if (this.has(key)) {
            getString(key)
        } else null
    }
}

fun JSONObject?.getBooleanOrFalse(key: String): Boolean {
    return if (this == null) {
        false
    } else {
        if (this.has(key)) {
            // A key that is present with a non-boolean value makes getBoolean throw JSONException
            // to the caller.
            getBoolean(key)
        } else false
    }
}

fun MaterialButton.setDisableState() {
    // Applies the Paris style resource to the button.
    style(R.style.DisabledPositiveButton)
}

fun MaterialButton.setEnableState() {
    style(R.style.PositiveButton)
}
