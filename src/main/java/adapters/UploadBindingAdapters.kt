package adapters

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.syvidex.features.ixrano.R
import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState

/** The binding adapters of the ixrano upload layouts. */
object UploadBindingAdapters {
    /** "uploaded of picked": a null count is shown as 0. */
    @JvmStatic
    fun setSubtitle(view: AppCompatTextView, uploaded: Int, selected: Int?) {
        view.text = view.context.getString(R.string.multi_upload_uploaded_count, uploaded, selected ?: 0)
    }

    /** The camera's counter, files taken of the screen's limit: the same text as [setSubtitle]. */
    @JvmStatic
    fun setCountText(view: AppCompatTextView, taken: Int, limit: Int?) = setSubtitle(view, taken, limit)

    /** A done upload shows the success icon, a failed one the retry icon. */
    @JvmStatic
    fun setUploadStatusIcon(view: AppCompatImageView, fileItem: FileItem?) {
        when (fileItem?.uiState) {
            is SuccessUploadFileItemUiState -> view.setImageResource(R.drawable.ic_upload_success)
            is ErrorUploadFileItemUiState -> view.setImageResource(R.drawable.ic_upload_retry)
            else -> view.setImageDrawable(null)
        }
    }
}
