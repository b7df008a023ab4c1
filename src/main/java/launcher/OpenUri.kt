package launcher

import android.net.Uri
import com.syvidex.bibitid.ui.BibitActivity

/**
 * Routes a URI through the host's deep-link delegate: native navigation when the app knows the
 * path, else a URL load.
 */
fun openUri(activity: BibitActivity, uri: Uri) {
    activity.deeplinkDelegate.nativeNavigateOrLoadUrl(uri, false)
}
