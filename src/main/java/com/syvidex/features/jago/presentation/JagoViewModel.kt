/*
 * Starts each request on the partner page as a coroutine in viewModelScope, collects the actions
 * its flow emits and posts them to liveData. The busy flag is set before launch and cleared by the
 * collector on every emission, so a request made while it is set is dropped. Results coming back
 * from the partner page skip the flows: they are wrapped as SendResponse actions keyed by an id
 * and posted through the same onActionStateChanged path.
 */
package com.syvidex.features.jago.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.Event
import com.syvidex.core.utils.asEvent
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.jago.domain.JagoAccountUseCase
import com.syvidex.features.jago.domain.JagoBuyUseCase
import com.syvidex.features.jago.domain.JagoRecurringUseCase
import com.syvidex.features.jago.domain.JagoSellUseCase
import com.syvidex.features.jago.domain.JagoStampDutyUseCase
import com.syvidex.features.jago.domain.JagoUseCase
import jago.model.JagoAction
import jago.model.SendResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.google.gson.JsonObject

/**
 * The use cases are public because JagoStateCollector writes buyUseCase.partnerId directly.
 */
class JagoViewModel(
    val accountUseCase: JagoAccountUseCase,
    val buyUseCase: JagoBuyUseCase,
    val recurringUseCase: JagoRecurringUseCase,
    val sellUseCase: JagoSellUseCase,
    val stampDutyUseCase: JagoStampDutyUseCase,
    val useCase: JagoUseCase
) : BaseViewModel() {

    // Set while an action is running; further actions are ignored until it emits.
    var busy: Boolean = false

    /**
     * Every action, whether from a flow or a page result, reaches observers through this one
     * LiveData.
     */
    val liveData = MutableLiveData<Event<JagoAction>>()

    fun buyGiftCard(methodId: String, data: JSONObject) {
        launchAndCollectAction { buyGiftCardFlow(methodId, data) }
    }

    fun cartsCheckout(methodId: String, data: JSONObject) {
        launchAndCollectAction { cartsCheckoutFlow(methodId, data) }
    }

    fun continueOrder(methodId: String, data: JSONObject) {
        launchAndCollectAction { continueOrderFlow(methodId, data) }
    }

    fun createRecurring(methodId: String, data: JSONObject) {
        // Same guard as launchAndCollectAction, repeated here because this request uses its own
        // collector.
        if (busy) return
        busy = true
        viewModelScope.launch {
            // The anonymous collector clears busy and forwards, but unlike JagoStateCollector it
            // never resets buyUseCase.partnerId, even for NavigateToPartner. orderBuyUrl is passed
            // as a function reference, not called, so the recurring use case decides when to
            // invoke it.
            recurringUseCase.createRecurring(methodId, data, buyUseCase::orderBuyUrl).collect(object : FlowCollector<JagoAction> {
                override suspend fun emit(value: JagoAction) {
                    busy = false
                    onActionStateChanged(value)
                }
            })
        }
    }

    fun enrollDevice(methodId: String, data: JSONObject) {
        launchAndCollectAction { enrollDeviceFlow(methodId, data) }
    }

    fun getBalance(methodId: String, data: JSONObject) {
        launchAndCollectAction { getBalanceFlow(methodId, data) }
    }

    fun getDeviceInfo(methodId: String) {
        launchAndCollectAction { getDeviceInfoFlow(methodId) }
    }

    fun getStatus(methodId: String, data: JSONObject) {
        launchAndCollectAction { getStatusFlow(methodId, data) }
    }

    fun jagoRegister(methodId: String, data: JSONObject) {
        launchAndCollectAction { jagoRegisterFlow(methodId, data) }
    }

    /**
     * Shared entry for every request except createRecurring: the guard and the flag are checked
     * and set on the caller's thread, before the coroutine starts.
     */
    fun launchAndCollectAction(action: suspend () -> Flow<JagoAction>) {
        if (busy) return
        busy = true
        viewModelScope.launch {
            // The suspend block runs inside the launched coroutine, so building the flow is also
            // cancelled when viewModelScope is cleared.
            action()
                .collect(JagoStateCollector(this@JagoViewModel))
        }
    }

    fun onActionStateChanged(action: JagoAction) {
        viewModelScope.launch {
            // postValue hands the value to the main thread; if several actions are posted before
            // delivery, LiveData keeps only the latest.
            liveData.postValue(action.asEvent())
        }
    }

    fun orderBuy(methodId: String, data: JSONObject) {
        launchAndCollectAction { orderBuyFlow(methodId, data) }
    }

    fun payStampDuty(methodId: String, data: JSONObject) {
        launchAndCollectAction { payStampDutyFlow(methodId, data) }
    }

    fun pocketRequest(methodId: String, data: JSONObject) {
        launchAndCollectAction { pocketRequestFlow(methodId, data) }
    }

    fun reactivateRecurring(methodId: String, data: JSONObject) {
        launchAndCollectAction { reactivateRecurringFlow(methodId, data) }
    }

    fun roboTopUp(methodId: String, data: JSONObject) {
        launchAndCollectAction { roboTopUpFlow(methodId, data) }
    }

    fun sell(methodId: String, data: JSONObject) {
        launchAndCollectAction { sellFlow(methodId, data) }
    }

    fun savePIID(token: String) {
        launchAndCollectAction { savePIIDFlow(token) }
    }

    fun updateRecurring(methodId: String, data: JSONObject) {
        launchAndCollectAction { updateRecurringFlow(methodId, data) }
    }

    fun onResponse(response: Pair<*, *>) {
        // Generic types are erased at runtime, so this cast does not check the pair's element
        // types; a wrong pair fails only where its parts are read.
        @Suppress("UNCHECKED_CAST")
        onActionStateChanged(SendResponse(response as Pair<String, JsonObject?>))
    }

    // The partner page's results (JagoPartnerResultHandler), each answered to the page call that
    // opened the page.
    fun onResponseRegisterNewAccount(id: String, result: JsonObject) = onResponse(id to result)

    fun onResponseBuyAndSell(id: String, result: JsonObject) = onResponse(id to result)

    fun onResponseOrder(journey: String, isFinish: Boolean) {
        // When resolveJourney returns null, nothing is posted for this journey.
        buyUseCase.resolveJourney(journey, isFinish)?.let { onResponse(it) }
    }

    /**
     * The journey argument is ignored here; the response depends only on isFinish.
     */
    fun onResponseRecurring(journey: String, isFinish: Boolean) = onResponse(recurringUseCase.resolveJourney(isFinish))

    /**
     * The answer is keyed by the stamp duty transaction id, e.g. isFinish true posts that id with
     * {"isProcessFinished": true}.
     */
    fun onResponseStampDuty(isFinish: Boolean) =
        onResponse(stampDutyUseCase.transactionId to JsonObject().apply { addProperty("isProcessFinished", isFinish) })

}
