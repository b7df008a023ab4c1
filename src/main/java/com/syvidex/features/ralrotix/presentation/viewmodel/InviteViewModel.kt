/*
 * Holds the invite screen's state as a StateFlow of InviteUiState whose action is replaced through
 * dispatch. It also exposes the use case's paging data and forwards contact selection to the use
 * case. Contacts passed to onGotContacts go to the use case, and the flow it returns is collected
 * by BarengEventCollector. Analytics events are sent to the helper by their type.
 */
package com.syvidex.features.ralrotix.presentation.viewmodel

import invite.action.CallbackAction
import invite.action.FirstCallbackAction
import invite.action.InviteUiState
import invite.action.ResetAction
import invite.action.SecondCallbackAction

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.ralrotix.domain.usecase.ContactsUseCase
import com.syvidex.shared.analytics.event.base.ActionEvent
import com.syvidex.shared.analytics.event.base.Event
import com.syvidex.shared.analytics.event.base.NavigateEvent
import com.syvidex.shared.analytics.helper.AnalyticsHelper

import com.syvidex.features.ralrotix.model.ContactItem
import com.syvidex.features.ralrotix.model.ContactsArgs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class InviteViewModel(
    private val analyticsHelper: AnalyticsHelper,
    val args: ContactsArgs,
    val useCase: ContactsUseCase
) : ViewModel() {

    val searchQuery = MutableLiveData("")
    /**
     * Caching in viewModelScope lets every collector share one paging stream for as long as the
     * ViewModel lives.
     */
    val pagingData = useCase.getContacts(useCase.contacts).cachedIn(viewModelScope)

    /**
     * The state starts with SecondCallbackAction, and loadInitial replaces it with
     * FirstCallbackAction.
     */
    val state = MutableStateFlow(
        InviteUiState(action = SecondCallbackAction),
    )

    fun loadInitial() {
        dispatch(FirstCallbackAction)
    } 

    fun collectState(flow: Flow<Any>) {
        viewModelScope.launch {
            flow.collect(BarengEventCollector(this@InviteViewModel))
        }
    }

    fun dispatch(action: CallbackAction) {
        // The state is rebuilt with only filter and selectedContactCount carried over, so any
        // other field goes back to its constructor default.
        state.value = InviteUiState(
            action = action,
            filter = state.value.filter,
            selectedContactCount = state.value.selectedContactCount,
        )
    }

    fun onGotContacts(contacts: List<ContactItem>) {
        // Only the useCase.onGotContacts call runs on the default dispatcher. collectState then
        // launches the collection in viewModelScope's own context.
        viewModelScope.launch(DispatchersUtils.default) {
            collectState(useCase.onGotContacts(contacts))
        }
    }

    /** A contact row's checkbox: false when it can't be picked (the limit is reached). */
    fun onContactClick(item: ContactItem): Boolean = useCase.selectContact(item).also { picked ->
        if (picked) state.value = state.value.copy(action = ResetAction, selectedContactCount = useCase.numberSelected)
    }

    /**
     * Events that are neither NavigateEvent nor ActionEvent are not logged.
     */
    fun trackEvent(event: Event) {
        when (event) {
            is NavigateEvent -> analyticsHelper.logNavigateEvent(event)
            is ActionEvent -> analyticsHelper.logActionEvent(event)
        }
    }
}
