/*
 * Turns the loaded achievement icon into a rendered share image or an error. On success it builds
 * a PortfolioAchievementAssetDrawer from the fragment's asset, the model and the bitmap, sets the
 * fragment as its listener and passes it to the view model. On failure it hides the loading
 * message, shows a toast and closes the screen.
 */
package com.syvidex.features.elvenix.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.syvidex.features.elvenix.R
import com.syvidex.features.elvenix.model.ElveNixModelView
import com.syvidex.route.navigation.setMessageVisible
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.toast
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.safeGetString
import imagetarget.ImageTarget

internal class AchievementBitmapTarget(
    private val fragment: AchievementFragment,
    private val shareModel: ElveNixModelView?,
) : ImageTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap) {
        with(fragment) {
            // If the fragment was detached on its first read of achievementAsset, that lazy value
            // stays null and the loaded icon is dropped without rendering.
            achievementAsset?.let { asset ->
                assetDrawer = PortfolioAchievementAssetDrawer(
                    model = shareModel,
                    asset = asset,
                    icon = resource,
                ).also { drawer ->
                    drawer.listener = fragment
                }
                // The drawer is stored on the fragment first, so onDestroyView can detach its
                // listener later.
                viewModel.renderAsset(assetDrawer)
            }
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        with(fragment) {
            // This clears the message that main made visible, because no rendered bitmap will
            // arrive to hide it.
            action().setMessageVisible(false)

            toast(safeGetString(R.string.text_error_download_image_for_share).orEmpty())

            action().close(false)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // do nothing
    }
}
