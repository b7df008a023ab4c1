package com.syvidex.features.streak.presentation

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.shared.image.domain.BitmapDownloadRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import streakstate.Failed
import streakstate.RequestPermission
import streakstate.ShareStreakState

class ShareStreakViewModel(
    private val bitmapDownloadRepository: BitmapDownloadRepository
) : BaseViewModel() {

    private val _uiState = MutableStateFlow<ShareStreakState>(RequestPermission)
    val uiState: StateFlow<ShareStreakState> = _uiState

    /** The sheet's buttons and the sheet itself set the next state. */
    fun emitState(state: ShareStreakState) {
        _uiState.value = state
    }

    /** Saves the captured streak card to the pictures collection and reports the outcome. */
    fun download(bitmap: Bitmap, fileName: String) {
        viewModelScope.launch {
            emitState(Failed(bitmapDownloadRepository.saveBitmap(fileName, bitmap)))
        }
    }
}
