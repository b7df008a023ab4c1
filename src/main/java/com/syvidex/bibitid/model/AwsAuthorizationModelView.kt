/*
 * Holds the fields of an upload authorization from the server, such as key, policy and signature,
 * copied from the response type.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.data.remote.response.AwsAuthorizationResponse

data class AwsAuthorizationModelView(
    var awsAccessKeyId : String,
    var contentType : String,
    var folder : String,
    var key : String,
    var policy : String,
    var signature : String,
    var successActionRedirect : String
) {
    companion object{
        /**
         * Never returns null: a null response, or any null field in it, becomes an empty string,
         * so callers must check for empty values rather than null.
         */
        fun fromResponse(response: AwsAuthorizationResponse?): AwsAuthorizationModelView {
            return AwsAuthorizationModelView(
                awsAccessKeyId = response?.awsAccessKeyId ?:"",
                contentType = response?.contentType ?:"",
                folder = response?.folder ?:"",
                key = response?.key ?:"",
                policy = response?.policy ?:"",
                signature = response?.signature ?:"",
                successActionRedirect = response?.successActionRedirect ?:""
            )
        }
    }
}
