package cameratype

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// How a document's upload screen labels its buttons and analytics events.
@Parcelize
data class DocUploadConfig(
    val eventAction: String = "",
    val eventLabel: String = "",
    val docEventName: String = "",
    val rightButtonLabel: String = "",
    val leftButtonLabel: String = "",
) : Parcelable
