/*
 * Lists the storage prefixes that appear as the last field of AwsS3Type values.
 */
package com.syvidex.shared.aws.model

@Retention(AnnotationRetention.SOURCE)
annotation class AwsS3PrefixName {
    companion object {
        internal const val DOCUMENT = "document"
        internal const val IDENTITY = "identity"
        internal const val BANK_ACCOUNT = "bank_account"
        internal const val BANK_IDENTITY = "bank_identity"
        /**
         * The value is one word, matching the last field of AwsS3Type.BANK_SELFIE.
         */
        internal const val BANK_SELFIE = "bankaccountselfie"
        internal const val BANK_UNIQUE_CODE = "bank_unique_code"
    }
}
