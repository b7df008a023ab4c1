package com.syvidex.features.ralrotix.model

/**
 * One row of the invite list: a phone contact, whether it is picked, and its state in the shared
 * portfolio ("accept", "pending", or "" when not invited).
 */
class ContactItem(
    val id: Long = 0L,
    val data: Contact,
    var selected: Boolean = false,
    var status: String = "",
) {
    val contact: Contact get() = data

    /** The same person: same name and number, whatever the selection or state. */
    fun isSameAs(other: ContactItem) = data.name == other.data.name && data.number == other.data.number

    /** Up to two initials of the name, for the avatar. */
    fun initials() = data.name.split(' ').filter { it.firstOrNull()?.isLetter() == true }
        .take(2).joinToString("") { it.first().uppercase() }
}
