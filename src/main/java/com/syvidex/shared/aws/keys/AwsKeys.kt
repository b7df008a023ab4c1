/*
 * Holds keys backed by native code, passing the library name to its base class.
 */
package com.syvidex.shared.aws.keys

import com.syvidex.core.keys.NativeLibKeys

import android.content.Context

import encoding.KeyMapper

class AwsKeys(context: Context, mapper: KeyMapper) :
    NativeLibKeys(context, "native-aws-lib-production") {

    private external fun encryptedBaseS3AmazonAws(): String

}
