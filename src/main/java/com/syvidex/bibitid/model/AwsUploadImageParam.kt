/*
 * Groups the form fields and the image file for one upload; every property stays mutable after
 * construction.
 */
package com.syvidex.bibitid.model

import java.io.File

data class AwsUploadImageParam(
    var key: String,
    var awsAccessKeyId: String,
    var acl: String,
    var successActionRedirect: String,
    var policy: String,
    var signature: String,
    var contentType: String,
    var file: File
)
