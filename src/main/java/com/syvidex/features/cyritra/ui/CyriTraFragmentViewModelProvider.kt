/*
 * Zero-argument function that yields a NetworkListenerViewModel for a fragment each time it is
 * invoked. It reads the store from ownerProducer and takes the creation extras from
 * extrasProducer, or from the fragment's defaults when that producer is null. It passes these,
 * with the qualifier, p_2.h of the fragment and the parameters producer, to v_2.w.
 */
package com.syvidex.features.cyritra.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.syvidex.libs.networkanalyzer.presentation.NetworkListenerViewModel
import app.helpers.v_2
import app.value.KoinQualifier
import kotlin.jvm.internal.Lambda
import kotlin.reflect.p_2

class CyriTraFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier?,
    private val ownerProducer: () -> Any,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: Function0<*>?
) : Lambda<ViewModel>(0), Function0<ViewModel> {
    public override fun invoke(): ViewModel {
        // The cast throws ClassCastException when ownerProducer returns an object that is not a
        // ViewModelStoreOwner.
        val viewModelStore: ViewModelStore =
            (ownerProducer() as ViewModelStoreOwner).viewModelStore;
        val extras: CreationExtras = extrasProducer?.invoke() ?:
                fragment.defaultViewModelCreationExtras
        return v_2.w(
            NetworkListenerViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            p_2.h(fragment),
            parameters
        )
    }
}
