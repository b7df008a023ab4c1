/*
 * Resolves the file chooser view model from Koin on each call, reading the store owner and
 * creation extras from functions only when invoked and looking it up in the fragment's Koin scope.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FileChooserViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: Function0<Any?>,
    private val extrasProvider: Function0<Any?>?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<FileChooserMultiDocsViewModel> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): FileChooserMultiDocsViewModel {
        // The owner function returns Any?, so this cast throws if it yields anything other than a
        // ViewModelStoreOwner.
        val resolvedStoreOwner = storeOwner.invoke() as ViewModelStoreOwner
        val store = resolvedStoreOwner.viewModelStore
        // Uses the fragment's default extras when no provider is given or it returns null.
        val extras = (extrasProvider?.invoke() as CreationExtras?)
            ?: fragment.getDefaultViewModelCreationExtras()
        return resolveViewModel(
            FileChooserMultiDocsViewModel::class,
            store,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
