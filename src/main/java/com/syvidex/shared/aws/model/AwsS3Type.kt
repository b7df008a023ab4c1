/*
 * Packs each upload type as three colon-separated fields: a category, an AwsS3Desc value and an
 * AwsS3PrefixName value.
 */
package com.syvidex.shared.aws.model

@Retention(AnnotationRetention.SOURCE)
annotation class AwsS3Type {
    companion object {
        /**
         * Example: getDesc splits this into KTP, ktp and identity, and returns ktp.
         */
        const val KTP = "KTP:ktp:identity"
        const val DOCUMENT = "DOCUMENT:document:document"
        const val EDD = "EDD:edd:identity"
        /**
         * Shares the DOCUMENT category with DOCUMENT, so only the middle field differs.
         */
        const val BANK_SELFIE = "DOCUMENT:bank_selfie:bankaccountselfie"
        const val BANK_ACCOUNT = "BANK_ACCOUNT:bank_account:bank_account"
        const val BANK_IDENTITY = "BANK_AMEND:bank_identity:bank_identity"
        const val BANK_UNIQUE_CODE = "BANK_AMEND:bank_unique_code:bank_unique_code"

        /**
         * All institution types share the INSTITUTION category and document prefix, and differ
         * only in description.
         */
        const val INSTITUTION_NIB = "INSTITUTION:institution_nib:document"
        const val INSTITUTION_NPWP = "INSTITUTION:institution_npwp:document"
        const val INSTITUTION_SIUP = "INSTITUTION:institution_siup:document"
        const val INSTITUTION_SKD = "INSTITUTION:institution_skd:document"
        const val INSTITUTION_AKTA = "INSTITUTION:institution_akta:document"
        const val INSTITUTION_SK_KEMENKUMHAM = "INSTITUTION:institution_sk_kemenkumham:document"
    }
}
