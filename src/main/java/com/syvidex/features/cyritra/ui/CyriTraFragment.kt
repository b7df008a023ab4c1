package com.syvidex.features.cyritra.ui

import app.analytics.bridge.AnalyticsMethodRegistry
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Vibrator
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import auth.AuthMethodHandlers
import biometric.BiometricMethodHandlers
import cache.CacheMethodHandlers
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.asEvent
import com.syvidex.core.utils.observeEvent
import com.syvidex.core.viewmodel.NavigationViewModel
import com.syvidex.features.appcheck.presentation.AppCheckViewModel
import com.syvidex.features.appcheck.ui.delegate.AppCheckFragmentDelegateImp
import com.syvidex.features.cyritra.domain.ClearCacheUseCase
import com.syvidex.features.cyritra.method.main.MainMethodHandlers
import appinfo.MethodConnection
import com.syvidex.features.cyritra.method.navigation.NavigationBridge
import com.syvidex.features.cyritra.method.navigation.NavigationMethodHandlers
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.cyritra.presentation.bridge.WebBridge
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.features.cyritra.presentation.viewmodel.WebViewAssetsViewModel
import com.syvidex.features.cyritra.presentation.webview.BibitWebChromeClient
import com.syvidex.features.cyritra.presentation.webview.BibitWebViewClient
import com.syvidex.features.cyritra.presentation.webview.WebViewActions
import com.syvidex.features.cyritra.presentation.webview.WebViewStateBack
import com.syvidex.features.cyritra.ui.delegate.WebUiBridgeDelegate
import com.syvidex.features.cyritra.ui.delegate.MainMethodHandlersCallbackImpl
import com.syvidex.features.cyritra.ui.delegate.BibitWebViewInterfaceImpl
import com.syvidex.features.cyritra.ui.delegate.FragmentStatusBarDelegate
import com.syvidex.features.cyritra.ui.delegate.NavigationMethodHandlersCallbackImpl
import com.syvidex.features.cyritra.ui.delegate.NavigationOpenCameraOnlyDelegateImp
import com.syvidex.features.cyritra.ui.delegate.NavigationOpenGalleryOnlyDelegateImp
import com.syvidex.features.cyritra.ui.delegate.ProviderHolder
import com.syvidex.features.cyritra.ui.delegate.WindowStatusBarDelegate
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.features.biometric.ui.BiometricPromptDelegate
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import com.syvidex.features.jago.presentation.JagoViewModel
import com.syvidex.features.recap.presentation.RecapViewModel
import com.syvidex.features.recap.ui.delegate.RecapDelegateImpl
import com.syvidex.features.security.presentation.viewmodel.SecurityViewModel
import com.syvidex.libs.networkanalyzer.presentation.NetworkListenerViewModel
import com.syvidex.libs.networkanalyzer.ui.delegate.NetworkAnalyzerSetup
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.analytics.domain.CleverTapInAppListener
import com.syvidex.shared.analytics.domain.CleverTapUseCase
import com.syvidex.shared.analytics.domain.LogOpenAppUseCase
import com.syvidex.shared.analytics.domain.WebAnalyticsUseCase
import com.syvidex.shared.environments.presentation.EnvironmentViewModel
import com.syvidex.shared.image.presentation.delegate.GalleryDelegate
import com.syvidex.shared.image.presentation.delegate.ImageDelegate
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import com.syvidex.shared.session.domain.SessionRepository
import com.syvidex.shared.session.domain.SessionUseCase
import com.syvidex.shared.session.presentation.SessionViewModel
import com.syvidex.shared.uikit.presentation.MultiLanguageLiveData
import com.syvidex.shared.uikit.utils.extensions.FlowCollectExt
import com.syvidex.shared.uikit.utils.extensions.FragmentContextExt
import com.syvidex.shared.uikit.utils.extensions.FragmentExt
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import appinfo.AppConfig
import common.AppVersionProvider
import common.WebErrorReporter
import common.WebViewConfig
import app.ui.binding.WebViewLayoutBinding
import device.DeviceMethodHandlers
import com.syvidex.shared.session.domain.DeviceIdUseCase
import event.BridgeEvent
import inappplaystore.InAppPlayStoreMethodHandlers
import jago.JagoMethodHandlers
import kotlinx.coroutines.M_2
import kotlinx.coroutines.runBlocking
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.bibitid.module.MethodHandlersDefinition
import com.syvidex.features.cyritra.domain.BibitStorageUseCase
import cyritra.preferences.PreferenceHandlers
import app.navigation.NavigationConfig
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import recap.RecapMethodHandlers
import session.SessionMethodHandlers
import app.webbridge.StatusBarColorListener
import app.webbridge.WindowStyleListener
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import com.syvidex.features.cyritra.method.main.MainBridge

class CyriTraFragment : NavFragment(), StatusBarColorListener, WindowStyleListener, WebBridge, WebViewActions,
    MainBridge, MethodConnection, WebErrorReporter, NavigationBridge, ImageDelegate, GalleryDelegate {

    var paused = false
    val appCheckDelegate = AppCheckFragmentDelegateImp()
    val fragmentStatusBarDelegate = FragmentStatusBarDelegate()
    val windowStatusBarDelegate = WindowStatusBarDelegate()
    val cyriTraBridgeDelegate = WebUiBridgeDelegate()
    val bibitWebViewInterface = BibitWebViewInterfaceImpl()
    val biometricPromptDelegate = BiometricPromptDelegate()
    val providerHolder = ProviderHolder()
    val uiMethodHandler = MainMethodHandlersCallbackImpl()
    val webErrorReporter: WebErrorReporter =
        KoinJavaComponent.inject<WebErrorReporter>(WebErrorReporter::class.java).value
    val navigationCallbackImpl = NavigationMethodHandlersCallbackImpl()
    val openCameraDelegate = NavigationOpenCameraOnlyDelegateImp()
    val openGalleryDelegate = NavigationOpenGalleryOnlyDelegateImp()
    val networkAnalyzerSetup = NetworkAnalyzerSetup()
    val recapDelegate = RecapDelegateImpl()

    override val viewModel: CyriTraViewModel by activityViewModel()
    private val additionalMethodHandlers: MethodHandlersDefinition by inject {
        // The parameters are read when additionalMethodHandlers is first accessed, inside
        // buildMethodHandlers. navigatorReference may be null at that point, and then null is
        // passed on.
        parametersOf(this, navigatorReference?.get(), getRouteViewModel(), navigationViewModel, fileChooserViewModel)
    }
    private val appConfig: AppConfig by inject()
    private val deviceIdUseCase: DeviceIdUseCase by inject()
    private val appVersionProvider: AppVersionProvider by inject()
    private val webViewConfig: WebViewConfig by inject()
    private val webAnalyticsUseCase: WebAnalyticsUseCase by inject()
    private val sessionUseCase: SessionUseCase by inject()
    private val environmentViewModel: EnvironmentViewModel by activityViewModel()
    private val appCheckViewModel: AppCheckViewModel by activityViewModel()
    private val sessionViewModel: SessionViewModel by activityViewModel()
    val biometricViewModel: BiometricViewModel by activityViewModel()
    private val fileChooserViewModel: FileChooserViewModel by activityViewModel()
    private val imagePickerViewModel: ImagePickerViewModel by activityViewModel()
    val jagoViewModel: JagoViewModel by activityViewModel()
    private val networkListenerViewModel: NetworkListenerViewModel by viewModel()
    private val navigationViewModel: NavigationViewModel by activityViewModel()
    private val recapViewModel: RecapViewModel by activityViewModel()
    private val securityViewModel: SecurityViewModel by activityViewModel()
    val webViewAssetsViewModel: WebViewAssetsViewModel by activityViewModel()

    private val chromeClient by lazy {
        BibitWebChromeClient(trackerHelper, fileChooserViewModel) { intent: Intent -> startActivity(intent) }
    }

    /**
     * This is evaluated once. If bibitWebView is null at first access, for example with no
     * binding, the connection stays null for the rest of this fragment's life.
     */
    val bibitWebViewConnection: BibitWebViewConnection? by lazy {
        bibitWebView?.connection
    }

    private val bibitWebViewClient by lazy {
        // The four runBlocking calls block the calling thread, usually the main thread, until the
        // view model returns each value. This happens once, on first access of the lazy client.
        BibitWebViewClient(
            webViewAssetsViewModel,
            runBlocking { viewModel.getPageLinkback() },
            runBlocking { viewModel.getLandingLinkback() },
            runBlocking { viewModel.getLandingDomains() },
            runBlocking { viewModel.getBaseUrl() },
            webViewConfig,
            appVersionProvider.versionCode(),
            webAnalyticsUseCase,
            trackerHelper,
            this,
            null
        )
    }

    /**
     * The WebView is taken from the binding and configured once, on first access. It is null when
     * the binding is null or not a WebViewLayoutBinding, and every caller uses ?. for that reason.
     */
    val bibitWebView: BibitNativeWebView? by lazy {
        (binding as WebViewLayoutBinding?)?.webView?.apply {
            settings.apply {
                // In the layout editor, isInEditMode is true and JavaScript stays disabled.
                if (!isInEditMode) javaScriptEnabled = true
                // LOAD_NO_CACHE makes each load come from the network instead of the HTTP cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                allowFileAccess = true
                allowContentAccess = true
                domStorageEnabled = true
                databaseEnabled = true
                useWideViewPort = true
            }
            // This is a static, process-wide switch. Called here, it affects every WebView in the
            // app, not just this one.
            WebView.enableSlowWholeDocumentDraw()
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // Each dark-mode setting is applied only when the installed WebView reports support
            // for that feature. This avoids an unsupported-feature exception on older WebView
            // builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                settings.isAlgorithmicDarkeningAllowed = true
            }
            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
            }

            webChromeClient = chromeClient

            // The user agent is read after all settings above are applied, so the view model
            // stores the final string.
            viewModel.setUserAgent(settings.userAgentString)
        }
    }

    override fun brViewModel(): Int = 4

    override fun getLayoutResId(): Int = 2131558459

    override fun cacheBinding(binding: ViewDataBinding) {
        viewModel.setCachedBinding(binding as WebViewLayoutBinding)
    }

    override fun getCachedBinding(): ViewDataBinding? = viewModel.getCachedBinding()

    /**
     * The delegates are wired before setupCyriTraWebView so that handlers and callbacks are ready
     * when the page can start sending messages. Observers and collectors are started last.
     */
    override fun main() {
        setupNetworkAnalyzer(
            fragment = { this },
            networkListenerViewModel = { networkListenerViewModel },
            onNoConnection = { dispatchBackToWeb() }
        )
        setupBibitWebViewInterface(
            fragment = { this },
            bibitJavaScriptInterfaceCallback = { this },
            bibitWebView = { bibitWebView },
            cyriTraViewModel = { viewModel },
            navigationViewModel = { navigationViewModel },
            recapViewModel = { recapViewModel }
        )
        setupCyriTraBridgeDelegate(
            bibitWebViewConnection = { bibitWebViewConnection },
            cyriTraViewModel = { viewModel },
            biometricViewModel = { biometricViewModel },
            navigationViewModel = { navigationViewModel }
        )
        setupReporter { viewModel }
        setupCyriTraMethodHandler(
            fragment = { this },
            bibitWebViewConnection = { bibitWebViewConnection },
            cyriTraViewModel = { viewModel },
            deviceIdUseCase = { deviceIdUseCase },
            sessionUseCase = { sessionUseCase }
        )
        // The screen is allowed to sleep by default. The loadingState collector in setupObserver
        // later turns keep-screen-on on while loading.
        setKeepScreenOn(false)
        setupNavigationMethodHandlersCallback(
            fragment = { this },
            bibitWebView = { bibitWebView },
            bibitWebViewConnection = { bibitWebViewConnection },
            cyriTraViewModel = { viewModel }
        )
        setupProviderHolder { this }
        setupFragmentStatusBarDelegate { this }
        setupWindowStatusBarDelegate { this }
        setupOpenCameraDelegate(
            fragment = { this },
            imagePickerViewModel = { imagePickerViewModel },
            navigationViewModel = { navigationViewModel }
        )
        setupOpenGalleryDelegate(
            sendData = { event, data -> bibitWebViewConnection?.postMessage(PostMessage(event, data)) },
            fragment = { this },
            imagePickerViewModel = { imagePickerViewModel },
            navigationViewModel = { navigationViewModel }
        )
        setupAppCheckDelegate(
            fragment = { this },
            appCheckViewModel = { appCheckViewModel },
            sendData = { event, data -> bibitWebViewConnection?.postMessage(PostMessage(event, data)) }
        )
        setupBiometricPromptDelegate(
            fragment = { this },
            biometricViewModel = { biometricViewModel },
            sendData = { event, data -> bibitWebViewConnection?.postMessage(PostMessage(event, data)) }
        )
        setupRecapDelegate(
            fragment = { this },
            navigationViewModel = { navigationViewModel },
            recapViewModel = { recapViewModel }
        )
        setupCyriTraWebView()
        setupObserver()
        setupFlowCollector()
        setupCleverTapInAppState()
    }

    fun getOrientation(): Int = uiMethodHandler.getOrientation()

    /**
     * A non-null value is forwarded once and then removed from the handle. Without the removal,
     * the same result would be sent again each time the observer re-attaches.
     */
    fun observeSendData(savedStateHandle: SavedStateHandle, key: String) {
        savedStateHandle.getLiveData<Any?>(key).observe(viewLifecycleOwner) { data ->
            if (data != null) {
                viewModel.onSendData(key, data)
                savedStateHandle.remove<Any>(key)
            }
        }
    }

    fun setOnUrlChangedListener(url: (String) -> Unit) {
        bibitWebViewInterface.setOnUrlChangedListener(url)
    }

    fun setupWindowStatusBarDelegate(fragment: () -> Fragment) {
        windowStatusBarDelegate.setupWindowStatusBarDelegate(fragment)
    }

    fun setupAppCheckDelegate(
        fragment: () -> Fragment,
        appCheckViewModel: () -> AppCheckViewModel,
        sendData: (String, Map<String, Any?>) -> Unit
    ) {
        appCheckDelegate.setupAppCheckDelegate(fragment, appCheckViewModel, sendData)
    }

    fun setupFragmentStatusBarDelegate(fragment: () -> Fragment) {
        fragmentStatusBarDelegate.setupFragmentStatusBarDelegate(fragment)
    }

    fun setupCyriTraBridgeDelegate(
        bibitWebViewConnection: () -> BibitWebViewConnection?,
        cyriTraViewModel: () -> CyriTraViewModel,
        biometricViewModel: () -> BiometricViewModel,
        navigationViewModel: () -> NavigationViewModel
    ) {
        cyriTraBridgeDelegate.bind(
            bibitWebViewConnection,
            cyriTraViewModel,
            biometricViewModel,
            navigationViewModel
        )
    }

    fun setupCyriTraWebView() {
        // When the route view model asks for a restart, setup stops right away. No JavaScript
        // interface is attached, no method handlers are registered and no assets are loaded for
        // this instance.
        if (getRouteViewModel().shouldRestart()) {
            getRouteViewModel().restart()
            return
        }
        // The JavaScript interface is attached before method handlers are registered on the
        // connection and before assets start loading. A reload triggered by assetsEvent therefore
        // finds the bridge already in place.
        bibitWebView?.setupJavascriptInterface(get<BibitJavaScriptInterface> { parametersOf(this) })
        // The connection is read once into a local. If the lazy value resolved to null because the
        // binding had no WebView, handler registration is skipped without failing.
        val connection = bibitWebViewConnection
        if (connection != null) {
            connection.registerMethodHandlers(buildMethodHandlers())
        }
        webViewAssetsViewModel.loadAssets(DispatchersUtils.default)
    }

    /**
     * Collects every handler the web side can call. The order is: injected modules first, then
     * session, analytics, biometric, Play Store, Jago, main, navigation, preferences, status bar,
     * cache, auth, device and recap. The list can hold duplicates, and how those are resolved depends on
     * registerMethodHandlers.
     */
    private fun buildMethodHandlers(): List<HandlerBase> = buildList {
        for (module in additionalMethodHandlers.createMethodHandlers()) {
            addAll(module?.handlers().orEmpty())
        }
        addAll(SessionMethodHandlers(sessionViewModel).handlers())
        addAll(
            AnalyticsMethodRegistry(
                getAnalyticsHelper(),
                get<CleverTapUseCase>(),
                get<FirebaseCrashlytics>(),
                get<LogOpenAppUseCase>(),
                get<WebErrorReporter>(),
                get<SessionUseCase>(),
                { event: String -> viewModel.trackWebEvent(event) },
                { message: PostMessage -> bibitWebViewConnection?.postMessage(message) }
            ).handlers()
        )
        addAll(
            BiometricMethodHandlers(
                getAnalyticsHelper(),
                biometricViewModel,
                { getSessionToken() },
                { playBiometric() },
                { isBiometricEnabled() },
                { json: String -> onBiometricRequest(json) }
            ).handlers()
        )
        // These view models are resolved inside the builder, not as fields. They are only needed
        // to construct the Play Store handlers.
        val inAppReviewViewModel: InAppReviewViewModel by activityViewModel()
        val inAppUpdateViewModel: InAppUpdateViewModel by activityViewModel()
        addAll(InAppPlayStoreMethodHandlers(inAppReviewViewModel, inAppUpdateViewModel).handlers())
        addAll(JagoMethodHandlers(jagoViewModel).handlers())
        addAll(
            MainMethodHandlers(
                appCheckViewModel,
                viewModel,
                webViewAssetsViewModel,
                appConfig,
                this@CyriTraFragment,
                this@CyriTraFragment,
                FragmentContextExt.withContext(this@CyriTraFragment) { context ->
                    NotificationManagerCompat.from(context)
                },
                get<FirebaseRemoteConfig>(),
                trackerHelper,
                get<Vibrator>()
            ).handlers()
        )
        addAll(NavigationMethodHandlers(viewModel, this@CyriTraFragment, this@CyriTraFragment).handlers())
        addAll(PreferenceHandlers(get<BibitStorageUseCase>(), viewModel) { id, data ->
            bibitWebViewConnection?.postMessage(PostMessage(id, data))
        }.handlers())
        addAll(NavigationConfig(this@CyriTraFragment, this@CyriTraFragment).handlers())
        addAll(CacheMethodHandlers(get<ClearCacheUseCase>(), viewModel) { reload() }.handlers())
        addAll(
            AuthMethodHandlers(
                get<SessionRepository>(),
                this@CyriTraFragment,
                get<SessionUseCase>(),
                trackerHelper
            ).handlers()
        )
        addAll(DeviceMethodHandlers(this@CyriTraFragment, this@CyriTraFragment).handlers())
        addAll(RecapMethodHandlers(this@CyriTraFragment, recapViewModel).handlers())
    }

    fun setupBibitWebViewInterface(
        fragment: () -> Fragment,
        bibitJavaScriptInterfaceCallback: () -> WebBridge,
        bibitWebView: () -> BibitNativeWebView?,
        cyriTraViewModel: () -> CyriTraViewModel,
        navigationViewModel: () -> NavigationViewModel,
        recapViewModel: () -> RecapViewModel
    ) {
        bibitWebViewInterface.setupBibitWebViewInterface(
            fragment,
            bibitJavaScriptInterfaceCallback,
            bibitWebView,
            cyriTraViewModel,
            navigationViewModel,
            recapViewModel
        )
    }

    fun setupBiometricPromptDelegate(
        fragment: () -> Fragment,
        biometricViewModel: () -> BiometricViewModel,
        sendData: (String, Map<String, Any?>) -> Unit
    ) {
        biometricPromptDelegate.setupBiometricPromptDelegate(fragment, biometricViewModel, sendData)
    }

    /**
     * The listener is added to every CleverTap instance that already exists. An instance created
     * after this call gets no listener.
     */
    fun setupCleverTapInAppState() {
        val instances = CleverTapAPI.getInstances()
        for ((_, cleverTapApi) in instances) {
            cleverTapApi.y(CleverTapInAppListener { isShowing -> viewModel.setInAppShowing(isShowing) })
        }
    }

    fun setupFlowCollector() {
        // Observed with the fragment as owner, not viewLifecycleOwner, so URL loads keep arriving
        // for the whole fragment lifecycle.
        viewModel.loadUrlEvent().observeEvent(this) { url -> loadUrl(url) }
        FlowCollectExt.collectOnLifecycle(fileChooserViewModel.fileChooserState(), this) { state ->
            chromeClient.onFileChooserStateChanged(state)
        }
    }

    fun setupProviderHolder(function: () -> Fragment) {
        providerHolder.setupProviderHolder(function)
    }

    fun setupCyriTraMethodHandler(
        fragment: () -> Fragment,
        bibitWebViewConnection: () -> BibitWebViewConnection?,
        cyriTraViewModel: () -> CyriTraViewModel,
        deviceIdUseCase: () -> DeviceIdUseCase,
        sessionUseCase: () -> SessionUseCase
    ) {
        uiMethodHandler.bind(
            fragment,
            bibitWebViewConnection,
            cyriTraViewModel,
            deviceIdUseCase,
            sessionUseCase
        )
    }

    fun setupNavigationMethodHandlersCallback(
        fragment: () -> Fragment,
        bibitWebView: () -> BibitNativeWebView?,
        bibitWebViewConnection: () -> BibitWebViewConnection?,
        cyriTraViewModel: () -> CyriTraViewModel
    ) {
        navigationCallbackImpl.fragment = fragment
        navigationCallbackImpl.cyriTraViewModel = cyriTraViewModel
        navigationCallbackImpl.bibitWebView = bibitWebView
        navigationCallbackImpl.bibitWebViewConnection = bibitWebViewConnection
    }

    fun setupNetworkAnalyzer(
        fragment: () -> Fragment,
        networkListenerViewModel: () -> NetworkListenerViewModel,
        onNoConnection: () -> Unit
    ) {
        networkAnalyzerSetup.setupNetworkAnalyzer(fragment, networkListenerViewModel, onNoConnection)
    }

    fun setupOpenCameraDelegate(
        fragment: () -> Fragment,
        imagePickerViewModel: () -> ImagePickerViewModel,
        navigationViewModel: () -> NavigationViewModel
    ) {
        openCameraDelegate.setupOpenCameraDelegate(fragment, imagePickerViewModel, navigationViewModel)
    }

    fun setupOpenGalleryDelegate(
        fragment: () -> Fragment,
        imagePickerViewModel: () -> ImagePickerViewModel,
        navigationViewModel: () -> NavigationViewModel,
        sendData: (String, Map<String, Any?>) -> Unit
    ) {
        openGalleryDelegate.setupOpenGalleryDelegate(fragment, imagePickerViewModel, navigationViewModel, sendData)
    }

    fun setupRecapDelegate(
        fragment: () -> Fragment,
        navigationViewModel: () -> NavigationViewModel,
        recapViewModel: () -> RecapViewModel
    ) {
        recapDelegate.setupRecapDelegate(fragment, navigationViewModel, recapViewModel)
    }

    fun setPageLoadStates(pageStarted: Boolean, pageFinished: Boolean) {
        bibitWebViewInterface.pageStarted = pageStarted
        bibitWebViewInterface.pageFinished = pageFinished
    }

    override fun sendResult(result: Any?, id: String) {
        webErrorReporter.sendResult(result, id)
    }

    override fun sendEvent(id: String, name: String?, value: String?) {
        webErrorReporter.sendEvent(id, name, value)
    }

    override fun sendError(errorId: String, errorMessage: String) {
        webErrorReporter.sendError(errorId, errorMessage)
    }

    override fun setupReporter(cyriTraViewModel: () -> CyriTraViewModel) {
        webErrorReporter.setupReporter(cyriTraViewModel)
    }

    override fun showMessage(message: String) {
        bibitWebViewInterface.showMessage(message)
    }

    override fun onTitleReceived(title: String?) {
        bibitWebViewInterface.onTitleReceived(title)
    }

    override fun onPageError(errorCode: Int, lastUrl: String, errorDescription: String) {
        bibitWebViewInterface.onPageError(errorCode, lastUrl, errorDescription)
    }

    override fun canGoBack(): Boolean = bibitWebViewInterface.canGoBack()

    override fun loadUrl(url: String) {
        bibitWebViewInterface.loadUrl(url)
    }

    override fun openExternalUrl(url: String) {
        bibitWebViewInterface.openExternalUrl(url)
    }

    override fun onUrlChanged(url: String) {
        bibitWebViewInterface.onUrlChanged(url)
    }

    override fun isPageFinished(): Boolean = bibitWebViewInterface.pageFinished

    override fun isPageStarted(): Boolean = bibitWebViewInterface.pageStarted

    override fun reload() {
        bibitWebViewInterface.reload()
    }

    override fun goBack() {
        bibitWebViewInterface.goBack()
    }

    override fun redirectTo(url: String) {
        bibitWebViewInterface.redirectTo(url)
    }

    override fun clearHistory() {
        bibitWebViewInterface.clearHistory()
    }

    override fun getScreenBrightness(): Float = uiMethodHandler.getScreenBrightness()

    override fun resetScreenBrightness() {
        uiMethodHandler.resetScreenBrightness()
    }

    override fun setOrientation(orientation: Int) {
        uiMethodHandler.setOrientation(orientation)
    }

    override suspend fun getDeviceId(): String = uiMethodHandler.getDeviceId()

    override suspend fun getSessionToken(): String = uiMethodHandler.getSessionToken()

    override suspend fun getAppVersion(): String = uiMethodHandler.getAppVersion()

    override fun copyToClipboard(text: String, label: String?) {
        uiMethodHandler.copyToClipboard(text, label)
    }

    override fun getStatusBarHeight(): Int = uiMethodHandler.getStatusBarHeight()

    override fun getNavigationBarHeight(): Int = uiMethodHandler.getNavigationBarHeight()

    override fun setKeepScreenOn(keepScreenOn: Boolean) {
        uiMethodHandler.setKeepScreenOn(keepScreenOn)
    }

    override fun setStatusBarColor(bgColorHex: String, isLightStatusBar: Boolean) {
        fragmentStatusBarDelegate.setStatusBarColor(bgColorHex, isLightStatusBar)
    }

    override fun setStatusBarColorRes(colorRes: Int, isLightStatusBar: Boolean) {
        fragmentStatusBarDelegate.setStatusBarColorRes(colorRes, isLightStatusBar)
    }

    override fun setWindowBackgroundColor(bgColorHex: String, isLightStatusBar: Boolean) {
        windowStatusBarDelegate.setWindowBackgroundColor(bgColorHex, isLightStatusBar)
    }

    override fun connect() {
        cyriTraBridgeDelegate.connect()
    }

    override fun sendMessage(event: String) {
        cyriTraBridgeDelegate.sendMessage(event)
    }

    override fun isReady(): Boolean = cyriTraBridgeDelegate.isReady()

    override fun playBiometric() {
        cyriTraBridgeDelegate.playBiometric()
    }

    override fun onBiometricRequest(json: String) {
        cyriTraBridgeDelegate.onBiometricRequest(json)
    }

    override fun isBiometricEnabled(): Boolean = cyriTraBridgeDelegate.isBiometricEnabled()

    override fun refreshProviders() {
        providerHolder.refreshProviders()
    }

    override fun navigateWithPopUpTo(id: String, popupTo: String) {
        navigationCallbackImpl.navigateWithPopUpTo(id, popupTo)
    }

    override fun navigateTo(id: String) {
        navigationCallbackImpl.navigateTo(id)
    }

    override fun navigateBack() {
        navigationCallbackImpl.navigateBack()
    }

    override fun navigateUp() {
        navigationCallbackImpl.navigateUp()
    }

    override fun navigateToRoot() {
        navigationCallbackImpl.navigateToRoot()
    }

    override fun popBackStack() {
        navigationCallbackImpl.popBackStack()
    }

    override fun closeScreen() {
        navigationCallbackImpl.closeScreen()
    }

    override fun openCamera(deeplink: (String) -> Unit) {
        openCameraDelegate.openCamera(deeplink)
    }

    override fun openGallery(galleryId: String) {
        openGalleryDelegate.openGallery(galleryId)
    }

    /**
     * The interface is removed and the client released before the WebView is destroyed, so no
     * bridge calls reach a destroyed view. super is called last.
     */
    override fun onDestroy() {
        bibitWebView?.removeJavascriptInterface("NativeInjection")
        bibitWebViewClient.release()
        bibitWebView?.destroy()
        super.onDestroy()
    }

    /**
     * The coroutine job is cancelled and set to null, so a recreated view starts without a stale
     * job reference.
     */
    override fun onDestroyView() {
        openCameraDelegate.release()
        openGalleryDelegate.release()
        bibitWebViewInterface.job?.cancel()
        bibitWebViewInterface.job = null
        providerHolder.release()
        super.onDestroyView()
    }

    override fun onPause() {
        // The web side is told the app went to the background before the orientation is changed
        // and before super.onPause.
        paused = true
        // Send pause message to web (when app goes to background/inactive)
        bibitWebViewConnection?.postMessage(
            PostMessage(BridgeEvent.APP_STATE.value, mapOf("state" to "background"))
        )
        trackerHelper.trackMessage("Orientation: ${uiMethodHandler.getOrientation()}")
        // API 26 (O) is the one level that gets UNSPECIFIED instead of PORTRAIT here. onResume
        // tests the same SDK condition, so if either branch changes, the check in onResume must
        // change with it.
        setOrientation(
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        )
        super.onPause()
    }

    override fun onResume() {
        // Resume WebView timers
        bibitWebView?.resumeTimers()

        // Send resume/active message to web (when app is in foreground/active)
        bibitWebViewConnection?.postMessage(
            PostMessage(BridgeEvent.APP_STATE.value, mapOf("state" to "active"))
        )
        // This receives the paused flag set in onPause. It must run before paused is reset at the
        // end of this method.
        viewModel.onResumeWebView(paused, DispatchersUtils.IO)
        // Stores the live WebView URL in the view model on each resume, so the current page is
        // known after returning from the background. A null URL, when nothing has loaded yet,
        // leaves the stored value unchanged.
        val url = bibitWebView?.url
        if (url != null) {
            viewModel.setCurrentUrl(url)
        }
        trackerHelper.trackMessage("Orientation: ${getOrientation()}")
        // Re-apply the orientation only when it differs from the one set in onPause
        val orientation = getOrientation()
        // The orientation is re-applied only when something changed it while paused. onPause
        // forces UNSPECIFIED on API 26 and PORTRAIT elsewhere. If the current value still equals
        // that forced value, orientationNew becomes null and neither setOrientation nor the
        // system-bar refresh runs.
        var orientationNew: Int? = orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED == orientation) {
            orientationNew = null
        } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation) {
            orientationNew = null
        }
        orientationNew?.let {
            setOrientation(it)
            FragmentExt.refreshSystemBars(this)
        }

        // paused is cleared only after onResumeWebView has received it. The view model can
        // therefore tell a resume from the background apart from the first resume, where paused is
        // still false.
        paused = false
        super.onResume()
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // The theme is re-applied on a UI-mode change only when it is not locked.
        if (!getRouteViewModel().isThemeLocked()) {
            getRouteViewModel().applyTheme()
        }
        super.onUiModeConfigurationChanged(themeOptionUiState)
    }

    override fun setupObserver() {
        MultiLanguageLiveData(get<M_2>()).observe(viewLifecycleOwner) { reload() }

        uiKitViewModel.getThemeOptionUiState().observe(viewLifecycleOwner) { themeOptionUiState ->
            onUiModeConfigurationChanged(themeOptionUiState)
        }

        // With no current back-stack entry, none of the three result keys is observed.
        getNavController()?.currentBackStackEntry?.savedStateHandle?.let {
            observeSendData(it, "key_send_data")
            observeSendData(it, "key_image_result")
            observeSendData(it, "key_file_states_result")
        }

        // loadingState is collected with the activity as lifecycle owner. The keep-screen-on state
        // therefore follows the activity, not this fragment's view.
        FragmentContextExt.activityOrNull(this)?.let { activity ->
            FlowCollectExt.collectOnLifecycle(viewModel.loadingState, activity) { isLoading ->
                setKeepScreenOn(isLoading)
            }
        }

        viewModel.bridgeEvent.observeEvent(viewLifecycleOwner) { message ->
            bibitWebViewConnection?.postMessage(message)
        }
        webViewAssetsViewModel.assetsEvent.observeEvent(viewLifecycleOwner) { reload() }
        biometricViewModel.authenticationEvent.observeEvent(viewLifecycleOwner) { message ->
            bibitWebViewConnection?.postMessage(message)
        }
        biometricViewModel.resultEvent.observeEvent(viewLifecycleOwner) { message ->
            bibitWebViewConnection?.postMessage(message)
        }
        // Biometrics start as soon as the enabled flag becomes true. They also start whenever the
        // observer re-attaches while the flag is still true.
        biometricViewModel.biometricEnabled.observe(viewLifecycleOwner) { isEnabled ->
            if (isEnabled) playBiometric()
        }
        jagoViewModel.linkAccountEvent.observeEvent(viewLifecycleOwner) { message ->
            bibitWebViewConnection?.postMessage(message)
        }
        jagoViewModel.resultEvent.observeEvent(viewLifecycleOwner) { message ->
            bibitWebViewConnection?.postMessage(message)
        }
        getRouteViewModel().recreateEvent.observeEvent(viewLifecycleOwner) { reload() }
        // collectLatest cancels handling of the previous security state when a newer one arrives.
        FlowCollectExt.collectLatestOnLifecycle(securityViewModel.securityState, this) { state ->
            viewModel.onSecurityStateChanged(state)
        }
    }

    /**
     * Also runs when the network analyzer reports no connection, so the web layer is sent a
     * back-state event.
     */
    override fun dispatchBackToWeb() {
        viewModel.webViewStateEvent.i(WebViewStateBack.asEvent())
    }
}
