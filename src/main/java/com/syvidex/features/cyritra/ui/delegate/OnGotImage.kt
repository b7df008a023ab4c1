package com.syvidex.features.cyritra.ui.delegate

import android.content.Context
import android.util.Base64
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.image.utils.extensions.ImageFileUtils
import com.syvidex.shared.uikit.utils.extensions.LoadingExtensions.withLoading
import coroutine.CoroutineUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.onGotImage(
    fragment: NavFragment<*, *>,
    label: String?,
    imp: NavigationOpenGalleryOnlyDelegateImp,
    file: File
) {
    // Skips all work once the fragment is detached or the scope is cancelled, so no data is sent
    // and loading is left untouched.
    if (!fragment.isAdded || !CoroutineUtils.isActive(this@onGotImage)) return
    label?.let {
        imp.sendData?.invoke(
            it,
            fragment.withLoading { context: Context ->
                val compressImage = ImageFileUtils.compressImage(
                    ImageFileUtils.DEFAULT_COMPRESSION,
                    context,
                    file
                )?.readBytes()
                // If compression fails, a single zero byte is encoded instead, so the receiver
                // still gets a non-empty string.
                Base64.encodeToString(
                    compressImage ?: ByteArray(1),
                    Base64.NO_WRAP
                )
            }
        )
    }
    // Loading is cleared even when label is null and nothing was sent.
    imp.navigationViewModelProvider?.invoke()?.setLoading(false)
}
