/*
 * Assembles the upload method handlers for the document upload flow by extending ActionProvider
 * and overriding handlers(). Each handler gets only the collaborators it takes. The camera and
 * file upload handlers share navigationListener and permissionViewModel. The two gallery handlers
 * share GalleryPickerDelegate and docTypesFactoryRepository. The two picker handlers use
 * fileChooserViewModel. All six receive the same docsConfigUseCase.
 */
package docupload

import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.features.ixrano.method.handler.BaseUploadDocsHandler
import com.syvidex.features.ixrano.method.handler.camera.CameraUploadHandler
import com.syvidex.features.ixrano.method.handler.camera.FileUploadHandler
import com.syvidex.features.ixrano.method.handler.file.MultiFilePickerHandler
import com.syvidex.features.ixrano.method.handler.file.SingleFilePickerHandler
import com.syvidex.features.ixrano.method.handler.gallery.OpenGalleryMultiUploadHandler
import com.syvidex.features.ixrano.method.handler.gallery.OpenGallerySingleUploadHandler
import com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate.GalleryPickerDelegate
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.shared.resource.ResourceHelper

/**
 * Provides concrete method handlers (Camera, File, Gallery).
 */

internal class MethodHandlerProvider(
    private val navigationListener: NavigationTarget,
    private val navigationDelegate: GalleryPickerDelegate,
    private val docsConfigUseCase: DocsConfigUseCase,
    private val docTypesFactoryRepository: DocTypesFactoryRepository,
    private val permissionViewModel: PermissionViewModel,
    private val resourceHelper: ResourceHelper,
    private val fileChooserViewModel: FileChooserViewModel
) : ActionProvider() {

    /**
     * Builds a new list of new handler instances on every call, while the collaborators passed
     * into them are the same references held by this provider.
     */
    override fun handlers(): List<BaseUploadDocsHandler> {
        // The order is fixed: camera, file upload, gallery multi, gallery single, multi-file
        // picker, single-file picker. resourceHelper goes only to the first four, and the picker
        // handlers get no navigation or permission objects.
        return listOf(
            CameraUploadHandler(
                navigationListener = navigationListener,
                permissionViewModel = permissionViewModel,
                docsConfigUseCase = docsConfigUseCase,
                resourceHelper = resourceHelper
            ),
            FileUploadHandler(
                navigationListener = navigationListener,
                permissionViewModel = permissionViewModel,
                docsConfigUseCase = docsConfigUseCase,
                resourceHelper = resourceHelper
            ),
            OpenGalleryMultiUploadHandler(
                delegate = navigationDelegate,
                docsConfigUseCase = docsConfigUseCase,
                docTypesFactoryRepository = docTypesFactoryRepository,
                resourceHelper = resourceHelper
            ),
            OpenGallerySingleUploadHandler(
                delegate = navigationDelegate,
                docsConfigUseCase = docsConfigUseCase,
                docTypesFactoryRepository = docTypesFactoryRepository,
                resourceHelper = resourceHelper
            ),
            MultiFilePickerHandler(
                fileChooserViewModel = fileChooserViewModel,
                docsConfigUseCase = docsConfigUseCase,
                docTypesFactoryRepository = docTypesFactoryRepository
            ),

            SingleFilePickerHandler(
                fileChooserViewModel = fileChooserViewModel,
                docsConfigUseCase = docsConfigUseCase,
                docTypesFactoryRepository = docTypesFactoryRepository
            )
        )
    }
}
