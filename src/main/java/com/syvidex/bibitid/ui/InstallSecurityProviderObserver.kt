/*
 * Reacts to security-provider results emitted for the activity. An install request starts the Play
 * services provider install asynchronously. Its listener comes from the emitted state. An error
 * result shows Google's error dialog. Any resolution flow that dialog launches comes back through
 * one launcher that is registered the first time an error arrives.
 */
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
     * The lazy delegate delays registration until the first error result, so states that only
     * request an install never register it. The fixed string key identifies this launcher in the
     * activity's registry.
     */
    private val errorResolutionLauncher by lazy {
        activity.activityResultRegistry.register(
            "InstallSecurityProviderObserver.errorResolution",
            ActivityResultContracts.StartIntentSenderForResult(),
            ActivityResultHandler(activity)
        )
    }

    override fun invoke(securityProviderUiState: InstallSecurityProviderResult) {
        when(securityProviderUiState) {
            is InstallSecurityProvider -> {
                // Returns immediately, and the outcome is reported to the listener carried by the
                // state.
                ProviderInstaller.installIfNeededAsync(activity, securityProviderUiState.listener)
            }
            is ErrorInstallSecurityProvider -> {
                // The cancel listener supplies the error code and is also passed as the dialog's
                // cancel callback.
                with(securityProviderUiState) {
                    // A single activity result launcher is registered directly on the registry
                    // and reused for every error emission.
                    googleApiAvailability.showErrorDialogFragment(
                        activity,
                        securityProviderCancelListener.errorCode,
                        errorResolutionLauncher,
                        securityProviderCancelListener
                    )
                }
            }
        }
    }
}
