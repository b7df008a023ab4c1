/*
 * Reports a failed file upload to the fragment, giving a null URL and the error message.
 */
package com.syvidex.features.cyritra.ui

class CyriTraFragmentOnFailedFileChooser1(
    private val fragment: CyriTraFragment,
    private val fileId: String,
    private val error: String
) : () -> Unit {
    override fun invoke() {
        fragment.sendFileUploadResult(fileId, null, error)
    }

}
