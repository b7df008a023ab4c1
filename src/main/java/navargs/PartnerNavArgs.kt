package navargs

import java.io.Serializable

/**
 * What the page asks of a third-party web view: its url, how it is requested, the urls (patterns)
 * and trigger that end it, its header, and the bridge call id it answers.
 */
data class PartnerNavArgs(
    val exitTrigger: String = "redirect",
    val urlExitRegexes: List<String> = emptyList(),
    val header: PartnerHeaderOptions? = null,
    val id: String = "",
    val method: String = "get",
    val webViewUrl: String = ""
) : Serializable {
    /** A third-party page that only shows [bankListUrl] (the security block's bank list). */
    constructor(bankListUrl: String) : this(webViewUrl = bankListUrl)
}

/** The header the page asks for over a third-party web view. */
data class PartnerHeaderOptions(
    val showBack: Boolean = false,
    val showClose: Boolean = false,
    val showRefresh: Boolean = false,
    val showRefreshOnce: Boolean = false,
    val showShare: Boolean = false,
    val title: String = ""
) : Serializable
