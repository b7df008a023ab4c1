/*
 * Holds a contact's name, number and changeable display colors, all defaulting to empty strings.
 */
package com.syvidex.features.ralrotix.model

import androidx.annotation.Keep

@Keep
data class Contact(
    var backgroundColor: String = "",
    var fontColor: String = "",
    val name: String = "",
    val number: String = "",
)
