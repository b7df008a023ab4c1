/*
 * Suspend helpers that compress a picked image inside the fragment's withLoading block, pass the
 * result on, then call showAlert(false); each first checks that the fragment is added and the
 * coroutine active.
 */
package com.syvidex.features.cyritra.ui.delegate

import android.content.Context
import android.util.Base64
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.image.utils.extensions.FileExt
import com.syvidex.shared.uikit.utils.extensions.LoadingExtensions.withLoading
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Sends the image as NO_WRAP Base64 to sendData under label; a null label skips sending, but
 * showAlert(false) still runs.
 */
suspend fun CoroutineScope.onGotImage(
    fragment: NavFragment<*, *>,
    label: String?,
    imp: NavigationOpenGalleryOnlyDelegateImp,
    file: File
) {
    // A detached fragment or a cancelled scope returns early, without clearing the alert.
    if (!fragment.isAdded || !isActive) return
    label?.let {
        imp.sendData?.invoke(
            it,
            fragment.withLoading { context: Context ->
                val compressImage = FileExt.compressToStandardImage(
                    FileExt.setStandardCompression,
                    context,
                    file
                )?.readBytes()
                // When compression gives no bytes, a one-byte zero array is encoded instead.
                Base64.encodeToString(
                    compressImage ?: ByteArray(1),
                    Base64.NO_WRAP
                )
            }
        )
    }
    imp.navigationViewModelProvider?.invoke()?.showAlert(false)
}

/**
 * The camera's pick: [deeplink] gets the compressed image's path (empty when compression gave no
 * file); loading is cleared after.
 */
suspend fun CoroutineScope.uploadImage(
    fragment: NavFragment<*, *>,
    imp: NavigationOpenCameraOnlyDelegateImp,
    deeplink: (String) -> Unit,
    file: File
) {
    if (!fragment.isAdded || !isActive) return
    deeplink(fragment.withLoading { context: Context ->
        FileExt.compressToStandardImage(FileExt.setStandardCompression, context, file)
    }?.path.orEmpty())
    imp.navigationViewModelProvider?.invoke()?.showAlert(false)
}
