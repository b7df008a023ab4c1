package email

/** An e-mail the page asks to write (from its mailto: link): body, cc, subject and address. */
data class EmailContent(
    val message: String?,
    val cc: String?,
    val subject: String?,
    val address: String?
)
