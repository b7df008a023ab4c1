package imageupload

import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.image.presentation.delegate.GalleryDelegate
import com.syvidex.shared.image.presentation.delegate.ImageDelegate
import com.syvidex.shared.resource.ResourceHelper
import uploaddoc.handler.CameraUploadHandler
import uploaddoc.handler.DocumentUploadHandler
import uploaddoc.handler.FileUploadHandler
import uploaddoc.handler.GalleryUploadHandler
import uploaddoc.handler.ImageCameraTypeHandler
import uploaddoc.handler.ImageNavigationHandler
import uploaddoc.handler.RevisionCameraTypeHandler

/** The page's identity photo methods: camera (with or without upload), gallery upload by camera type, gallery. */
class ImageUploadHandler(
    private val resourceHelper: ResourceHelper,
    private val permissionViewModel: PermissionViewModel,
    private val fileChooserViewModel: FileChooserViewModel,
    private val navigationTarget: NavigationTarget,
    private val galleryDelegate: GalleryDelegate,
    private val imageDelegate: ImageDelegate
) : ActionProvider() {
    override fun handlers(): List<HandlerBase> = listOf(
        CameraUploadHandler(navigationTarget, permissionViewModel, resourceHelper),
        DocumentUploadHandler(navigationTarget, permissionViewModel, resourceHelper),
        FileUploadHandler(navigationTarget, permissionViewModel, resourceHelper),
        GalleryUploadHandler(navigationTarget, permissionViewModel, resourceHelper),
        ImageCameraTypeHandler(imageDelegate, resourceHelper),
        RevisionCameraTypeHandler(imageDelegate, resourceHelper),
        ImageNavigationHandler(galleryDelegate)
    )
}
