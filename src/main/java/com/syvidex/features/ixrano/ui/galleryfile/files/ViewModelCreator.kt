/*
 * Builds the ImagesFilesPreviewViewModel when invoked. It takes the store from the owner supplier
 * and uses the supplied creation extras or, failing that, the fragment's defaults. It then
 * resolves the view model by class, qualifier, scope and the parameters supplier.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.syvidex.features.ixrano.presentation.viewmodel.ImagesFilesPreviewViewModel
import creationextras.ViewModelCreationExtras
import kotlin.reflect.p_2
import qualifier.KoinQualifier
import viewmodelresolver.resolveViewModel

class ViewModelCreator
    (
    private val fragment: Fragment,
    private val qualifier: KoinQualifier?,
    private val ownerProvider: () -> Any?,
    private val creationExtrasProvider: (() -> ViewModelCreationExtras?)?,
    private val parametersProvider: () -> Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The owner supplier must return a ViewModelStoreOwner, or this cast throws
        // ClassCastException.
        val viewModelStore = (ownerProvider() as ViewModelStoreOwner).viewModelStore
        // Falls back to the fragment's own extras when none are supplied
        val creationExtras = creationExtrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = p_2.h(fragment)
        val kClass = ImagesFilesPreviewViewModel::class
        return resolveViewModel(
            kClass,
            viewModelStore,
            null,
            creationExtras,
            qualifier,
            scope,
            parametersProvider
        )
    }
}
