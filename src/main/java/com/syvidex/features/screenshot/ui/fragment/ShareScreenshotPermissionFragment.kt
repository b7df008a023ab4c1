/*
 * Supplies a Koin-injected ShareScreenshotPermissionViewModel to the PermissionMediaFragment base
 * class, which obtains the view model and a fixed integer id through the two overrides.
 */
package com.syvidex.features.screenshot.ui.fragment

import androidx.lifecycle.ViewModel
import com.syvidex.features.screenshot.ui.viewmodel.ShareScreenshotPermissionViewModel
import com.syvidex.shared.image.ui.PermissionMediaFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareScreenshotPermissionFragment : PermissionMediaFragment() {

    private val screenshotPermissionViewModel by viewModel<ShareScreenshotPermissionViewModel>()

    override fun getViewModel(): ViewModel = screenshotPermissionViewModel

    override fun brViewModel(): Int = 4

}
