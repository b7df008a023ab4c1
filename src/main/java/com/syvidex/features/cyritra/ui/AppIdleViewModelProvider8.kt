/*
 * Resolves AppIdleViewModel on demand through a zero-argument invoke. It takes the ViewModelStore
 * of whatever viewModelOwner yields, chooses creation extras, and hands these to
 * CoroutineScopes.resolveViewModel. Nothing is stored between calls, so each invoke performs the
 * whole lookup again.
 */
package com.syvidex.features.cyritra.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.syvidex.shared.session.presentation.AppIdleViewModel
import creation.ViewModelCreationExtras
import kotlin.jvm.internal.Lambda
import kotlin.reflect.p_2
import qualifiers.KoinQualifier
import viewmodels.CoroutineScopes

class AppIdleViewModelProvider8(
    val fragment: Fragment,
    val qualifier: KoinQualifier?,
    val viewModelOwner: Function0<*>,
    val extras: Function0<*>?,
    val parameters: Function0<*>?
) : Lambda<ViewModel>(0), Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // If viewModelOwner yields a non-ViewModelStoreOwner, this cast throws ClassCastException.
        val owner = viewModelOwner.invoke() as ViewModelStoreOwner
        // An extras lambda that returns null falls through the same way as a null extras field.
        val viewModelStore = owner.viewModelStore
        // Falls back to the activity's, then the fragment's default creation extras.
        val viewModelCreationExtras = extras?.invoke() as ViewModelCreationExtras?
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        // parameters may be null and is passed on as the lambda itself, not its result.
        return CoroutineScopes.resolveViewModel(AppIdleViewModel::class, viewModelStore, viewModelCreationExtras, qualifier, p_2.h(fragment), parameters)
    }
}
