/*
 * Effect pairing BiometricData with a nullable user id, compared by value.
 */
package app.effect

import model.BiometricData

data class ShowBiometricDialog(
    val modelView: BiometricData,
    val userId: String?,
) : Effect()
