package model

/** The upload on-boarding of a camera mode: its sample [image], [icon], [title] and button labels; 0 is no resource. */
data class UploadActionModelView(
    val image: Int,
    val icon: Int,
    val ok: Int,
    val cancel: Int,
    val title: Int,
)
