/*
 * Groups shared string constants in a single object, readable without an instance.
 */
package com.syvidex.shared.aws.utils.constants

object AwsConstant {
    const val AWS_BASE = "AWS_BASE"
    const val AWS_CLIENT = "AWS_CLIENT"
    const val ERROR_TYPE_LIMIT = "upload_request_exceeds"
}
