package securityprovider

/**
 * What the security provider view model asks the host to do: install the provider, or show the
 * error that the user can resolve.
 */
sealed class InstallSecurityProviderResult
