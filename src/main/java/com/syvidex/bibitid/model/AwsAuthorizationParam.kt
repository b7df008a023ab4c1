/*
 * Pairs an upload target type with an OCR value from Constant.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.utils.Constant

data class AwsAuthorizationParam(
    var type : AwsS3Type,
    var ocrValue : Constant.OCR_VALUE
)
