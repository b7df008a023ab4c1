// Stand-in for CameraX's camera-core (androidx.camera 1.x is not served): only the members the app calls.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.camera.core.resolutionselector.ResolutionSelector
import java.io.File
import java.util.concurrent.Executor

/** What the app reads of a bound camera: its torch state, a [TorchState] value. */
interface CameraInfo {
    val torchState: LiveData<Int>
}

object TorchState {
    const val OFF = 0
    const val ON = 1
}

/** Turns the torch on and off; the bound camera's [CameraInfo] reports it. */
interface CameraControl {
    fun enableTorch(torch: Boolean)
}

/** A camera bound to a lifecycle. */
class Camera {
    private val torch = MutableLiveData(TorchState.OFF)
    val cameraInfo: CameraInfo = object : CameraInfo { override val torchState: LiveData<Int> = torch }
    val cameraControl: CameraControl = object : CameraControl {
        override fun enableTorch(torch: Boolean) { this@Camera.torch.value = if (torch) TorchState.ON else TorchState.OFF }
    }
}

class CameraSelector private constructor() {
    companion object {
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector()
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
    }
}

open class UseCase

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)

/** Takes a picture: the device has no camera sensor here, so the picture is a small solid JPEG frame written to the file asked for. */
class ImageCapture private constructor() : UseCase() {
    class Builder {
        fun setCaptureMode(mode: Int) = this
        fun setFlashMode(mode: Int) = this
        fun build() = ImageCapture()
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) { fun build() = OutputFileOptions(file) }
    }

    class OutputFileResults(val savedUri: android.net.Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    var flashMode: Int = FLASH_MODE_OFF

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val result = runCatching {
            val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
            options.file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        executor.execute {
            result.exceptionOrNull()?.let { callback.onError(ImageCaptureException(ERROR_FILE_IO, it.message.orEmpty(), it)) }
                ?: callback.onImageSaved(OutputFileResults(android.net.Uri.fromFile(options.file)))
        }
    }

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        const val ERROR_FILE_IO = 1
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
    }
}

/** The preview use case: it shows nothing, as there is no sensor. */
class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider { fun onSurfaceRequested(request: Any) }

    class Builder {
        fun setResolutionSelector(selector: ResolutionSelector) = this
        fun setTargetRotation(rotation: Int) = this
        fun build() = Preview()
    }

    fun setSurfaceProvider(provider: SurfaceProvider?) = Unit
}
