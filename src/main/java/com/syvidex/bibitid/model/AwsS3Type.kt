/*
 * Lists upload targets, each with a short description and a file-name prefix.
 */
package com.syvidex.bibitid.model

/**
 * prefixFileName defaults to empty; KTP and EDD share one prefix.
 */
enum class AwsS3Type(val desc: String, val prefixFileName: String = "") {
    KTP(desc = "ktp", prefixFileName = "identity"),
    EDD(desc = "edd", prefixFileName = "identity"),
    BANK_SELFIE(desc = "bank_selfie", prefixFileName = "bankaccountselfie")
}
