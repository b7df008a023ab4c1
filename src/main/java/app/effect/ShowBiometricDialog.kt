package app.effect

import biometric.BiometricModelView

/**
 * The user id is nullable, so the dialog may be shown without a known user.
 */
data class ShowBiometricDialog(
    val modelView: BiometricModelView,
    val userId: String?,
) : Effect()
