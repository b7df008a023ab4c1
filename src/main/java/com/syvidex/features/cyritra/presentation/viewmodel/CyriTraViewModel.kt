package com.syvidex.features.cyritra.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import baseurl.BaseUrlRepository
import app.ui.binding.WebViewLayoutBinding
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.Event
import com.syvidex.core.utils.asEvent
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.cyritra.domain.GetLatestCopiedOtpUseCase
import com.syvidex.features.cyritra.domain.LogoutUseCase
import com.syvidex.features.cyritra.domain.QuickAuthPauseUseCase
import com.syvidex.features.cyritra.domain.TimeoutLoadWebViewUseCase
import com.syvidex.features.cyritra.domain.ValidateLatestUiVersionUseCase
import com.syvidex.features.cyritra.domain.WebViewBottomSheetUseCase
import com.syvidex.features.cyritra.model.ModelUtils
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.model.WebBottomSheetModel
import com.syvidex.features.cyritra.presentation.webview.WebViewStateLoad
import com.syvidex.features.cyritra.presentation.webview.WebViewStateReload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import postmessage.PostMessageType

/**
 * Bridges the web UI and the app: holds the current web view binding, relays post messages, and
 * exposes load, timeout and bottom-sheet state.
 */
internal class CyriTraViewModel(
    private val baseUrlRepository: BaseUrlRepository,
    private val getLatestCopiedOtpUseCase: GetLatestCopiedOtpUseCase,
    private val logoutUseCase: LogoutUseCase,
    val quickAuthUseCase: QuickAuthPauseUseCase,
    val timeoutLoadWebViewUseCase: TimeoutLoadWebViewUseCase,
    private val validateLatestUiVersionUseCase: ValidateLatestUiVersionUseCase,
    private val webViewBottomSheetUseCase: WebViewBottomSheetUseCase
) : BaseViewModel() {

    private var webView: WebViewLayoutBinding? = null

    private var latestOtp: String? = null

    private var webViewReloading: Boolean = false

    /**
     * Stays empty until setUserAgent is called, and loadIndexWebView sends whatever value is set
     * at that moment.
     */
    private var userAgent: String = ""

    private val mutableEvents = MutableLiveData<Event<*>>()

    val events = mutableEvents

    /**
     * Starts as paused (true) until emitPauseState is called.
     */
    private val pauseState = MutableLiveData(true)

    val postMessageFlow = MutableSharedFlow<PostMessage>()

    val backPressedState = MutableLiveData<PostMessage?>()

    val webBottomSheetState = MutableLiveData<WebBottomSheetModel?>()

    val timeoutLiveData = MutableLiveData<Event<Unit>>()

    fun setWebView(view: WebViewLayoutBinding?) {
        this.webView = view
    }

    fun setUserAgent(userAgent: String) {
        this.userAgent = userAgent
    }

    fun getUserAgent() = userAgent

    fun sendPostMessage(data: PostMessage) {
        postMessageFlow.safeEmit(data)
    }

    fun emitPauseState(pause: Boolean) {
        pauseState.value = pause
    }

    fun emitUrlEvent(url: String) {
        mutableEvents.value = WebViewStateLoad(url).asEvent()
    }

    fun disableLoadTimeout() {
        timeoutLoadWebViewUseCase.timedOut = true
    }

    /**
     * Ignored when the app is not open, so the stored OTP is only refreshed on a real resume.
     */
    fun resumeBibitWebView(isAppOpen: Boolean, dispatcher: CoroutineDispatcher) {
        if (!isAppOpen) return
        // Only one resume may run at a time
        if (webViewReloading) return
        // The flag is cleared inside the coroutine, so a second resume is dropped until the OTP
        // fetch finishes.
        webViewReloading = true
        viewModelScope.launch(dispatcher) {
            // This may replace an earlier OTP with null, which turns off auto-paste until the next
            // resume.
            latestOtp = getLatestCopiedOtpUseCase.getLatestOtp()
            webViewReloading = false
        }
    }

    fun runLoadTimer() {
        viewModelScope.launch { RunLoadTimer(this@CyriTraViewModel)() }
    }

    fun storeStatePauseLocally(continueAction: (Boolean) -> Unit, isPauseAvailable: Boolean) {
        viewModelScope.launch { StoreStatePauseLocally(this@CyriTraViewModel, isPauseAvailable, continueAction)() }
    }

    fun validateAutoPasteOtp(currentUrl: String) {
        // With no stored OTP, nothing is launched and no message is sent.
        latestOtp?.let { otp ->
            viewModelScope.launch(DispatchersUtils.default) {
                // The post message is sent only when the use case returns one for this URL.
                getLatestCopiedOtpUseCase.getAutoPasteMessage(otp, currentUrl)?.let { sendPostMessage(it) }
            }
        }
    }

    fun emitBottomSheetCause(cause: ModelUtils) {
        mutableEvents.value = WebViewStateReload(cause).asEvent()
    }

    fun loadIndexWebView() {
        viewModelScope.launch {
            // The index URL is emitted only after version validation returns, so the load never
            // runs before validation.
            validateLatestUiVersionUseCase.validateUi(userAgent)
            emitUrlEvent(baseUrlRepository.getIndexUrl())
        }
    }

    fun getWebView(): WebViewLayoutBinding? = webView

    fun onBackWebView(currentUrl: String, previousUrl: String) {
        viewModelScope.launch {
            sendBackPressedPostMessage(currentUrl)
        }
    }

    fun onClearWebBottomSheet() {
        viewModelScope.launch {
            webViewBottomSheetUseCase.clear()
        }
    }

    fun onOpenWebBottomSheet(data: WebBottomSheetModel) {
        viewModelScope.launch {
            // This may set null when the use case returns nothing to show.
            webBottomSheetState.value = webViewBottomSheetUseCase.open(data)
        }
    }

    fun onCloseWebBottomSheet(id: String) {
        viewModelScope.launch {
            webViewBottomSheetUseCase.close(id)?.let { sendPostMessage(it) }
        }
    }

    private suspend fun sendBackPressedPostMessage(url: String) {
        // The generic BACK_PRESSED message, with the type in both fields, is always sent first. A
        // URL-specific bottom-sheet message follows only if one exists.
        val type = PostMessageType.BACK_PRESSED.value
        sendPostMessage(PostMessage(type, type))
        webViewBottomSheetUseCase.getBackPressedPostMessage(url)?.let { sendPostMessage(it) }
    }

    fun logout() {
        viewModelScope.launch {
            logoutUseCase.logout()
        }
    }
}
