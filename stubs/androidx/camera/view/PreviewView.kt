// Stand-in for CameraX's camera-view PreviewView (not served): the view the camera preview draws in.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider {}
}
