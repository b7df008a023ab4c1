/*
 * Asks for gallery permission, turns picked gallery images into File objects and reports them to a
 * PickerListener. It works with a NavFragment or a NavActivity host and prefers the fragment when
 * both are given. The lambda passed to l_2 at construction receives the images and forwards them
 * to onImagesSelected, which branches on how many images arrived. Each failure becomes a localized
 * message that goes to onError and is also tracked with an "[ImagePicker]" prefix.
 */
package com.syvidex.shared.image.gallerypicker

import android.content.Context
import com.syvidex.core.permission.PermissionGroup
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.extensions.UriExt
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.route.base.NavActivity
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.uikit.utils.extensions.LoadingExtensions
import com.esafirm.imagepicker.features.l_2
import com.esafirm.imagepicker.model.Image
import rationale.PermissionRationale
import java.io.File
import java.io.FileNotFoundException

class GalleryPicker private constructor(
    private val fragment: NavFragment<*,*>?,
    private val activity: NavActivity?,
    private val viewModel: PermissionViewModel,
    private val callback: () -> Unit,
    private val trackerHelper: TrackerHelper?,
    private val pickerListener: PickerListener?,
) {
    /**
     * Passed back unchanged with each selection callback. It is never assigned in this class, so
     * it stays null unless set from outside.
     */
    var requestTag: Any? = null
    /**
     * Resolved once, on first use. The fragment's context wins over the activity, and the value is
     * null when neither host is given, which turns the error and permission texts into empty
     * strings.
     */
    private val context by lazy {
        if (fragment != null) LoadingExtensions.getFragmentContext(fragment) else activity
    }

    /**
     * Built while the object is constructed, inside register. With no fragment and no activity it
     * is null, and then no images ever reach onImagesSelected.
     */
    private val imagePickerLauncher = when {
        fragment != null -> {
            l_2.b(fragment) { images ->
                onImagesSelected(LoadingExtensions.getFragmentContext(fragment), images)
            }
        }
        activity != null -> {
            l_2.a(activity) { images ->
                onImagesSelected(activity, images)
            }
        }
        else -> null
    }

    /**
     * The listener reset runs first on every call, even for an empty list, which then reports
     * nothing else. With two or more images, each image is mapped to a File from its resolved real
     * path and the whole list is delivered at once. An exception on any image drops the entire
     * batch.
     */
    private fun onImagesSelected(context: Context?, images: List<Image>) {
        pickerListener?.onReset()
        if (images.size > 1) {
            try {
                context?.let { ctx ->
                    images.map { image ->
                        val filePath = UriExt.getGalleryFileRealPath(image.a(), ctx)
                        val file = File(filePath)

                        file
                    }.let { files ->
                        pickerListener?.onMultipleFilesSelected(files, requestTag)
                    }
                }
            } catch (e: Exception) {
                // Uses the host context held by this class, not the ctx parameter. A null host
                // gives an empty message.
                this.context?.getString(R.string.common_picker_failed_to_select_image).run {
                    this ?: ""
                }.let { error ->
                    pickerListener?.onError(error)
                    trackerHelper?.trackError("[ImagePicker] $error")
                }
            }
        } else {
            // Handles zero or one image: an empty list or a null ctx ends here silently after the
            // reset.
            images.firstOrNull()?.let { image ->
                context?.let { ctx ->
                    try {
                        val filePath = UriExt.getGalleryFileRealPath(image.a(), ctx)
                        val file = File(filePath)

                        // This throw is caught by the generic handler below. A missing file, such
                        // as a deleted photo, therefore reports common_picker_failed_to_load_image
                        // rather than the file-not-found text.
                        if (!file.exists()) {
                            throw Exception("File doesn't exist")
                        }

                        pickerListener?.onSingleFileSelected(file, requestTag)
                    } catch (e: FileNotFoundException) {
                        // Only reached when a FileNotFoundException escapes the calls above.
                        this.context?.getString(R.string.common_picker_file_not_found).run {
                            this ?: ""
                        }.let { error ->
                            pickerListener?.onError(error)
                            trackerHelper?.trackError("[ImagePicker] $error")
                        }
                    } catch (e: Exception) {
                        this.context?.getString(R.string.common_picker_failed_to_load_image).run {
                            this ?: ""
                        }.let { error ->
                            pickerListener?.onError(error)
                            trackerHelper?.trackError("[ImagePicker] $error")
                        }
                    }
                }
            }
        }
    }

    /**
     * The granted lambda and the tag are handed to PermissionCallback together with this picker.
     * Any exception thrown while requesting is tracked with its message, and the listener is
     * reset.
     */
    fun openGallery(granted: () -> Unit, tag: Any?) {
        try {
            viewModel.requestPermission(
                PermissionGroup.GALLERY,
                context?.getString(R.string.feature_gallery_permission_message)?: "",
                10,
                PermissionRationale(R.string.feature_gallery_permission_rationale_title, R.string.feature_gallery_permission_rationale_message),
                PermissionCallback(this, granted, tag)
            )
        } catch (e: Exception) {
            trackerHelper?.trackError("[ImagePicker] failed to open gallery -> ${e.message}")
            pickerListener?.onReset()
        }
    }

    companion object {
        /**
         * Both hosts default to null. If both are given, the fragment supplies the context and the
         * launcher; if neither is given, the picker has no launcher and no context. A null
         * callback becomes an empty lambda.
         */
        fun register(
            fragment: NavFragment<*,*>? = null,
            activity: NavActivity? = null,
            viewModel: PermissionViewModel,
            callback: (() -> Unit)?,
            trackerHelper: TrackerHelper?,
            pickerListener: PickerListener
        ): GalleryPicker {
            return GalleryPicker(fragment, activity, viewModel, callback ?: {}, trackerHelper, pickerListener)
        }
    }
}
