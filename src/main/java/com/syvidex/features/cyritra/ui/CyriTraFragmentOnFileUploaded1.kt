/*
 * Reports a finished upload to the fragment: the file id with its URL and a null error.
 */
package com.syvidex.features.cyritra.ui

class CyriTraFragmentOnFileUploaded1(
    private val fragment: CyriTraFragment,
    private val fileId: String,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        fragment.sendFileUploadResult(fileId, url, null)
    }

}
