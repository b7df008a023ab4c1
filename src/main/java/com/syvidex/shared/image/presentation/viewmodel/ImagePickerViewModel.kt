package com.syvidex.shared.image.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.syvidex.shared.image.model.IdleImageState
import com.syvidex.shared.image.model.ImagePickerAction
import com.syvidex.shared.image.model.OpenImagePicker
import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Asks the host activity for the image picker: the host collects [action], launches the picker for
 * an [OpenImagePicker] and calls [onPickerOpened].
 */
class ImagePickerViewModel : ViewModel() {
    private val _action = MutableStateFlow<ImagePickerAction>(IdleImageState.INSTANCE)
    val action: StateFlow<ImagePickerAction> = _action

    fun pickImage(imageCount: Int, callback: ImagePickerCallback) {
        _action.value = OpenImagePicker(imageCount, callback)
    }

    fun onPickerOpened() {
        _action.value = IdleImageState.INSTANCE
    }
}
