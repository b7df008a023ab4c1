package docupload

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the document upload handlers: v1 Method's where it has them, else the handler's.
class CameraState : HandlerState("openCameraAndUpload")
class FileState : HandlerState("fileUpload")
class GallerySingleStrategy : HandlerState("openGalleryAndUpload")
class GalleryMultiStrategy : HandlerState("openGalleryMultiUpload")
// MultiFilePickerHandler's and SingleFilePickerHandler's (the strategy names are crossed in the handlers).
class SingleUploadStrategy : HandlerState("multiFilePicker")
class MultiUploadStrategy : HandlerState("singleFilePicker")
