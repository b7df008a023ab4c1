package com.syvidex.features.ralrotix.model

import androidx.annotation.Keep

/**
 * What the page hands the invite screens (as JSON): the shared portfolio, the user's own number, a
 * contact to mark as joined, the contacts already picked, how many may be invited and where the page opened it from.
 */
@Keep
data class ContactsArgs(
    val portfolioId: String = "",
    val userNumber: String = "",
    val number: String = "",
    val callbackAction: String = "",
    val contactsJson: String = "",
    val limit: Int = 0,
    val source: String = "",
)
