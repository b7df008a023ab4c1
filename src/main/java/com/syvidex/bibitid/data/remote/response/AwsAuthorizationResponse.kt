package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

/*
* 	@description:  AwsAuthorizationResponse untuk authorization ke AWS
*/
data class AwsAuthorizationResponse(
        @field:SerializedName("AWSAccessKeyId")
        val awsAccessKeyId: String? = null,
        @field:SerializedName("Content-Type")
        val contentType: String? = null,
        @field:SerializedName("folder")
        val folder: String? = null,
        @field:SerializedName("key")
        val key: String? = null,
        @field:SerializedName("policy")
        val policy: String? = null,
        @field:SerializedName("signature")
        val signature: String? = null,
        @field:SerializedName("success_action_redirect")
        val successActionRedirect: String? = null
)
