package com.syvidex.shared.session.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.Event
import com.syvidex.core.utils.asEvent
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.shared.session.domain.AppIdleUseCase
import kotlinx.coroutines.launch

/**
 * Holds no idle state itself: the use case keeps the timer, this view model posts to idleEvent.
 */
class AppIdleViewModel(
    private val useCase: AppIdleUseCase
) : BaseViewModel() {

    /**
     * Posted once the user, still logged in, stayed idle past the limit.
     */
    val idleEvent = MutableLiveData<Event<Unit>>()

    /**
     * Idle past the limit fires the idle handler at once; otherwise the timer starts counting
     * afresh.
     */
    fun checkIfExcessAppIdleLimit() {
        viewModelScope.launch {
            if (useCase.isExcessAppIdleLimit()) {
                onExcessAppIdleLimit()
            } else {
                startAppIdleTimer()
            }
        }
    }

    // Save interaction time and reset timer
    fun logLastUIInteraction() {
        // Logging runs before the restart inside one coroutine, so the new timer sees the updated
        // time.
        viewModelScope.launch {
            useCase.logLastUIInteraction()
            startAppIdleTimer()
        }
    }

    fun startAppIdleTimer() {
        viewModelScope.launch {
            // The callback runs onExcessAppIdleLimit when the timer reaches the limit.
            useCase.startAppIdleTimer(::onExcessAppIdleLimit)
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

    // Emit the idle event only while the user is logged in
    private fun onExcessAppIdleLimit() {
        viewModelScope.launch {
            // postValue allows emitting from any thread; LiveData may merge values posted close
            // together.
            if (useCase.isLogged()) {
                idleEvent.postValue(Unit.asEvent())
            }
        }
    }

    /**
     * Each call launches its own coroutine, so rapid calls are not guaranteed to finish in order.
     */
    fun setIsIdleTimerActive(isActive: Boolean) {
        viewModelScope.launch {
            useCase.setIsIdleTimerActive(isActive)
        }
    }
}
