package picker

/** A page's request for the document picker: [label] is the doc type, [requestKey] the page's message id. */
data class DocPickerRequest(
    val label: String,
    val requestKey: String,
    val maxSelection: Int,
    val mimeTypes: List<String>,
    val originScreen: String = "",
)
