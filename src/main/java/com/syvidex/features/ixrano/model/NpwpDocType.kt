/*
 * Declares the one kind in these files with OCR enabled, a hint and a guideline drawable; it
 * accepts a single file of up to 5 MB, ten times a day.
 */
package com.syvidex.features.ixrano.model

import kotlinx.parcelize.Parcelize
import cameratype.DocUploadConfig

@Parcelize
class NpwpDocType : MultiUploadDocsType(
    hasOcr = true,
    type = TYPE,
    analyticValue = "",
    hint = R.string.npwp_guideline_hint,
    guidelineDrawable = R.drawable.ic_npwp_guideline
) {
    /**
     * With no title resource, getDocName falls back to this literal.
     */
    override val docName: String
        get() = "NPWP Perusahaan"

    override val maxFileInMb: Int
        get() = 5

    override val submitType: String
        get() = "INSTITUTION:$TYPE:document"

    override val maxSelectedFiles: Int
        get() = 1

    override val maxAttemptsPerDay: Int
        get() = 10

    override fun getUploadConfig(): DocUploadConfig {
        return DocUploadConfig()
    }

    companion object {
        private const val TYPE = "institution_npwp"
    }
}
