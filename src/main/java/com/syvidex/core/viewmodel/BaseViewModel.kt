/*
 * Base view model with two LiveData channels: one for results wrapped in Event, one for error id
 * and message pairs. It also has helpers to emit to shared flows and to post errors.
 */
package com.syvidex.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.Event
import app.network.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    val results: MutableLiveData<Event<Resource<Any>>> = MutableLiveData()
    val errorEvents: MutableLiveData<Event<Pair<String, String>>> = MutableLiveData()

    /**
     * Emits [value] into this flow from [viewModelScope]
     */
    fun <T> MutableSharedFlow<T>.safeEmit(value: T) {
        // emit can suspend, so it runs in a coroutine and the call returns at once; after the
        // scope is cleared, the emit never runs.
        viewModelScope.launch {
            this@safeEmit.emit(value)
        }
    }

    /**
     * Shorthand to post error event
     */
    fun postError(errorId: String, errorMessage: String) {
        // postValue may be called from any thread, but only the last value posted before the main
        // thread runs is delivered.
        errorEvents.postValue(Event(errorId to errorMessage))
    }

}
