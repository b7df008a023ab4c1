/*
 * Adapts an activity result into the delegate's launcherCallback, passing the activity as the
 * context and turning the result into a list of uris.
 */
package com.syvidex.shared.image.presentation.delegate

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.syvidex.route.base.NavActivity

// Case 0 receives a single (possibly null) uri, the other cases receive a list of uris
class ImagePickerResultCallback<OUT>(
    val delegate: ImagePickerDelegateImp,
    val activity: NavActivity,
    val caseIndex: Int
): ActivityResultCallback<OUT> {
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: OUT) {
        when(caseIndex) {
            // A null uri becomes [null], which launcherCallback treats as a cancellation.
            0 -> delegate.launcherCallback.invoke(activity, listOf(result as Uri?))
            // Cases 1, 2 and else behave identically.
            1 -> delegate.launcherCallback.invoke(activity, result as List<Uri>)
            2 -> delegate.launcherCallback.invoke(activity, result as List<Uri>)
            else -> delegate.launcherCallback.invoke(activity, result as List<Uri>)
        }
    }
}
