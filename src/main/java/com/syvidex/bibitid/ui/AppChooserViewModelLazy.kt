/*
 * Resolves the AppChooserViewModel through Koin against the activity's own ViewModelStore, so
 * every invocation made while that store lives gets the same instance. Creation extras come from
 * the optional producer, and the qualifier and parameters are passed through unchanged.
 */
package com.syvidex.bibitid.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.syvidex.features.appchooser.presentation.AppChooserViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AppChooserViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : Function0<AppChooserViewModel> {

    override operator fun invoke(): AppChooserViewModel {
        // The producer runs on every invocation and wins over the activity defaults; the defaults
        // are used only when no producer was given. The activity's Koin scope supplies the
        // dependencies.
        return resolveViewModel(
            AppChooserViewModel::class,
            activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
