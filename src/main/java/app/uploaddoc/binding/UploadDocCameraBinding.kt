/*
 * Connects the upload-document camera layout to a CameraViewModel through ViewDataBinding's
 * dirty-flag cycle. Setting the view model (u), a change in the shutter-event or uiState LiveData
 * (n), or a full rebind (k) each set a bit in dirtyFlags under the object's lock. f later takes
 * and clears those bits and updates only the views that depend on them. The camera type in uiState
 * decides which buttons, texts, image and overlays show, and clicks return through
 * _internalCallbackOnClick.
 */
package app.uploaddoc.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callback.ClickHandler
import callback.ClickListener
import camerastate.CameraState
import com.syvidex.features.uploaddoc.model.CameraType
import com.syvidex.features.uploaddoc.model.RevisionCameraType
import com.syvidex.features.uploaddoc.model.SelfieCodeCameraType
import com.syvidex.features.uploaddoc.presentation.camera.CameraViewModel

/**
 * Each bindings index must match the slot ViewDataBinding.m fills for that view; indices 15 to 20 come from
 * sViewsWithIds, and 21 is the total slot count.
 */
internal class UploadDocCameraBinding private constructor(
    bindingComponent: Any?,
    root_: View,
    bindings: Array<Any?>
) : CameraBinding(
    bindingComponent, root_, 2,
    bindings[20] as Barrier?, bindings[1] as Group?,
    bindings[5] as AppCompatImageView?, bindings[13] as AppCompatImageView?,
    bindings[14] as AppCompatImageView?, bindings[12] as AppCompatImageView?,
    bindings[2] as AppCompatImageView?, bindings[6] as AppCompatImageView?,
    bindings[15] as PreviewView?, bindings[10] as Space?,
    bindings[9] as AppCompatTextView?, bindings[8] as AppCompatTextView?,
    bindings[7] as AppCompatTextView?, bindings[11] as View?,
    bindings[4] as View?, bindings[19] as View?,
    bindings[18] as View?, bindings[17] as View?,
    bindings[16] as View?, bindings[3] as View?
), ClickHandler {

    /**
     * Each listener's number is the source id that _internalCallbackOnClick switches on; f
     * attaches all five only when bit 8 is set.
     */
    val flashButtonClickListener: ClickListener
    val galleryButtonClickListener: ClickListener
    val switchCameraButtonClickListener: ClickListener
    val captureButtonClickListener: ClickListener
    val settingsButtonClickListener: ClickListener
    /**
     * Bits: 1 shutter event changed, 2 uiState changed, 4 view model set, 8 full rebind. The -1
     * start is replaced with 8 by the k() call in init.
     */
    var dirtyFlags = -1L

    /**
     * m fills 21 slots from root_ and sViewsWithIds, and the private constructor casts each slot
     * by index.
     */
    constructor(bindingComponent: Any?, root_: View) : this(
        bindingComponent, root_,
        ViewDataBinding.m(root_, 21, null, sViewsWithIds)
    )

    init {
        controlsGroup.tag = null
        flashButton.tag = null
        galleryButton.tag = null
        switchCameraButton.tag = null
        captureButton.tag = null
        closeButton.tag = null
        settingsButton.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        spacer.tag = null
        titleText.tag = null
        subtitleText.tag = null
        counterText.tag = null
        topOverlay.tag = null
        bottomOverlay.tag = null
        shutterOverlay.tag = null
        t(root_)
        // Created before the closing k() call, which marks bit 8, the bit under which f attaches
        // these listeners.
        galleryButtonClickListener = ClickListener(this, 4)
        captureButtonClickListener = ClickListener(this, 3)
        settingsButtonClickListener = ClickListener(this, 2)
        switchCameraButtonClickListener = ClickListener(this, 5)
        flashButtonClickListener = ClickListener(this, 1)
        k()
    }

    /**
     * Reports pending work while any bit is set, read under the same lock that the writers use.
     */
    override fun j(): Boolean {
        synchronized(this) { return dirtyFlags != 0L }
    }

    /**
     * Assigns rather than ORs, so pending bits become 8. Every mask f checks, except 0x20,
     * contains 8, so the next pass refreshes everything.
     */
    override fun k() {
        synchronized(this) { dirtyFlags = 8 }
        q()
    }

    /**
     * id is the first argument f gives v for that LiveData: 0 for shutterEvent, 1 for uiState.
     * Only idx 0 sets a bit and returns true; anything else returns false and leaves the flags
     * unchanged.
     */
    override fun n(obj: Any?, id: Int, idx: Int) = when (id) {
        0 -> {
            obj as LiveData<*>?
            onChangeViewModelEvent(idx)
        }
        1 -> {
            obj as LiveData<*>?
            if (idx == 0) {
                synchronized(this) { dirtyFlags = dirtyFlags or 2L }
                true
            } else {
                false
            }
        }
        else -> false
    }

    /**
     * Only id 4 is handled. It stores the view model and sets bit 4, which lies in both 0xd and
     * 0xe, so f rereads both LiveData.
     */
    override fun u(id: Int, obj: Any?) = when {
        4 == id -> {
            viewModel = obj as CameraViewModel?
            synchronized(this) { dirtyFlags = dirtyFlags or 4L }
            d(4)
            q()
            true
        }
        else -> false
    }

    /**
     * idx 0 sets bit 1, so a pass with only that bit updates just the shutter overlay.
     */
    fun onChangeViewModelEvent(idx: Int) = when {
        idx == 0 -> {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            true
        }
        else -> false
    }

    override fun f() {
        var flags: Long

        // Taking and clearing the flags under the lock means bits that n or u set during this pass
        // stay for the next pass.
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0
        }
        val cameraViewModel: CameraViewModel? = viewModel
        var shutterVisible = false
        var uiState: MutableLiveData<CameraState>? = null
        var cameraState: CameraState? = null
        var selfieCode: String? = null
        var cameraType: CameraType? = null
        var isSelfieCode = false
        var imageRes: Int? = null
        var titleRes: Int? = null
        var isRevision = false
        var revisionTitleRes: Int? = null
        var hasTitle = false
        var captureVisible = false
        var hasImage = false
        // 0xd (bits 1, 4, 8) gates the shutter read and 0xe (bits 2, 4, 8) gates the uiState read.
        // For example, flags 2 skips the shutter read and leaves shutterOverlay untouched.
        if (flags and 0xfL != 0L) {
            if (flags and 0xdL != 0L) {
                val shutterEvent = cameraViewModel?.shutterEvent()
                // Registered under id 0, which n maps to bit 1.
                v(0, shutterEvent)
                val event = shutterEvent?.value
                shutterVisible = ViewDataBinding.r(event?.peek())
            }
            if (flags and 0xeL != 0L) {
                uiState = cameraViewModel?.uiState
                // Registered under id 1, which n maps to bit 2.
                v(1, uiState)
                cameraState = uiState?.value
                cameraType = cameraState?.cameraType
                // When uiState or its cameraType is null, the type-derived values stay empty.
                val type = cameraType
                val selfieCodeType = type as? SelfieCodeCameraType
                isSelfieCode = type is SelfieCodeCameraType
                isRevision = type is RevisionCameraType
                if (flags and 0x4eL != 0L) {
                    // These bits go into the local flags only. A RevisionCameraType sets 0x20,
                    // which enables the hint block below; any other type sets 0x10.
                    flags = flags or (if (isRevision) 0x20L else 0x10L)
                }
                titleRes = type?.title
                captureVisible = type != null
                revisionTitleRes = type?.hint
                imageRes = type?.guidelineDrawable
                selfieCode = selfieCodeType?.code
                hasTitle = titleRes != null
                hasImage = imageRes != null
                if (flags and 0xeL != 0L) {
                    flags = flags or (if (hasTitle) 128L else 64L)
                }
            }
        }

        // the revision title is only resolved when the camera type is a revision
        var showRevisionTitle: Boolean
        // 0x20 is set only for a RevisionCameraType, so for other types the counter stays hidden.
        // The hint is read again from uiState and decides visibility.
        if (flags and 0x20L != 0L) {
            if (cameraViewModel != null) {
                uiState = cameraViewModel.uiState
            }
            v(1, uiState)
            if (uiState != null) {
                cameraState = uiState.value
            }
            if (cameraState != null) {
                cameraType = cameraState.cameraType
            }
            if (cameraType != null) {
                revisionTitleRes = cameraType.hint
            }
            showRevisionTitle = revisionTitleRes != null
        } else {
            showRevisionTitle = false
        }
        val showTitleArea: Boolean
        // Example: a revision type with a non-null title and a null hint gives showRevisionTitle
        // false and showTitleArea true. A non-revision type with a null title hides the spacer.
        if (flags and 0x4eL != 0L) {
            if (!isRevision) {
                showRevisionTitle = false
            }
            showTitleArea = if (flags and 0xeL != 0L) hasTitle || showRevisionTitle else false
        } else {
            showRevisionTitle = false
            showTitleArea = false
        }

        if (flags and 0xeL != 0L) {
            shown(controlsGroup, hasImage)
            shown(captureButton, captureVisible)
            // A null drawable keeps the previous image and textRes keeps text on a null resource,
            // but titleText.text is assigned even when null.
            imageRes?.let { closeButton.setImageResource(it) }
            shown(spacer, showTitleArea)
            titleText.text = selfieCode
            shown(titleText, isSelfieCode)
            shown(subtitleText, hasTitle)
            textRes(subtitleText, titleRes)
            shown(counterText, showRevisionTitle)
            textRes(counterText, revisionTitleRes)
            // The top bar's background follows the camera mode.
            shown(topOverlay, cameraType?.isActionBarBgEnabled == true)
            shown(bottomOverlay, hasImage)
        }
        // Only k() sets bit 8, so listeners are attached on full rebind passes, not on data
        // changes.
        if (flags and 8L != 0L) {
            flashButton.setOnClickListener(flashButtonClickListener)
            galleryButton.setOnClickListener(galleryButtonClickListener)
            switchCameraButton.setOnClickListener(switchCameraButtonClickListener)
            captureButton.setOnClickListener(captureButtonClickListener)
            settingsButton.setOnClickListener(settingsButtonClickListener)
        }
        if (flags and 0xdL != 0L) {
            shown(shutterOverlay, shutterVisible)
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views give up their layout space.
     */
    private fun shown(view: View, shown: Boolean) {
        view.visibility = if (shown) View.VISIBLE else View.GONE
    }

    private fun textRes(view: TextView, res: Int?) {
        res?.let { view.setText(it) }
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362424, 15)
            sViewsWithIds.put(2131362663, 16)
            sViewsWithIds.put(2131362662, 17)
            sViewsWithIds.put(2131362661, 18)
            sViewsWithIds.put(2131362660, 19)
            sViewsWithIds.put(2131361885, 20)
        }

    }

    /**
     * Source ids: 1 flash, 2 settings, 3 capture, 4 gallery, 5 switch camera. With a null view
     * model, or an unknown id, a click does nothing.
     */
    override fun _internalCallbackOnClick(sourceId: Int) {
        val cameraViewModel: CameraViewModel? = viewModel
        when (sourceId) {
            1 -> cameraViewModel?.updateTorchAvailable()
            // The top bar's button closes the camera (step 1).
            2 -> cameraViewModel?.sendAction(1)
            // Capture (step 2) and gallery (step 4) are dropped while a step is loading.
            3 -> cameraViewModel?.sendAction(2)
            4 -> cameraViewModel?.sendAction(4)
            5 -> cameraViewModel?.toggleMode()
            else -> {}
        }
    }
}
