package docupload

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the document upload handlers, after their handlers (v1 Method's upload names are the identity photo's).
class CameraState : HandlerState("cameraUpload")
class FileState : HandlerState("fileUpload")
class GallerySingleStrategy : HandlerState("openGallerySingleUpload")
class GalleryMultiStrategy : HandlerState("openGalleryMultiUpload")
// MultiFilePickerHandler's and SingleFilePickerHandler's (the strategy names are crossed in the handlers).
class SingleUploadStrategy : HandlerState("multiFilePicker")
class MultiUploadStrategy : HandlerState("singleFilePicker")
