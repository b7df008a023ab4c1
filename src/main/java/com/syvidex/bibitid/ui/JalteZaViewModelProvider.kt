/*
 * Returns the activity's jalteZaViewModel on each invoke, reading the property at call time.
 */
package com.syvidex.bibitid.ui

import com.syvidex.features.jalteza.imp.presentation.JalteZaViewModel

// { jalteZaViewModel }
internal class JalteZaViewModelProvider(
    private val activity: BibitActivity
) : Function0<JalteZaViewModel> {
    override fun invoke(): JalteZaViewModel {
        return activity.jalteZaViewModel
    }
}
