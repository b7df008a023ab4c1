/*
 * Serializable holder of title, description, button text, an illustration id and a message, kept
 * from shrinking so it can be passed whole.
 */
package com.syvidex.features.uploaddoc.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UploadInformationArgs(
    val title: String,
    val description: String,
    val buttonText: String,
    val illustration: Int,
    val message: String
) : Serializable
