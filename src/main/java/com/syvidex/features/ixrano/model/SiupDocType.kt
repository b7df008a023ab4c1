/*
 * Declares the parcelable upload kind keyed institution_siup, with a title resource, 5 MB per
 * file, up to 5 files and 50 attempts per day.
 */
package com.syvidex.features.ixrano.model

import kotlinx.parcelize.Parcelize
import cameratype.DocUploadConfig

@Parcelize
class SiupDocType : MultiUploadDocsType(
    type = TYPE,
    analyticValue = "",
    title = R.string.siup_doc_type_title
) {
    override val docName: String
        get() = "SIUP Perusahaan"

    override val maxFileInMb: Int
        get() = 5

    /**
     * Expands to INSTITUTION:institution_siup:document, built from the private TYPE that is also
     * passed as type.
     */
    override val submitType: String
        get() = "INSTITUTION:$TYPE:document"

    override val maxSelectedFiles: Int
        get() = 5

    override val maxAttemptsPerDay: Int
        get() = 50

    override fun getUploadConfig(): DocUploadConfig {
        return DocUploadConfig()
    }

    companion object {
        private const val TYPE = "institution_siup"
    }
}
