/*
 * Resolves an InAppReviewViewModel from Koin and stores it in the ViewModelStore of an owner that
 * the caller chooses. Each invoke calls the owner supplier, picks the creation extras and takes
 * the fragment's Koin scope. It then passes these, along with the qualifier and parameters, to
 * resolveViewModel.
 */
package com.syvidex.features.cyritra.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class CyriTraFragmentInAppReviewViewModel(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val owner: () -> ViewModelStoreOwner,
        private val extrasProducer: (() -> CreationExtras?)?,
        private val parameters: ParametersDefinition?,
) : Function0<InAppReviewViewModel> {
    override fun invoke(): InAppReviewViewModel {
        // The supplier runs on every invoke and decides which ViewModelStore holds the model; an
        // activity owner shares the model across that activity's fragments.
        val owner = owner()
        // Producer first, then the owning activity's defaults, then the fragment's own
        val viewModelCreationExtras =
                extrasProducer?.invoke() ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras

        // The Koin scope always comes from the fragment, even when the store belongs to the
        // activity.
        val scope = fragment.getKoinScope()

        return resolveViewModel(
                vmClass = InAppReviewViewModel::class,
                viewModelStore = owner.viewModelStore,
                extras = viewModelCreationExtras,
                qualifier = qualifier,
                scope = scope,
                parameters = parameters,
        )
    }
}
