package delegate

/** The host's Google sign-in: the page's openSso asks the activity to start it. */
interface GoogleSsoActivityDelegate {
    fun launchGoogleSignIn()
}
