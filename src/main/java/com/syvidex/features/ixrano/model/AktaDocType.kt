/*
 * Declares a parcelable multi-file upload document kind whose overrides give MultiUploadDocsType
 * its name, limits and submit key.
 */
package com.syvidex.features.ixrano.model

import kotlinx.parcelize.Parcelize
import cameratype.DocUploadConfig

@Parcelize
class AktaDocType : MultiUploadDocsType(
    type = TYPE,
    analyticValue = "",
    title = R.string.akta_doc_type_title
) {
    /**
     * getDocName uses the title resource set above instead, so this text mainly shows up in
     * toString.
     */
    override val docName: String
        get() = "Akta Pendirian Perusahaan"

    override val maxFileInMb: Int
        get() = 20

    /**
     * Expands to INSTITUTION:institution_akta:document.
     */
    override val submitType: String
        get() = "INSTITUTION:$TYPE:document"

    override val maxSelectedFiles: Int
        get() = 50

    override val maxAttemptsPerDay: Int
        get() = 500

    override fun getUploadConfig(): DocUploadConfig {
        return DocUploadConfig()
    }

    companion object {
        private const val TYPE = "institution_akta"
    }
}
