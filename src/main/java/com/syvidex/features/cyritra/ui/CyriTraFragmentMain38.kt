/*
 * Supplies the fragment's biometric view model, asking the fragment for it again on each call.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.features.biometric.presentation.BiometricViewModel

class CyriTraFragmentMain38(private val fragment: CyriTraFragment) : () -> BiometricViewModel {
    override fun invoke(): BiometricViewModel {
        return fragment.getBiometricViewModel()
    }

}
