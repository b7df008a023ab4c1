/*
 * Resolves an InAppReviewViewModel through Koin, keyed in the given activity's view model store.
 * The qualifier and parameters producer pass straight through, and either may be null.
 */
package com.syvidex.bibitid.ui

import org.koin.core.qualifier.Qualifier as KoinQualifier
import androidx.lifecycle.viewmodel.CreationExtras as ViewModelCreationExtras
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition

// Resolves the InAppReviewViewModel from the activity's view model store
class InAppReviewViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: KoinQualifier?,
    private val extrasProducer: (() -> ViewModelCreationExtras)?,
    private val parametersProducer: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Creation extras come from extrasProducer when it is set, else from the activity's
        // defaultViewModelCreationExtras. The null key leaves the store key to resolveViewModel,
        // and dependencies come from the activity's Koin scope.
        return resolveViewModel(
            InAppReviewViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            activity.getKoinScope(),
            parametersProducer
        )
    }
}
