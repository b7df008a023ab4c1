/*
 * Result case carrying a ProviderInstaller.ProviderInstallListener for installing the security
 * provider.
 */
package securityprovider

import com.google.android.gms.security.ProviderInstaller

data class InstallSecurityProvider(
    val listener: ProviderInstaller.ProviderInstallListener
) : InstallSecurityProviderResult()
