package handlerstate

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the upload handlers (uploaddoc/handler): v1 Method's keys where it has them,
// else named after the handler.
class CameraUploadStateHolder : HandlerState("openCameraAndUpload")
class DocumentUploadStateHolder : HandlerState("documentUpload")
class FileUploadStateHolder : HandlerState("openCamera")
class GalleryUploadStateHolder : HandlerState("galleryUpload")
class ImageCameraTypeStateHolder : HandlerState("openGalleryAndUpload")
class RevisionCameraTypeStateHolder : HandlerState("revisionCameraType")
class ImageNavigationStateHolder : HandlerState("openGallery")
