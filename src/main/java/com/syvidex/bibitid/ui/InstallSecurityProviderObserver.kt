package com.syvidex.bibitid.ui

import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.security.ProviderInstaller
import securityprovider.ErrorInstallSecurityProvider
import securityprovider.InstallSecurityProvider
import securityprovider.InstallSecurityProviderResult

internal class InstallSecurityProviderObserver(
    private val activity: BibitActivity
) : (InstallSecurityProviderResult) -> Unit {

    /**
     * Other result subtypes are ignored.
     */
    override fun invoke(securityProviderUiState: InstallSecurityProviderResult) {
        when(securityProviderUiState) {
            is InstallSecurityProvider -> {
                ProviderInstaller.installIfNeededAsync(activity, securityProviderUiState.listener)
            }
            is ErrorInstallSecurityProvider -> {
                with(securityProviderUiState) {
                    // A new activity result launcher is registered on every error emission;
                    // registering after the activity is started throws.
                    googleApiAvailability.showErrorDialogFragment(
                        activity,
                        securityProviderCancelListener.errorCode,
                        activity.registerForActivityResult(
                            ActivityResultContracts.StartIntentSenderForResult(),
                            ActivityResultHandler(activity)
                        ),
                        securityProviderCancelListener
                    )
                }
            }
        }
    }
}
