package securityprovider

import com.google.android.gms.common.GoogleApiAvailability

/**
 * Failure result of installing the security provider, keeping the availability helper and the
 * cancel listener.
 */
data class ErrorInstallSecurityProvider(
    val googleApiAvailability: GoogleApiAvailability,
    val securityProviderCancelListener: SecurityProviderCancelListener
) : InstallSecurityProviderResult() {

    // Shows the listener's error code rather than the listener itself
    override fun toString(): String =
        "ErrorInstallSecurityProvider(googleApiAvailability=$googleApiAvailability, errorCode=${securityProviderCancelListener.errorCode})"
}
