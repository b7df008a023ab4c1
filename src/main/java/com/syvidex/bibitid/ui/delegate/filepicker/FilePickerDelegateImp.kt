/*
 * Holds the activity and view model providers that a file picker needs, and builds the result
 * handlers for files picked from a web view or natively. setupFilePickerDelegate must run before
 * the lazy handlers or createTempImageFile are first used, because they read the provider fields
 * and each lazy value is computed only once. Setup also passes every file chooser event from the
 * view model to fileChooserState, which is one FilePickerUiCallback built around this delegate.
 * createTempImageFile makes a timestamped JPEG in the app's pictures directory and records its
 * path in currentPhotoPath.
 */
package com.syvidex.bibitid.ui.delegate.filepicker

import android.content.Context
import android.net.Uri
import android.os.Environment
import appinfo.AppConfig
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.filepicker.activityresult.ContentUriResultHandler
import com.syvidex.features.filepicker.activityresult.UriResultHandler
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.route.base.NavActivity
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import com.syvidex.shared.image.utils.FileUtils
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import com.syvidex.shared.resource.ResourceHelper
import webview.upload.message.PostMessageCallback
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.withContext

class FilePickerDelegateImp : KoinComponent {
    /**
     * Each field holds a provider rather than an object, so the current activity or view model is
     * looked up when used; a provider may return null.
     */
    var permissionViewModel: (() -> PermissionViewModel?)? = null
    var fileChooserViewModel: (() -> FileChooserViewModel?)? = null
    var navigationViewModel: (() -> NavigationViewModel?)? = null
    var navActivity: (() -> NavActivity?)? = null

    var currentPhotoPath: String? = null
    /**
     * The millisecond-resolution timestamp keeps temp file prefixes distinct when files are
     * created in quick succession.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()) }
    /**
     * The authority is the configured application id followed by .provider, so an application id
     * of a.b gives a.b.provider.
     */
    val authority by lazy { "${get<AppConfig>().applicationId}.provider" }
    val stringResources by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ResourceHelper>()
    }
    /**
     * Resolved through Koin with both the view model and the callback if a view model is
     * available, and with the callback alone otherwise; the first access fixes which one is used.
     */
    internal val webviewFileResult by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<UriResultHandler> {
            fileChooserViewModel?.invoke()?.let {
                parametersOf(it, fileChooserState)
            } ?: parametersOf(fileChooserState)
        }
    }
    
    /**
     * Stays null unless both the view model and activity providers return non-null on first
     * access, and that null result is cached too.
     */
    internal val nativeFileResult by lazy {
        fileChooserViewModel?.invoke()?.let { viewModel ->
            navActivity?.invoke()?.let { navActivity ->
                ContentUriResultHandler(
                    viewModel = viewModel,
                    resourceHelper = stringResources,
                    callback = fileChooserState,
                    getFileFromContentUri = { uri ->
                        withContext(DispatchersUtils.IO) {
                            // File resolution runs on the IO dispatcher, and the extension checker
                            // and error tracker are fetched from Koin on each call.
                            with(FileUtils) {
                                navActivity.getFileFromContentUri(
                                    contentUri = uri,
                                    isValidImageExtension = { fileUri: Uri ->
                                        get<ImageExtensionUseCase>().isValidExtension(fileUri)
                                    },
                                    onError = { get<TrackerHelper>().trackError("[File]", it) }
                                )
                            }
                        }
                    }
                )
            }
        }
    }
    /**
     * Lazy and private, so all handlers and event dispatch share one callback instance.
     */
    private val fileChooserStateCallback by lazy { FilePickerUiCallback(this) }
    val fileChooserState: PostMessageCallback
        get() = fileChooserStateCallback

    /**
     * Returns null without creating a file when no activity is available; a null storage directory
     * makes File.createTempFile use the default temp directory.
     */
    @Throws(IOException::class)
    fun createTempImageFile(): File? {
        val context: Context = navActivity?.invoke() ?: return null
        val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${dateFormat.format(Date())}_",
            ".jpg",
            storageDir
        ).apply {
            // Overwritten on every call, so only the path of the most recent file is kept.
            currentPhotoPath = absolutePath
        }
    }

    fun setupFilePickerDelegate(
        navActivity: () -> NavActivity?,
        fileChooserViewModel: () -> FileChooserViewModel?,
        navigationViewModel: () -> NavigationViewModel?,
        permissionViewModel: () -> PermissionViewModel?
    ) {
        // The providers are stored before any events are collected, because dispatching reaches
        // the callback, which reads these fields.
        this.navActivity = navActivity
        this.fileChooserViewModel = fileChooserViewModel
        this.navigationViewModel = navigationViewModel
        this.permissionViewModel = permissionViewModel

        // If no activity or view model is available at this point, the providers stay stored but
        // no events are collected.
        navActivity()?.let { context ->
            val events = this.fileChooserViewModel?.invoke()?.fileChooserEvents ?: return
            LifecycleFlowHelper.safeCollectOnce(flow = events, owner = context) {
                it.dispatch(fileChooserState)
            }
        }
    }
}
