/*
 * Lists description strings that appear as the middle field of AwsS3Type values, which getDesc
 * extracts.
 */
package com.syvidex.shared.aws.model

/**
 * Source retention drops the annotation after compilation, so only the inlined constants are used.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AwsS3Desc {
    companion object {
        internal const val KTP = "ktp"
        internal const val DOCUMENT = "document"
        internal const val EDD = "edd"
        internal const val BANK_SELFIE = "bank_selfie"
        internal const val BANK_ACCOUNT = "bank_account"
        internal const val BANK_UNIQUE_CODE = "bank_unique_code"
        internal const val BANK_IDENTITY = "bank_identity"

        /**
         * Institution descriptions all pair with the document prefix in AwsS3Type.
         */
        internal const val INSTITUTION_NIB = "institution_nib"
        internal const val INSTITUTION_SIUP = "institution_siup"
        internal const val INSTITUTION_NPWP = "institution_npwp"
        internal const val INSTITUTION_SKD = "institution_skd"
        internal const val INSTITUTION_AKTA = "institution_akta"
        internal const val INSTITUTION_SK_KEMENKUMHAM = "institution_sk_kemenkumham"
    }
}
