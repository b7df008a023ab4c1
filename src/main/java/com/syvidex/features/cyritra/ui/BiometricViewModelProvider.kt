package com.syvidex.features.cyritra.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.syvidex.features.biometric.presentation.BiometricViewModel
import kotlin.reflect.p_2
import org.koin.core.parameter.ParametersHolder
import qualifier.KoinQualifier
import viewmodel.CoroutineScopes

/**
 * Resolves [BiometricViewModel] in the owner's view model store through the fragment's Koin scope.
 * Creation extras come from [extrasProducer], else from the owner when it is a [ComponentActivity],
 * else from the fragment.
 */
class BiometricViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner picks the store, so an activity owner shares one instance across fragments
        // while the Koin scope stays the fragment's.
        val owner = ownerProducer()
        val viewModelStore = owner.viewModelStore
        // A supplied producer always wins; the fragment's extras are used only when the owner is
        // not a ComponentActivity.
        val extras = extrasProducer?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        return CoroutineScopes.resolveViewModel(
            BiometricViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            p_2.h(fragment),
            parameters,
        )
    }
}
