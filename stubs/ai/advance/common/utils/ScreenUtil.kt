// Stands in for the liveness SDK's ScreenUtil (not served): keeps the display metrics it is started with.
package ai.advance.common.utils

import android.content.Context
import android.util.DisplayMetrics

object ScreenUtil {
    @JvmStatic var metrics: DisplayMetrics? = null

    @JvmStatic
    fun init(context: Context) {
        metrics = context.resources.displayMetrics
    }
}
