package model

import androidx.annotation.StringRes

/**
 * What the biometric prompt is shown with: the page's request id, the device token it came with
 * (none for enrolment) and the prompt's title, subtitle and negative-button strings.
 */
data class BiometricData(
    val id: String,
    val deviceToken: String?,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @StringRes val negativeText: Int,
)
