package com.syvidex.bibitid.ui

import qualifier.KoinQualifier
import extras.ViewModelCreationExtras
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import injection.CoroutineScopes
import kotlin.reflect.p_2

// Resolves the InAppReviewViewModel from the activity's view model store
class InAppReviewViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: KoinQualifier?,
    private val extrasProducer: (() -> ViewModelCreationExtras)?,
    private val parametersProducer: (() -> Any)?
) : Function0<ViewModel> {
    /**
     * Resolved against the activity's store, so repeated calls on one activity return the same
     * InAppReviewViewModel instance.
     */
    override fun invoke(): ViewModel {
        return CoroutineScopes.resolveViewModel(
            InAppReviewViewModel::class,
            activity.viewModelStore,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            p_2.h(activity),
            parametersProducer
        )
    }
}
