/*
 * Pairs a list of LorraNexParams with a destination Uri; toString prints both fields on one line.
 */
package app.lorranex

import android.net.Uri

data class LorraNexRegistrationRequest2(
    val lorraNexParams: List<LorraNexParams>,
    val destination: Uri,
) {
    override fun toString(): String =
        "LorraNexRegistrationRequest { LorraNexParams=$lorraNexParams, Destination=$destination"
}
