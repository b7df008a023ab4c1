package com.syvidex.features.liveness.api.model

/** The SDK licence key the back end hands out; empty when it gave none. */
data class LicenseKeyData(val licenseKey: String)
