/*
 * Declares the parcelable upload document kind keyed institution_nib, which has the same 5 MB,
 * 5-file and 50-per-day limits as SiupDocType, SkdDocType and SkKemenkumhamDocType.
 */
package com.syvidex.features.ixrano.model

import kotlinx.parcelize.Parcelize
import cameratype.DocUploadConfig

@Parcelize
class NibDocType : MultiUploadDocsType(
    type = TYPE,
    analyticValue = "",
    title = R.string.nib_doc_type_title
) {
    override val docName: String
        get() = "NIB"

    override val maxFileInMb: Int
        get() = 5

    /**
     * Gives INSTITUTION:institution_nib:document, while docKey stays the bare type.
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
        private const val TYPE = "institution_nib"
    }
}
