/*
 * Holds the texts, ids and submit state shown for a failed document upload, with each subclass
 * filling them from string resources through the single constructor. The values are fixed once
 * built; only the submit label is looked up again on every call through the kept ResourceHelper.
 */
package document.upload.error

import androidx.annotation.DrawableRes
import com.syvidex.shared.resource.ResourceHelper

sealed class DocumentErrorState {

    /**
     * Kept only to resolve the submit label on demand, and left out of toString.
     */
    private val resourceProvider: ResourceHelper
    val docType: String
    val errorType: String
    val errorMessage: String
    val errorTitle: String
    val errorDescription: String
    val errorSubmitState: Int
    val actionId: String
    val navId: String

    constructor(
        resourceProvider: ResourceHelper,
        docType: String,
        errorType: String,
        errorMessage: String,
        errorTitle: String,
        errorDescription: String,
        errorSubmitState: Int,
        actionId: String,
        navId: String
    ) {
        this.resourceProvider = resourceProvider
        this.docType = docType
        this.errorType = errorType
        this.errorMessage = errorMessage
        this.errorTitle = errorTitle
        this.errorDescription = errorDescription
        this.errorSubmitState = errorSubmitState
        this.actionId = actionId
        this.navId = navId
    }

    @DrawableRes
    open fun getIconRes() = 2131230936

    /**
     * Values 1 and 2 each pick their own label, while 0 or any other number falls back to the
     * default label.
     */
    fun getErrorSubmitText(): String = resourceProvider.getString(
        when(errorSubmitState) {
            1 -> 2131952070
            2 -> 2131952069
            else -> 2131952045
        }
    )

    /**
     * Starts with ApiErrorStates rather than the class name, and reads a resource for the submit
     * text on every call.
     */
    override fun toString(): String {
        return "ApiErrorStates(" +
                "docType=$docType," +
                "errorType=$errorType," +
                "errorMessage=$errorMessage," +
                "errorTitle=$errorTitle," +
                "errorDescription=$errorDescription," +
                "errorSubmitState=$errorSubmitState," +
                "errorSubmit=${getErrorSubmitText()}," +
                "actionId=$actionId," +
                "navId=$navId)"
    }
}
