package filepickerevent

/** A message of the document picker (a file that could not be read). */
data class ShowMessageAction(val message: String)
