/*
 * Supplies a FileChooserViewModel on invocation by reading it from the parameters given at
 * construction.
 */
package com.syvidex.bibitid.module

import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function0

internal class FileChooserViewModelProvider(
    private val parametersHolder: ParametersHolder,
) : Function0<FileChooserViewModel> {

    /**
     * The view model is found by type, so the holder must contain one.
     */
    override fun invoke(): FileChooserViewModel = parametersHolder.get()

}
