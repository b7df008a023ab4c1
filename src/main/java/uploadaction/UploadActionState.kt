package uploadaction

import appinfo.MethodConnection

/** Where an image review's upload stands; [execute] answers the page's call where the state ends it. */
sealed class UploadActionState {
    open fun execute(page: MethodConnection) {}
}

object UploadIdle : UploadActionState()

object UploadSubmitted : UploadActionState()

/** The photo is to be taken again: the review closes. */
object UploadRetake : UploadActionState()

/** The upload is running (pre-signed URL, PUT, OCR pending). */
object LoadedState : UploadActionState()

/** Uploaded: [result] is the page's call id and what it is answered (the image URL, the OCR job). */
data class OcrTriggered(val result: Pair<String, Map<String, String>>) : UploadActionState() {
    override fun execute(page: MethodConnection) = page.sendResult(result.second, result.first)
}

/** [isLimitExceeded]: the server refused more uploads today ("upload_request_exceeds"). */
data class UploadFailed(val action: String, val message: String?, val isLimitExceeded: Boolean) : UploadActionState()
