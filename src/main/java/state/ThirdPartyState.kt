package state

/** What the third-party screen learnt of its url: nothing yet, or that it must go to the browser. */
sealed class ThirdPartyState {
    data object ThirdPartyEmptyState : ThirdPartyState()

    data class ThirdPartyRedirectState(val url: String) : ThirdPartyState()
}
