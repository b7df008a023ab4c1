/*
 * Holds a link's kind and optional label and renders both as text.
 */
package link

class LinkType private constructor(val label: String?, val applink: Boolean) {
    override fun toString(): String {
        val base = if (applink) {
            "Applink"
        } else {
            "Unclassified"
        }

        // A non-null label is wrapped after the kind, e.g. "Applink(x)".
        label?.let {
            return "$base($it)"
        }

        return base
    }

    companion object
}
