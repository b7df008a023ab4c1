/*
 * Reads the middle description field from a colon-separated AwsS3Type string.
 */
@file:JvmName("AwsS3TypeKt")

package com.syvidex.shared.aws.model

private const val DESC_INDEX = 1
private const val SPLIT_S3_TYPE_SIZE = 3

internal fun String.getDesc(): String {
    val typeDesc = split(":")
    // Other field counts, such as plain ktp, return the input unchanged.
    if (typeDesc.size != SPLIT_S3_TYPE_SIZE) return this
    return typeDesc[DESC_INDEX]
}
