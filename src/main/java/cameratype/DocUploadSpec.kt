package cameratype

/** What an upload camera mode tells its review screen: button labels and events, and the document's identifier. */
interface DocUploadSpec {
    val uploadConfig: DocUploadConfig
    val identifier: String
}
