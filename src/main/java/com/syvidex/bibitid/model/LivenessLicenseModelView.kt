/*
 * Wraps the license key from a nullable LicenseKeyResponse in a view model.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.data.remote.response.LicenseKeyResponse

data class LivenessLicenseModelView(
    var key: String
) {

    companion object {
        /**
         * A null response or a null key gives an empty key string.
         */
        fun fromResponse(response: LicenseKeyResponse?): LivenessLicenseModelView {
            return LivenessLicenseModelView(
                key = response?.key.orEmpty()
            )
        }
    }
}
