package com.syvidex.shared.session.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.shared.session.domain.AppIdleUseCase
import kotlinx.coroutines.launch

/**
 * Holds no idle state itself; each call hands this view model to the use case, which decides what
 * to post to idleEvent.
 */
class AppIdleViewModel(
    private val useCase: AppIdleUseCase
) : BaseViewModel() {

    /**
     * true, if the user app idle exceeded the limit
     * false, if the user is otherwise
     */
    val idleEvent = MutableLiveData<Any?>()

    /**
     * Private and not called here; only the use case path can trigger it.
     */
    private fun onExcessAppIdleLimit() {
        viewModelScope.launch {
            useCase.onExcessAppIdleLimit(this@AppIdleViewModel)
        }
    }

    fun checkIfExcessAppIdleLimit() {
        viewModelScope.launch {
            useCase.checkIfExcessAppIdleLimit(this@AppIdleViewModel)
        }
    }

    fun logLastUIInteraction() {
        viewModelScope.launch {
            useCase.logLastUIInteraction(this@AppIdleViewModel)
        }
    }

    fun setIsIdleTimerActive(isActive: Boolean) {
        viewModelScope.launch {
            useCase.setIsIdleTimerActive(this@AppIdleViewModel, isActive)
        }
    }

    fun startAppIdleTimer() {
        viewModelScope.launch {
            useCase.startAppIdleTimer(this@AppIdleViewModel)
        }
    }

    /**
     * Runs synchronously, not in a coroutine, so the timer is cancelled before this call returns;
     * clearing the reference lets a later start create a fresh job.
     */
    fun stopAppIdleTimer() {
        useCase.idleTimerJob?.cancel()
        useCase.idleTimerJob = null
    }
}
