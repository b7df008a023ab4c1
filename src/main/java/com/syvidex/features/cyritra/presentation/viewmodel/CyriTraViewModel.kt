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
import com.syvidex.features.cyritra.model.PostMessageType
import com.syvidex.features.cyritra.model.WebBottomSheetModel
import com.syvidex.features.cyritra.presentation.webview.WebViewStateLoad
import com.syvidex.features.cyritra.presentation.webview.WebViewStateReload
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Bridges the web UI and the app: holds the current web view binding, relays post messages, and
 * exposes load, timeout and bottom-sheet state.
 */
class CyriTraViewModel(
    val baseUrlRepository: BaseUrlRepository,
    val getLatestCopiedOtpUseCase: GetLatestCopiedOtpUseCase,
    val logoutUseCase: LogoutUseCase,
    val quickAuthUseCase: QuickAuthPauseUseCase,
    val timeoutLoadWebViewUseCase: TimeoutLoadWebViewUseCase,
    val validateLatestUiVersionUseCase: ValidateLatestUiVersionUseCase,
    val webViewBottomSheetUseCase: WebViewBottomSheetUseCase
) : BaseViewModel() {

    private var webView: WebViewLayoutBinding? = null

    /**
     * The page path that asked for OTP auto-paste (set by the page's currentPath message); cleared
     * once the OTP has been posted.
     */
    @JvmField
    var latestOtp: String? = null

    var webViewReloading: Boolean = false

    /**
     * Stays empty until setUserAgent is called, and loadIndexWebView sends whatever value is set
     * at that moment.
     */
    private var userAgent: String = ""

    val mutableEvents = MutableLiveData<Event<*>>()

    val events = mutableEvents

    /**
     * Starts as paused (true) until emitPauseState is called.
     */
    val pauseState = MutableLiveData(true)

    val postMessageFlow = MutableSharedFlow<PostMessage>()

    val backPressedState = MutableLiveData<Event<Unit>>()

    /**
     * Asks the screen to dismiss the web bottom sheet.
     */
    val webBottomSheetState = MutableLiveData<Event<Unit>>()

    val timeoutLiveData = MutableLiveData<Event<Unit>>()

    fun setWebView(view: WebViewLayoutBinding?) {
        this.webView = view
    }

    fun setUserAgent(userAgent: String) {
        this.userAgent = userAgent
    }

    fun getUserAgent() = userAgent

    fun postMessage(data: PostMessage) {
        postMessageFlow.safeEmit(data)
    }

    fun emitPauseState(pause: Boolean) {
        pauseState.value = pause
    }

    fun emitUrlEvent(url: String) {
        // Deep links resolve off the main thread, so the event is posted.
        mutableEvents.postValue(WebViewStateLoad(url).asEvent())
    }

    fun loadWebView(url: String) = emitUrlEvent(url)

    fun disableLoadTimeout() {
        timeoutLoadWebViewUseCase.timedOut = true
    }

    /**
     * Ignored when the app is not open; checks the UI version, which may ask for a reload.
     */
    fun resumeBibitWebView(isAppOpen: Boolean, dispatcher: CoroutineDispatcher) {
        if (!isAppOpen) return
        // Only one resume may run at a time; the collector clears the flag.
        if (webViewReloading) return
        webViewReloading = true
        viewModelScope.launch(dispatcher) { ResumeBibitWebView(this@CyriTraViewModel)() }
    }

    fun runLoadTimer() {
        viewModelScope.launch { RunLoadTimer(this@CyriTraViewModel)() }
    }

    fun storeStatePauseLocally(continueAction: (Boolean) -> Unit, isPauseAvailable: Boolean) {
        viewModelScope.launch { StoreStatePauseLocally(this@CyriTraViewModel, isPauseAvailable, continueAction)() }
    }

    fun validateAutoPasteOtp(currentUrl: String) {
        // With no requested OTP path, nothing is launched and no message is sent.
        latestOtp?.let { path ->
            viewModelScope.launch(DispatchersUtils.default) { ValidateAutoPasteOtp(this@CyriTraViewModel, path, currentUrl)() }
        }
    }

    fun setFile(cause: ModelUtils) {
        mutableEvents.value = WebViewStateReload(cause).asEvent()
    }

    fun loadIndexWebView() {
        viewModelScope.launch { LoadIndexWebView(this@CyriTraViewModel)() }
    }

    fun getWebView(): WebViewLayoutBinding? = webView

    fun onBackWebView(currentUrl: String, previousUrl: String) {
        viewModelScope.launch { OnBackWebView(this@CyriTraViewModel, currentUrl, previousUrl)() }
    }

    fun onClearWebBottomSheet() {
        viewModelScope.launch { OnClearWebBottomSheet(this@CyriTraViewModel)() }
    }

    fun onOpenWebBottomSheet(data: WebBottomSheetModel) {
        viewModelScope.launch { OnOpenWebBottomSheet(this@CyriTraViewModel, data)() }
    }

    fun onCloseWebBottomSheet(id: String) {
        viewModelScope.launch { OnCloseWebBottomSheet(this@CyriTraViewModel, id)() }
    }

    suspend fun sendBackPressedPostMessage(url: String) {
        // The generic BACK_PRESSED message, with the type in both fields, is always sent first. A
        // bottom-sheet message for the page gone back to follows only if one is open there.
        val type = PostMessageType.BACK_PRESSED.value
        postMessage(PostMessage(type, type))
        webViewBottomSheetUseCase.showWebBottomSheet(url)?.let { postMessage(it) }
    }

    /**
     * Forgets what the loaded page set up: its web bottom sheets and the OTP path it asked for.
     */
    fun reset() {
        latestOtp = null
        webViewReloading = false
        onClearWebBottomSheet()
    }

    fun logout() {
        viewModelScope.launch { Logout(this@CyriTraViewModel)() }
    }
}
