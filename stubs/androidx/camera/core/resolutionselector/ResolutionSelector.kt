// Stand-in for CameraX's resolution selector (camera-core, not served): only the members the app calls.
package androidx.camera.core.resolutionselector

class AspectRatioStrategy private constructor() {
    companion object {
        @JvmField val RATIO_16_9_FALLBACK_AUTO_STRATEGY = AspectRatioStrategy()
    }
}

class ResolutionSelector private constructor() {
    class Builder {
        fun setAspectRatioStrategy(strategy: AspectRatioStrategy) = this
        fun build() = ResolutionSelector()
    }
}
