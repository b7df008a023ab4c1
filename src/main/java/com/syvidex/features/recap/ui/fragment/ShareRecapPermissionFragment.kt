/*
 * Reuses the media-permission fragment base and supplies a RecapViewModel resolved through Koin.
 */
package com.syvidex.features.recap.ui.fragment

import androidx.lifecycle.ViewModel
import com.syvidex.features.recap.presentation.RecapViewModel
import com.syvidex.shared.image.ui.PermissionMediaFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareRecapPermissionFragment : PermissionMediaFragment() {
    /**
     * Koin creates the view model lazily on first access, and it is exposed to the base class only
     * as ViewModel.
     */
    override val viewModel: ViewModel by viewModel<RecapViewModel>()

    override fun brViewModel(): Int = 4
}
