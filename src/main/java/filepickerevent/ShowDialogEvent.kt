package filepickerevent

/** The document picker's dialog about [docType] (a limit exceeded), with its [icon]. */
data class ShowDialogEvent(val icon: Int, val docType: String, val title: String, val description: String)
